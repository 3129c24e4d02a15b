/*
 * Shows a navigation web page inside a transparent browser view on one pager page. onCreateView
 * inflates the layout, clears the card and web view backgrounds, loads the URL from
 * PageUrls.getNavIndexUrl and records one tracking event per view creation. onDestroyView tears
 * the browser view down and drops the reference, so loadHomeUrl and applyTheme do nothing until a
 * new view is built. The fragment is registered with the default EventBus from attach to detach,
 * which outlasts the view.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellenix.events.Analytics;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.webkit.FinalBrowserView;

import org.obroto.alog.ALog;

public class NavigateHtmlFragment extends BasePagerFragment {

	private final String logTag = "BR_NavigateHtmlFragment";
	private FinalBrowserView webContent = null;
    private CardView cardView;

    @Override
    public String getPageName() {
        return "NavigateHtmlFragment";
    }


    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ALog.d(logTag, 4, "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_main_navigate_html, container, false);

		// The cast requires the layout's webcontent view to be a FinalBrowserView; the field is
		// what loadHomeUrl, applyTheme and onDestroyView act on.
		webContent = (FinalBrowserView) rootView.findViewById(R.id.webcontent);
        cardView = (CardView) rootView.findViewById(R.id.cardView);
        cardView.setCardBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));

        webContent.setHorizontalScrollBarEnabled(false);
		webContent.setBackgroundColor(Color.TRANSPARENT);
		// setBackgroundColor gives the view a color drawable, so getBackground is non-null here
		// and its alpha can be forced to 0.
		webContent.getBackground().setAlpha(0);
		loadHomeUrl();

        Analytics.trackValueEvent("home_self_nav", getPageName(), (long)1);
		return rootView;
	}

	private void loadHomeUrl() {
		// The field is null after onDestroyView, so this check turns late calls into no-ops.
		if (webContent != null) {
		    String url = PageUrls.getNavIndexUrl(getActivity());
		    webContent.loadBrowserView(url);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
        EventBus.getDefault().unregister(this);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webContent != null) {
            // The view's own teardown runs first; nulling the field then makes applyTheme and
            // loadHomeUrl skip work.
            webContent.onDestory();
            webContent = null;
        }
    }

    @Override
    protected void applyTheme() {
        if (webContent != null) {
            // Pushes the theme manager's font color to the page through the web view of the
            // browser view's current view.
            JsBridge.applyDarkTheme(webContent.mCurrentView.getWebView(),"",ThemeManager.getInstance().getFontColor());
        }
    }

}
