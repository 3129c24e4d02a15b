/*
 * A CustomJsonRequest at IMMEDIATE priority that sends the encrypted content and keeps its
 * NetRequest. NetRequest.buildGetRequest uses it when encryption is on, paired with the Net
 * listeners.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

class ImmediateStringRequest extends CustomJsonRequest {
    final NetRequest request;
    ImmediateStringRequest(NetRequest request, int method, String url, String content,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, content, listener, errorListener);
        this.request = request;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }
}
