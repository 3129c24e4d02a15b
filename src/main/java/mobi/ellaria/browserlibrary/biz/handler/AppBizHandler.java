/*
 * Issues this library's HTTP calls through the Volley queue that BaseBizHandler sets up. Each
 * method builds a URL, mostly from the protocol URLs in AppConfig's current config with the shared
 * common query string appended. It wraps that URL, the result type and the caller's Callback in a
 * NetRequest and hands it to enqueue, which drops the request when the device is offline.
 */
package mobi.ellaria.browserlibrary.biz.handler;

import android.content.Context;

import com.android.volley.Request;

import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;
import mobi.ellaria.browserlibrary.dal.request.NetRequest;

/**
 * 网络请求业务类
 */
public class AppBizHandler extends BaseBizHandler {
    protected static String TAG = "SBL_AppBizHandler";

    public AppBizHandler(Context context) {
        super(context);
    }

    public void checkNewVersion(Callback<SystemProtocol.CheckNewVersion> cb) {
        String url = appendCommonParams(AppConfig.getConfig(context).getProtocolUrl().getVersionCheck());
        enqueue(new NetRequest<SystemProtocol.CheckNewVersion>(context, Request.Method.POST,
                null, url,
                SystemProtocol.CheckNewVersion.class, true, cb).buildPostRequest());
    }

    /**
     * submit feedback
     *
     * @param feedback
     */
    public void submitFeedback(SystemProtocol.Feedback feedback, Callback<String> cb) {
        String url = appendCommonParams(AppConfig.getConfig(context).getProtocolUrl().getFeedback());
        enqueue(new NetRequest<String>(context, Request.Method.POST, feedback, url,
                String.class, true, cb).buildPostRequest());
    }


    /**
     * 加载皮肤列表
     *
     * @param cb
     */
    public void loadThemeList(Callback<SystemProtocol.ThemeNetData> cb) {
        // The extra parameter goes after the common query string, so the theme list URL becomes
        // <themeList>?lang=..&geo=..&type=theme.
        String url = appendCommonParams(AppConfig.getConfig(context).getProtocolUrl().getThemeList()) + "&type=theme";
        enqueue(new NetRequest<SystemProtocol.ThemeNetData>(context, Request.Method.POST,
                null, url,
                SystemProtocol.ThemeNetData.class, false, cb).buildPostRequest());
    }

    /**
     * Sends the URL exactly as given, with no common parameters added.
     */
    public void requestGet(String url, Callback<String> cb) {
        enqueue(new NetRequest<String>(context, Request.Method.GET, null, url, String.class, false, cb).buildGetRequest());
    }

    /**
     * Joins with & rather than ?, so the given URL must already carry a query string, and the
     * common parameters follow it.
     */
    public void postWithCommonParams(String url, Callback<String> cb) {
        String purl = url + "&" + getCommonParams();
        enqueue(new NetRequest<String>(context, Request.Method.POST, null, purl, String.class, true, cb).buildPostRequest());
    }

}
