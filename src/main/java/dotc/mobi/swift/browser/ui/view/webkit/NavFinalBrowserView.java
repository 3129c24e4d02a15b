/*
 * Hosts a navigation bar above an in-app browser in one full-size panel that slides in from the
 * right and reports back-navigation to a delegate. Every constructor inflates the layout with
 * onCreateView and then wires the swipe gesture with onCreatedView, and the second step depends on
 * that order. setmDelegate decides whether the bar shows and connects its left button. loadUrl can
 * change the bar's visibility for each load and hands the URL to the embedded FinalBrowserView.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.ui.view.NavTopbar;
import dotc.mobi.swift.browser.ui.widge.SwipeRightWeatherLayout;

public class NavFinalBrowserView extends LinearLayout {

	View mRootiew;
	NavTopbar mNavTopBar;
	private FinalBrowserView mBrowserView;

	private Context mContext;

	NavFinalBrowserViewDelegate mDelegate;

	public NavFinalBrowserViewDelegate getmDelegate() {
		return mDelegate;
	}

	public void setmDelegate(NavFinalBrowserViewDelegate mDelegate) {
		this.mDelegate = mDelegate;

		// A null delegate hides the bar too, and the callback below is installed only when a
		// delegate exists.
		if (mDelegate != null && mDelegate.isShowNav()) {
			mNavTopBar.setVisibility(View.VISIBLE);
		} else {
			mNavTopBar.setVisibility(View.GONE);
		}
		
		if (mDelegate != null) {
			mNavTopBar
					.setNavTopBarInterface(new TopbarCallback() {

						@Override
						public String getTitle() {
							// Reads the field at call time, so a later setmDelegate call changes
							// the title without rebuilding this callback.
							return NavFinalBrowserView.this.mDelegate.navTitle();
						}

						@Override
						public void onRight() {

						}

						@Override
						public void onLeft() {

							if (NavFinalBrowserView.this.mDelegate != null) {
								NavFinalBrowserView.this.mDelegate.onNavBack();
							}
							// Unlike the swipe-back path, the button also hides this whole view;
							// INVISIBLE keeps its layout space reserved.
							setVisibility(View.INVISIBLE);
						}

						@Override
						public boolean isShowLeftButton() {
							return true;
						}

						@Override
						public boolean isShowRightButton() {
							return false;
						}

						public boolean isShowTitle() {
							return false;
						}

						@Override
						public boolean isShowRightText() {
							return false;
						};

					});
		}
	}

	SwipeRightWeatherLayout mSwipeRightWeatherLayout;

	public NavFinalBrowserView(Context context) {
		super((context));
		mContext = context;
		onCreateView();
		onCreatedView();
	}

	public NavFinalBrowserView(Context context, AttributeSet attrs) {
		super((context), (attrs));
		mContext = context;
		onCreateView();
		onCreatedView();
	}

	public NavFinalBrowserView(Context context, AttributeSet attrs, int defStyle) {
		super((context), (attrs), (defStyle));
		mContext = context;
		onCreateView();
		onCreatedView();
	}

	public void onCreateView() {
		// Inflated without attaching and then added with -1, -1, which is MATCH_PARENT for width
		// and height, so the content fills this LinearLayout.
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.view_nav_web, this, false);
		mRootiew = view.findViewById(R.id.rootView);
		mNavTopBar = (NavTopbar) view.findViewById(R.id.navTopbar);
		mBrowserView = (FinalBrowserView) view.findViewById(R.id.webcontent);
		addView(view, new LinearLayout.LayoutParams(-1, -1));
	}

	public void enterWithAnimation() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();

		// Slides from one screen width to the right back to its resting place over 500 ms; on a
		// 1080-pixel-wide display it starts at an x offset of 1080.
		TranslateAnimation translateAnimation = new TranslateAnimation(w, 0, 0,
				0);
		translateAnimation.setDuration(500);
		this.startAnimation(translateAnimation);
		setVisibility(View.VISIBLE);

	}

	public void animatShow() {
		enterWithAnimation();
	}

	public void animatHide() {

	}

	public void onCreatedView() {
		// Searches this view's children, so it finds the swipe layout only after onCreateView has
		// added the inflated content; called earlier, it gets null and the next call fails.
		mSwipeRightWeatherLayout = (SwipeRightWeatherLayout) findViewById(R.id.swipeLayout);
		mSwipeRightWeatherLayout
				.setOnBackListener(new SwipeRightWeatherLayout.MoveBackListener() {

					@Override
					public void onBack() {
						// Swipe-back only notifies the delegate and, unlike the top bar's left
						// button, leaves this view visible.
						if (mDelegate != null) {
							mDelegate.onNavBack();
						}
					}

					@Override
					public boolean swipRight() {
						return true;
					}

					@Override
					public boolean swipLeft() {
						return false;
					}
				});
	}

	public void loadUrl(boolean isShowNav, String url) {
		// Overrides whatever visibility setmDelegate chose from isShowNav.
		if (isShowNav) {
			mNavTopBar.setVisibility(VISIBLE);
		} else {
			mNavTopBar.setVisibility(GONE);
		}

		if (mBrowserView != null) {
			mBrowserView.loadBrowserView(url);
		}
	}

	public interface NavFinalBrowserViewDelegate {
		boolean isShowNav();
		String navTitle();
		void onNavBack();
	}

}
