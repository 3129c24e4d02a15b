/*
 * Base class for request handlers. It takes Volley's shared queue from VolleyProxy and builds,
 * once per instance, a common query string that describes the device and the app. Subclasses add
 * that string to their URLs through appendCommonParams or getCommonParams and submit requests
 * through enqueue, which adds them only while a network is available.
 */
package mobi.ellaria.browserlibrary.biz.handler;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.extension.JsonObjectParamsRequest;
import com.util.AppInfo;
import com.util.NetworkUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.ellaria.browserlibrary.dal.VolleyProxy;

import com.util.DeviceInfo;
import org.json.JSONObject;

public abstract class BaseBizHandler {

    private static String TAG = "SBL_BaseBizHandler";
    private volatile AtomicBoolean busy = new AtomicBoolean(false);
    protected final Context context;
    /**
     * Volley policy of 4000 ms first timeout, at most 2 retries and a backoff of 1.5, so the
     * timeouts grow from 4000 to 10000 to 25000 ms.
     */
    public final RetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 2, 1.5f); //timeout: 4s
    protected RequestQueue requestQueue;
    private String commonParams;

    public BaseBizHandler(Context context) {
        this.context = context;
        requestQueue = VolleyProxy.getInstance(context).getRequestQueue();
        // Any exception while gathering device or app details leaves commonParams null, and the
        // handler is still constructed.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("lang=");
            sb.append(DeviceInfo.getLanguage());
            sb.append("&country=");
            sb.append(Locale.getDefault().getCountry());
            sb.append("&pkname=");
            sb.append(context.getPackageName());
            sb.append("&version=");
            sb.append(AppInfo.getInstance(context).getVersionName());
            sb.append("&channel=");
            sb.append(AppInfo.getInstance(context).getChannel());
            sb.append("&os=android");
            sb.append("&apiver=3.3");
            sb.append("&resolu=");
            sb.append(DeviceInfo.getResolution(context));
            sb.append("&geo=");
            sb.append(DeviceInfo.getGeo(context));
            commonParams = sb.toString();
        } catch (Exception e) {
        }
    }

    public String getCommonParams() {
        return commonParams;
    }

    public String appendCommonParams(String url) {
        return url + "?" + commonParams;
    }

    /**
     * Returns the queued request, or null when offline; in that case the request is never added to
     * the queue.
     */
    public Request<JSONObject> enqueue(JsonObjectParamsRequest request) {
        Request<JSONObject> rv = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            rv = requestQueue.add(request);
        }
        return rv;
    }

}
