package dotc.mobi.swift.browser.jsbridge;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Relays the outcome of an xUtils string request to the page through the bridge, tagged with the
 * callback id and type.
 */
class JsRequestCallBack extends RequestCallBack<String> {
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onCancelled() {
		// The page receives the literal "cancel" in place of a response body.
		jsInterface.jsCallBack(callbackId, callbackType, "cancel");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		jsInterface.jsCallBack(callbackId, callbackType, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException e, String cause) {
		// The exception and cause are dropped; the page only sees "onFailure".
		jsInterface.jsCallBack(callbackId, callbackType, "onFailure");
	}
	
	final JsBridge jsInterface;
	final int callbackId;
	final int callbackType;
	JsRequestCallBack(JsBridge jb, int id, int type){
		this.jsInterface = jb;
		this.callbackId = id;
		this.callbackType = type;
	}

}
