/*
 * Hosts a news page in a WeatherFinalBrowserView and reloads it when resource files change. The
 * view is built in onCreateView, and the URL from PageUrls.getHomeUrlWithHeader is loaded in
 * onViewCreated. The same load runs again on ResourceAppConfFileChangeEvent or
 * ResourceHomeFileChangeEvent, which EventBus delivers on the main thread while the fragment is
 * attached. A NetConnectedEvent is passed to the page through two JsBridge calls, but only once
 * the network is confirmed available. onDestroyView clears the view reference, which turns loads
 * and theme updates into no-ops.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.webkit.WeatherFinalBrowserView;

import org.obroto.alog.ALog;

public class NewsFragment extends BasePagerFragment {
	
	private final String logTag = "BR_NewsFragment";
	private WeatherFinalBrowserView newsWebView = null;
	@Override
	public String getPageName() {
		return "NewsFragment";
	}

	public void onEventMainThread(UIEvent.ResourceAppConfFileChangeEvent event){
		ALog.d(logTag, 2, "NavDataChangeEvent");
		if(newsWebView != null){
			this.loadNewsUrl();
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
        if (newsWebView != null) {
            newsWebView.onDestory();
            newsWebView = null;
        }
    }

    @Override
    protected void applyTheme() {
        if (newsWebView != null) {
            JsBridge.applyDarkTheme(newsWebView.mCurrentView.getWebView(),"", ThemeManager.getInstance().getFontColor());
        }
    }

	/**
	 * This handler has no null check of its own; the check inside loadNewsUrl covers it when no
	 * view exists.
	 */
	public void onEventMainThread(UIEvent.ResourceHomeFileChangeEvent event){
		ALog.d(logTag, 2, "HomeFileChangeEvent");	
		this.loadNewsUrl();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ALog.d(logTag, 4, "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_news, container, false);
		
		newsWebView = (WeatherFinalBrowserView) rootView.findViewById(R.id.webcontent_news);
		newsWebView.setHorizontalScrollBarEnabled(false);
		newsWebView.setBackgroundColor(Color.TRANSPARENT);
		newsWebView.getBackground().setAlpha(0);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading here rather than in onCreateView means the full view hierarchy exists before the
		// page request starts.
		loadNewsUrl();
	}
	
	private void loadNewsUrl(){
			if(newsWebView != null){
				String url = PageUrls.getHomeUrlWithHeader(getActivity());
				ALog.d(logTag, 2, "url:" + url);
				newsWebView.loadBrowserView(url);
			}
	}

	public void onEventMainThread(UIEvent.NetConnectedEvent event){
		// Both the outer browser view and its inner web view must exist before the page can be
		// told anything.
		if (newsWebView != null && newsWebView.getWebView() != null) {
			// The event alone is not taken as proof; availability is checked again, and if it is
			// false nothing is sent.
			boolean isNetworkConnected = NetworkUtils
					.isNetworkAvailable(getActivity());
			if (isNetworkConnected) {
				JsBridge.notifyNetConnected(newsWebView.getWebView());
				JsBridge.notifyNetConnectedWeather(newsWebView.getWebView());
			}
		}
	}
}
