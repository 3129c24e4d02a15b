package mobi.ellaria.browserlibrary.dal;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.obroto.alog.ALog;

public class VolleyProxy {
    private static VolleyProxy instance = null;

    private RequestQueue requestQueue;

    private VolleyProxy(Context context) {
        // 初始化请求引擎
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public synchronized static VolleyProxy getInstance2(Context context) {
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
