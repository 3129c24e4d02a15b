/*
 * Bridges the network Callback to a BaseStringLoader: a successful body is logged with its URL and
 * handed on through deliverResponse, while an error is only logged, so the loader keeps its
 * current value.
 */
package dotc.mobi.swift.browser.weather.loader;

import mobi.ellaria.browserlibrary.biz.Callback;

import org.obroto.alog.ALog;

class ResponseCallback implements Callback<String>{
    final BaseStringLoader owner;
    final String url;
    ResponseCallback(BaseStringLoader owner,String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onSuccess(String s) {
        ALog.d(owner.tag, 2, "url:"+url+":response:"+s);
        BaseStringLoader.deliverResponse(owner, s);
    }

    @Override
    public void onError(String s) {
        ALog.d(owner.tag, 4, "onError:"+s);
    }
}
