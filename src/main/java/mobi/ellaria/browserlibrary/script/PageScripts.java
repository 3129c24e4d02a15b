package mobi.ellaria.browserlibrary.script;

import android.app.Activity;

/**
 * Script run in every page as it starts loading.
 */
public class PageScripts {

    /**
     * Reports the end of any html5 video in the page through the JavaProxy bridge
     * (notifyVideoEnd), once per page.
     */
    public static String getPageScript(Activity activity) {
        return "javascript:(function(){if(window.__pageScript)return;window.__pageScript=1;"
                + "document.addEventListener('ended',function(e){"
                + "if(e.target&&e.target.tagName==='VIDEO'&&window.JavaProxy)JavaProxy.notifyVideoEnd();"
                + "},true);})()";
    }
}
