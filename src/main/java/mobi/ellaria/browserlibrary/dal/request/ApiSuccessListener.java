/*
 * Turns the JSON reply of a buildPostRequest request into a typed object. NetRequest.parseResponse
 * splits the reply into code, msg and data, and only a code of 0 leads on to decoding the data
 * string with Gson and calling onSuccess. Any exception thrown while parsing, or inside onSuccess
 * itself, is caught and reported through onError.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.Response;
import com.google.gson.Gson;

import mobi.ellaria.browserlibrary.dal.jsonbean.CustomResponse;

import org.obroto.alog.ALog;
import org.json.JSONObject;

class ApiSuccessListener implements Response.Listener {
    final NetRequest request;
    ApiSuccessListener(NetRequest request) {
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
            CustomResponse customResponse = request.parseResponse(request.url, response);
            // A null response, or any non-zero code (including -1 when "code" was missing), calls
            // neither onSuccess nor onError.
            if (customResponse != null && customResponse.code == 0) {
                Object object = null;
                String dataString = customResponse.data;
                // A Type, needed for generic targets, is used only when no Class was given.
                // String.class skips Gson and passes the raw data text through unchanged.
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
