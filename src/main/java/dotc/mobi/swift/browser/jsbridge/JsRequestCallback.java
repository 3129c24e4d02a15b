package dotc.mobi.swift.browser.jsbridge;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class JsRequestCallback extends RequestCallBack<String> {

	final JsBridge bridge;
	final int callbackId;
	final int callbackType;
	JsRequestCallback(JsBridge bridge, int callbackId, int callbackType) {
		this.bridge = bridge;
		this.callbackId = callbackId;
		this.callbackType = callbackType;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onCancelled() {
		bridge.jsCallBack(callbackId, callbackType, "cancel");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		bridge.jsCallBack(callbackId, callbackType, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException e, String error) {
		bridge.jsCallBack(callbackId, callbackType, "onFailure");
	}
}
