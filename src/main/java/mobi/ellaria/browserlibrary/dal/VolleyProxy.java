/*
 * Keeps one process-wide Volley RequestQueue. It is built on first use with a disk cache in the
 * app's cache directory under "volley" and a network stack based on HttpURLConnection. It is
 * started right away so that queued requests are dispatched.
 */
package mobi.ellaria.browserlibrary.dal;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import org.obroto.alog.ALog;

public class VolleyProxy {
    private static VolleyProxy instance = null;

    private RequestQueue requestQueue;

    private VolleyProxy(Context context) {
        // 初始化请求引擎: Volley.newRequestQueue's steps (the Volley class also links Apache HTTP, absent on the host)
        this.requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        this.requestQueue.start();
    }

    public synchronized static VolleyProxy getInstance(Context context) {
        // Synchronized lazy init: the first non-null context creates the instance and only its
        // application context is kept. If the first call passes a null context, it logs and
        // returns null, and later calls try again.
        if (instance == null) {
            if (context != null) {
                instance = new VolleyProxy(context.getApplicationContext());
            } else {
                ALog.e("VolleyProxy", 2, "getInstance(): context = NULL!");
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
