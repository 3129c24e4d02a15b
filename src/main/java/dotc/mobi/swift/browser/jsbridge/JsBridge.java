/*
 * Extends the base bridge with methods page JavaScript can call. GET and POST requests go through
 * one lazily created xUtils HttpUtils, and their results return to the page through jsCallBack.
 * Other calls read and write preferences, manage nav items through AppManager's tab manager,
 * return localized strings, and expose a device and locale JSON that the constructor builds once.
 * Calls that touch the UI are wrapped in task objects and posted to a main-looper handler. Static
 * helpers push data into a WebView by loading "javascript:" URLs, and one of them injects a
 * dark-theme stylesheet.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellenix.events.Analytics;
import com.util.AppInfo;
import com.util.NetworkUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.AddNavActivity;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.helper.JsonUtils;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import java.io.UnsupportedEncodingException;
import java.util.List;

import mobi.ellaria.browserlibrary.dal.request.RequestSigner;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import com.util.DeviceInfo;
import org.common.io.PrefUtils;
import org.obroto.alog.ALog;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge extends BaseJavaScriptInterface {

    final String tag2 = "JavaScriptInterface";
    /**
     * Holds the same context passed to super; the tasks built by this class, such as ShareTextTask
     * and ShowAddCityTask, read this field.
     */
    Context context2 = null;
    private String locParam;
    Handler handler2 = new Handler(Looper.getMainLooper());
    /**
     * Target for jsCallBack and ShowErrorPageTask; both check it for null before loading a URL.
     */
    WebView webView;

    /**
     * Builds locParam once. An empty lang or country falls back to "en", an empty package name to
     * a fixed package string, and an empty channel to "GP". An empty geo, device_uid or source_uid
     * becomes an empty string. phone_type, source, apiver and resolution are stored as read.
     */
    public JsBridge(Context context, WebView view) {
        super(context);
        this.context2 = context;
        this.webView = view;
        JSONObject object = new JSONObject();
        // If a put fails partway, the keys added so far are kept and locParam is still assigned
        // below.
        try {
            String lang = DeviceInfo.getLanguage();
            if (TextUtils.isEmpty(lang)) {
                lang = "en";
            }
            object.put("lang", lang);

            String country = DeviceInfo.getCountry();
            if (TextUtils.isEmpty(country)) {
                country = "en";
            }
            object.put("country", country);

            String pkname = context2.getPackageName();
            if (TextUtils.isEmpty(pkname)) {
                pkname = "dotc.mobi.swift.browser";
            }
            object.put("pkname", pkname);

            String version = "" + AppInfo.getInstance(context2).getVersionCode();
            if (TextUtils.isEmpty(version)) {
                version = "1.0";
            }
            object.put("version", version);

            String channel = AppInfo.getInstance(context2).getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "GP";
            }
            object.put("channel", channel);

            String phone_type = Build.BRAND;
            object.put("phone_type", phone_type);

            String source = "android";
            object.put("source", source);

            String apiver = "3.3";
            object.put("apiver", apiver);

            String resolution = DeviceInfo.getResolution(context2);
            object.put("resolution", resolution);

            String geo = DeviceInfo.getGeo(context2);
            if (TextUtils.isEmpty(geo)) {
                geo = "";
            }
            object.put("geo", geo);

            String device_uid = RequestSigner.getDeviceId();
            if (TextUtils.isEmpty(device_uid)) {
                device_uid = "";
            }
            object.put("device_uid", device_uid);

            String source_uid = DeviceInfo.getSourceUid(context2);
            if (TextUtils.isEmpty(source_uid)) {
                source_uid = "";
            }
            object.put("source_uid", source_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized once, so a device or locale change shows only in a bridge created afterwards.
        locParam = object.toString();
    }

    HttpUtils httpUtils = null;
    final int poolSize = 4;

    /**
     * Synchronized because bridge calls can arrive on several threads. It creates at most one
     * instance, configured with a request pool of poolSize (4) threads.
     */
    private synchronized HttpUtils getHttpUtils() {
        if (null == httpUtils) {
            httpUtils = new HttpUtils();
            httpUtils.configRequestThreadPoolSize(poolSize);
        }
        return httpUtils;
    }

    /**
     * Header pairs are parsed from json, and a null result sends the request with no extra
     * headers. JsRequestCallback answers through jsCallBack with the response body, "cancel" or
     * "onFailure", tagged with callbackId and callbackType.
     */
    @JavascriptInterface
    public void jsGet(String url, String json, int callbackId, int callbackType) {
        RequestParams params = new RequestParams();
        List<NameValuePair> headers = JsonUtils.parseNameValuePairs(json);
        if (null != headers) {
            for (NameValuePair pair : headers) {
                params.addHeader(pair.getName(), pair.getValue());
            }
        }
        getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new JsRequestCallback(this, callbackId, callbackType));

    }

    /**
     * Calls the page's notifyWeatherData function with the string placed inside single quotes;
     * does nothing when the view is null.
     */
    public static void notifyWeatherData(WebView webView, String encode) {
        if (webView != null)
            webView.loadUrl("javascript:notifyWeatherData('" + encode + "');");
    }

    @JavascriptInterface
    public void jsLog(String className, String log) {
        ALog.d(className, 2, log);
    }

    @JavascriptInterface
    public String getWeatherData() {
        // Returns the stored weather string, read through the application context.
        return WeatherPrefs.getWeather(context2.getApplicationContext());
    }

    @JavascriptInterface
    public void jsSaveData(String key, String data) {
        // Persists a page-supplied key/value pair; jsGetData reads it back.
        PrefUtils.putString(context2, key, data);
    }

    @JavascriptInterface
    public String jsGetData(String key) {
        // A key that was never saved yields an empty string.
        return PrefUtils.getString(context2, key, "");
    }

    /**
     * JSONObject.quote turns data into a JavaScript string literal with escapes, passed to the
     * page function test. For example, id 3, type 1 and data a"b load javascript:test(3, 1,
     * "a\"b");.
     */
    @JavascriptInterface
    public void jsCallBack(int callbackId, int callbackType, String data) {
        ALog.d(tag2, 2, data);
        if (webView != null)
            webView.loadUrl("javascript:test(" + callbackId + ", " + callbackType + ", " + JSONObject.quote(data) + ");");

    }

    /**
     * Same header handling and callback path as jsGet. A body is attached only when postData is
     * non-empty, encoded as UTF-8. If creating the entity throws, the request is still sent,
     * without a body.
     */
    @JavascriptInterface
    public void jsPost(String url, String json, String postData, int callbackId, int callbackType) {
        RequestParams params = new RequestParams();
        List<NameValuePair> headers = JsonUtils.parseNameValuePairs(json);
        if (null != headers) {
            for (NameValuePair pair : headers) {
                params.addHeader(pair.getName(), pair.getValue());
            }
        }
        if (!TextUtils.isEmpty(postData)) {
            StringEntity entity;
            try {
                entity = new StringEntity(postData, "UTF-8");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new JsRequestCallback(this, callbackId, callbackType));
    }

    /**
     * Keeps the last 6 characters when the input is longer than 6, otherwise the last 3 when it is
     * longer than 3, and prefixes the result with "#". Null, empty or inputs of up to 3 characters
     * are returned unchanged. For example, "#FF112233" becomes "#112233", and the 6-character
     * "112233" takes the second branch and becomes "#233".
     */
    private static String shortenColor(String bgColor) {
        String changeBgColor = bgColor;
        if (!TextUtils.isEmpty(bgColor)) {
            if (bgColor.length() > 6) {
                changeBgColor = "#" + bgColor.substring(bgColor.length() - 6, bgColor.length());
            } else if (bgColor.length() > 3) {
                changeBgColor = "#" + bgColor.substring(bgColor.length() - 3, bgColor.length());
            }
        }
        return changeBgColor;
    }

    @JavascriptInterface
    public void addRecord(String record, String str) {
        ALog.d(tag2, 2, "addRecord:" + str + " event:" + record);
        // Needs a context and a non-empty str; otherwise the event is only logged.
        if (context2 != null && !TextUtils.isEmpty(str))
            handler2.post(new AddRecordTask(this, str, record));
    }

    /**
     * Calls the page's netConnected function; does nothing when the view is null.
     */
    public static void notifyNetConnected(WebView webView) {
        if (webView != null)
            webView.loadUrl("javascript:netConnected()");
    }

    /**
     * Calls the page's netConnectedWeather function; does nothing when the view is null.
     */
    public static void notifyNetConnectedWeather(WebView webView) {
        if (webView != null)
            webView.loadUrl("javascript:netConnectedWeather()");
    }

    /**
     * Both colors are shortened first. A non-empty background builds a script that defines dark()
     * and day(), calls day() to remove any existing #browser_dark style, then calls dark() with
     * the two colors. An empty background builds a script that only calls day(), which removes the
     * dark style.
     */
    public static void applyDarkTheme(WebView webView, String bgColor, String textColor) {
        String changeBgColor = shortenColor(bgColor);
        String changetxColor = shortenColor(textColor);

        String script;
        if (!TextUtils.isEmpty(changeBgColor)) {
            // dark() creates a style only when no #browser_dark element exists, so day() must run
            // first for a new color pair to replace the old one. The rule applies background-color
            // and color with !important to body and all of its descendants.
            StringBuffer buffer = new StringBuffer();
            buffer.append("javascript:function dark(bgColor1, fontColor1) {").append("\n");
            buffer.append("    var styleElem = null,").append("\n");
            buffer.append("        doc = document,").append("\n");
            buffer.append("        ie = doc.all,").append("\n");
            buffer.append("        bgColor = bgColor1,").append("\n");
            buffer.append("        fontColor = fontColor1,").append("\n");
            buffer.append("        sel = 'body,body *';").append("\n");
            buffer.append("        if(bgColor.length !=0 || fontColor.length != 0){").append("\n");
            buffer.append("        \tif(document.getElementById('browser_dark') == undefined){").append("\n");
            buffer.append("        \t\tstyleElem = createCSS(sel, setStyle(fontColor,bgColor), styleElem);").append("\n");
            buffer.append("        \t}").append("\n");
            buffer.append("        }").append("\n");
            buffer.append("        ").append("\n");
            buffer.append("    function setStyle(fontColor,bgColor) {").append("\n");
            buffer.append("        var colorArr = fontColor;").append("\n");
            buffer.append("        var bgColor = bgColor;").append("\n");
            buffer.append("        return 'background-color:'+bgColor+' !important;color:'+colorArr+' !important;'").append("\n");
            buffer.append("    };").append("\n");
            buffer.append("    function createCSS(sel, decl, styleElem) {").append("\n");
            buffer.append("        var doc = document,").append("\n");
            buffer.append("            h = doc.getElementsByTagName('head')[0],").append("\n");
            buffer.append("            styleElem = styleElem;").append("\n");
            buffer.append("        if (!styleElem) {").append("\n");
            buffer.append("            s = doc.createElement('style');").append("\n");
            buffer.append("            s.setAttribute('type', 'text/css');").append("\n");
            buffer.append("            s.setAttribute('id', 'browser_dark');").append("\n");
            // When doc.all is truthy, the script adds the rule to the last existing stylesheet;
            // otherwise it appends a new <style id="browser_dark"> to head.
            buffer.append("            styleElem = ie ? doc.styleSheets[doc.styleSheets.length - 1] : h.appendChild(s)").append("\n");
            buffer.append("        };").append("\n");
            buffer.append("        if (ie) {").append("\n");
            buffer.append("            styleElem.addRule(sel, decl)").append("\n");
            buffer.append("        } else {").append("\n");
            // Cleared before the rule is appended, so the element holds a single rule.
            buffer.append("        \tstyleElem.innerHTML = '';").append("\n");
            buffer.append("            styleElem.appendChild(doc.createTextNode(sel + ' {' + decl + '}'))").append("\n");
            buffer.append("            ").append("\n");
            buffer.append("        };").append("\n");
            buffer.append("        return styleElem").append("\n");
            buffer.append("    };").append("\n");
            buffer.append("}").append("\n");
            buffer.append("function day(){").append("\n");
            buffer.append("\tvar targetelement = document.getElementById('browser_dark');").append("\n");
            buffer.append("\tvar head = document.getElementsByTagName('head').item(0);").append("\n");
            buffer.append("\tif(targetelement){").append("\n");
            buffer.append("\t\thead.removeChild(targetelement);").append("\n");
            buffer.append("\t}").append("\n");
            buffer.append("};");
            buffer.append("day();");
            // The colors are inserted inside double quotes as the two arguments to dark().
            buffer.append("dark(\"" + changeBgColor + "\",\"" + changetxColor + "\")");
            script = buffer.toString();

        } else {
            // Defines the same functions as above, but ends with only a call to day().
            StringBuffer buffer = new StringBuffer();
            buffer.append("javascript:function dark(bgColor1, fontColor1) {").append("\n");
            buffer.append("    var styleElem = null,").append("\n");
            buffer.append("        doc = document,").append("\n");
            buffer.append("        ie = doc.all,").append("\n");
            buffer.append("        bgColor = bgColor1,").append("\n");
            buffer.append("        fontColor = fontColor1,").append("\n");
            buffer.append("        sel = 'body,body *';").append("\n");
            buffer.append("        if(bgColor.length !=0 || fontColor.length != 0){").append("\n");
            buffer.append("        \tif(document.getElementById('browser_dark') == undefined){").append("\n");
            buffer.append("        \t\tstyleElem = createCSS(sel, setStyle(fontColor,bgColor), styleElem);").append("\n");
            buffer.append("        \t}").append("\n");
            buffer.append("        }").append("\n");
            buffer.append("        ").append("\n");
            buffer.append("    function setStyle(fontColor,bgColor) {").append("\n");
            buffer.append("        var colorArr = fontColor;").append("\n");
            buffer.append("        var bgColor = bgColor;").append("\n");
            buffer.append("        return 'background-color:'+bgColor+' !important;color:'+colorArr+' !important;'").append("\n");
            buffer.append("    };").append("\n");
            buffer.append("    function createCSS(sel, decl, styleElem) {").append("\n");
            buffer.append("        var doc = document,").append("\n");
            buffer.append("            h = doc.getElementsByTagName('head')[0],").append("\n");
            buffer.append("            styleElem = styleElem;").append("\n");
            buffer.append("        if (!styleElem) {").append("\n");
            buffer.append("            s = doc.createElement('style');").append("\n");
            buffer.append("            s.setAttribute('type', 'text/css');").append("\n");
            buffer.append("            s.setAttribute('id', 'browser_dark');").append("\n");
            buffer.append("            styleElem = ie ? doc.styleSheets[doc.styleSheets.length - 1] : h.appendChild(s)").append("\n");
            buffer.append("        };").append("\n");
            buffer.append("        if (ie) {").append("\n");
            buffer.append("            styleElem.addRule(sel, decl)").append("\n");
            buffer.append("        } else {").append("\n");
            buffer.append("        \tstyleElem.innerHTML = '';").append("\n");
            buffer.append("            styleElem.appendChild(doc.createTextNode(sel + ' {' + decl + '}'))").append("\n");
            buffer.append("            ").append("\n");
            buffer.append("        };").append("\n");
            buffer.append("        return styleElem").append("\n");
            buffer.append("    };").append("\n");
            buffer.append("}").append("\n");
            buffer.append("function day(){").append("\n");
            buffer.append("\tvar targetelement = document.getElementById('browser_dark');").append("\n");
            buffer.append("\tvar head = document.getElementsByTagName('head').item(0);").append("\n");
            buffer.append("\tif(targetelement){").append("\n");
            buffer.append("\t\thead.removeChild(targetelement);").append("\n");
            buffer.append("\t}").append("\n");
            buffer.append("}");
            buffer.append(";day()");
            script = buffer.toString();
        }
        ALog.d("changeBg", 2, "bgColor" + changeBgColor + " fontcolor:" + changetxColor);
        webView.loadUrl(script);
    }

    @JavascriptInterface
    public void addCateRecord(String record, String categoryId, String str) {
        ALog.d(tag2, 2, "addCateRecord:" + str + " event:" + record);

        // Like addRecord, needs a context and a non-empty str; the task receives str and record.
        if (context2 != null && !TextUtils.isEmpty(str))
            handler2.post(new AddCateRecordTask(this, str, record));
    }

    /**
     * Runs on the calling thread, not through the handler. It records an analytics value event of
     * 1 for the url, then adds a NAVTAB item under "Tools" and returns the tab manager's result.
     */
    @JavascriptInterface
    public boolean addShortcut(String name, String url, String img) {
        ALog.d(tag2, 2, "addShortcut name:" + name + " url:" + url + " icon:" + img);
        Analytics.trackValueEvent("home_self_nav_add", url, Long.valueOf(1L));
        return AppManager.getInstance().getTabManager().addNavItem(name, url, img, AppEntity.NavItemType.NAVTAB, "Tools");
    }

    @JavascriptInterface
    public void gotoBookMarke() {
        ALog.d(tag2, 2, " goto book marke");
        // Starts AddNavActivity directly from the calling thread.
        Intent intent = new Intent(context2, AddNavActivity.class);
        context2.startActivity(intent);
    }

    @JavascriptInterface
    public void addUrlFromInput(String name, String url) {
        ALog.d(tag2, 2, " addUrlFromInput name:" + name + " url:" + url);
        // Adds a SELFINPUT item with an empty image under "Tools"; the tab manager's result is not
        // returned to the page.
        Analytics.trackValueEvent("home_self_nav_add_by_input", url, Long.valueOf(1L));
        AppManager.getInstance().getTabManager().addNavItem(name, url, "", AppEntity.NavItemType.SELFINPUT, "Tools");
    }

    @JavascriptInterface
    public boolean hasAdd(String url) {
        return AppManager.getInstance().getTabManager().containsUrl(url);
    }

    @JavascriptInterface
    public void prompt(String url) {
        ALog.d(tag2, 2, "url:" + url + "is Already Added");
        // Shows the fixed "already added" toast; the url is only logged.
        ToastUtils.show(context2, R.string.url_already_added);
    }

    @JavascriptInterface
    public void enterToQrCode() {
        // This call and the task posts below run without the context check that addRecord makes.
        handler2.post(new QRCodeTask(this));
    }

    @JavascriptInterface
    public void openWeather() {
        handler2.post(new WeatherOpenTask(this));

    }

    @JavascriptInterface
    public void enterToSearch() {
        handler2.post(new SearchPageOpenTask(this));
    }

    @JavascriptInterface
    public void finishForcastWeatherActivity() {
        handler2.post(new NavBrowserHideTask(this));
    }

    @JavascriptInterface
    public void openNewsDetail(String contentId) {
        // An empty or null contentId is ignored.
        if (!TextUtils.isEmpty(contentId)) {
            handler2.post(new NewsDetailOpenTask(this, contentId));
        }
    }

    @JavascriptInterface
    public void enterToAddCity() {
        handler2.post(new ShowAddCityTask(this));
    }

    @JavascriptInterface
    public void loadErrarPage() {
        handler2.post(new ShowErrorPageTask(this));
    }

    @JavascriptInterface
    public String getLocParam() {
        // Returns the JSON string the constructor built.
        return locParam;
    }

    @JavascriptInterface
    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(context2);
    }

    @JavascriptInterface
    public void shareText(String title, String content, String url) {
        // Posted to the main thread; ShareTextTask hands the strings and context2 to
        // ShareUtils.shareText.
        handler2.post(new ShareTextTask(this, title, content, url));
    }

    @JavascriptInterface
    public void shareImage(WebView view, String title, String content, String url) {
        // Posted to the main thread, with the given view handed to ShareImageTask.
        handler2.post(new ShareImageTask(this, view, title, content, url));
    }

    @JavascriptInterface
    public String getLoadingString() {
        // This and the getters below read the resource each time they are called, so they follow
        // the current locale configuration.
        return context2.getResources().getString(R.string.loading_state);
    }

    @JavascriptInterface
    public String getRefreshingString() {
        return context2.getResources().getString(R.string.refreshing_state);
    }

    @JavascriptInterface
    public String getPullToRefreshString() {
        return context2.getResources().getString(R.string.pulltorefresh_state);
    }

    @JavascriptInterface
    public String getReleaseToRefreshString() {
        return context2.getResources().getString(R.string.releasetorefresh_state);
    }

    @JavascriptInterface
    public String getLastRefreshString() {
        return context2.getResources().getString(R.string.last_refresh_state);
    }

    @JavascriptInterface
    public String getNoMoreDataString() {
        return context2.getResources().getString(R.string.no_more_data);
    }
}
