/*
 * Handles failures of requests built by NetRequest.buildGetRequest. It logs the server's error
 * body when present, passes the error message to the callback if one is set, then logs the
 * message.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.obroto.alog.ALog;

class NetErrorListener implements Response.ErrorListener {
    final NetRequest request;
    NetErrorListener(NetRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse != null) {
            byte[] data = error.networkResponse.data;
            if (data != null) {
                ALog.w("SBL_NetRequest", 2, new String(data));
            }
        }
        // The callback is optional; without one, the failure is only logged.
        if (request.callback != null) {
            request.callback.onError(error.getMessage());
        }
        ALog.w("SBL_NetRequest", 2, "error = " + error.getMessage());
    }
}
