/*
 * Methods that page JavaScript can call through @JavascriptInterface. Reload, settings and
 * download requests are wrapped in Runnable tasks and posted to a main-looper handler, because
 * WebView runs bridge calls on a background thread. The tasks read the context field, so those
 * requests are dropped when no context was given. notifyVideoEnd forwards only when the context
 * implements WebviewContextInterface.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import dotc.mobi.swift.browser.ui.view.webkit.iface.WebviewContextInterface;

import org.obroto.alog.ALog;

public class BaseJavaScriptInterface {
    final String tag = "BaseJavaScriptInterface";
    Context context = null;
    /**
     * Bound to the main looper no matter which thread creates the bridge.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public BaseJavaScriptInterface() {

    }

    public BaseJavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showSource(String html) {
        ALog.d(tag, 2, "====>html=" + html);
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        if (context instanceof WebviewContextInterface) {
            ((WebviewContextInterface) context).notifyVideoEnd();
        }
    }

    @JavascriptInterface
    public void refreshView() {
        ALog.d(tag, 2, "refreshView");
        if (context != null) {
            handler.post(new ReloadTask(this));
        }
    }

    @JavascriptInterface
    public void goToSettings() {
        ALog.d(tag, 2, "goToSettings");
        if (context != null) {
            handler.post(new SettingsTask(this));
        }
    }

    @JavascriptInterface
    public void goToDownLoad() {
        ALog.d(tag, 2, "goToDownLoad");
        if (context != null) {
            handler.post(new DownloadTask(this));
        }
    }
}
