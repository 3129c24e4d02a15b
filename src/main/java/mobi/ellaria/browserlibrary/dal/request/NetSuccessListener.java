/*
 * Decodes the whole JSON reply of a buildGetRequest request, with no envelope, into the
 * NetRequest's target type and hands the result to onSuccess. Any exception, whether from decoding
 * or from the callback, is caught and goes to onError.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.obroto.alog.ALog;
import org.json.JSONObject;

class NetSuccessListener implements Response.Listener {
    final NetRequest request;
    NetSuccessListener(NetRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        if (ALog.isColorLevel()) {
            ALog.d("SBL_NetRequest", 2, "response = " + response + " url:" + request.url);
        }
        try {
            // A null reply calls neither callback.
            if (response != null) {
                Object object = null;
                // The full object text is decoded, so the target class has to mirror the top-level
                // JSON rather than a data field inside it.
                String dataString = response.toString();
                // Type selection is the same as in ApiSuccessListener: Type only without a Class,
                // and String.class passes the text through.
                if (request.responseClass == null && request.responseType != null) {
                    object = new Gson().fromJson(dataString, request.responseType);
                } else if (request.responseClass == String.class) {
                    object = dataString;
                } else {
                    object = new Gson().fromJson(dataString, request.responseClass);
                }

                if (request.callback != null) {
                    request.callback.onSuccess(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (request.callback != null) {
                request.callback.onError(e.getMessage());
            }
        }
    }
}
