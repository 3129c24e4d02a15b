/*
 * Hosts browser pages in a ViewPager and passes page creation, URLs and web view lifecycle to a
 * PageManager that setBrowserController builds. Most public methods use that manager, so
 * setBrowserController must run first; openNewUrl and loadUrl throw if it has not. For each
 * gesture, the touch handling chooses one of three outcomes: the web view keeps the touch, the
 * pager pages, or, on the last page, the pager drags its own x and on release either slides out
 * and reports onSwipeRight or springs back. After every lift or cancel, a delayed runnable snaps a
 * scroll left between pages to a whole page.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import dotc.mobi.swift.browser.callback.BrowserViewCallback;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.helper.ThumbnailUtil;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserWebView;
import dotc.mobi.swift.browser.ui.view.webkit.CustumWebView;
import dotc.mobi.swift.browser.ui.view.webkit.ScrolledBrowserWebView;
import dotc.mobi.swift.browser.ui.widge.SwipeRightLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

public class CustomWebViewPager extends ViewPager {

    /**
     * Null until setBrowserController runs; most methods below dereference it without a check.
     */
    PageManager mPageManager;
    // 0: not decided yet, 1: this view moves itself, -1: left to the pager
    private int mHandleMove = 0;

    /**
     * Raw X of the first MOVE of the current gesture; 0 means no gesture has started, and it is
     * reset on up or cancel.
     */
    private float mStartX;

    private float mStartY;

    /**
     * Raw position of the previous touch event, written in onTouchEvent's finally block so that
     * deltas are measured per event.
     */
    private float mLastX;

    private float mLastY;
    /**
     * Last x passed to scrollTo.
     */
    private int setScrollValue;

    /**
     * Raw X at ACTION_DOWN, used to work out mDeltaX, the horizontal travel from down to up.
     */
    private float mDownEventX;
    private float mDeltaX;

    /**
     * positionOffset from the latest onPageScrolled callback; onTouchEvent treats an integral
     * value as the pager resting on a page.
     */
    float mLastPosition;

    /**
     * Bound to the looper of the thread that creates the view; it runs the delayed mStateChecker.
     */
    Handler mHandler = new Handler();

    // Snaps the pager back to a whole page when a gesture left it between pages
    Runnable mStateChecker = new Runnable() {
        public void run() {
            try {
                int mScrollX = getScrollX();
                // Example: with a width of 1080 and scrollX 1700, 1700 % 1080 is not 0, so a snap
                // is needed.
                if (mScrollX % ScreenUtils.getScreenWidth(getContext()) != 0) {

                    float ratio = 1;
                    // 1700 / 1080 ≈ 1.57 rounds to 2; ratio 1 leaves the value unchanged.
                    int round = Math.round(mScrollX * ratio / ScreenUtils.getScreenWidth(getContext()));
                    log("mScrollX:" + mScrollX + ",mCurrentPage:" + mCurrentPage
                            + ",round:" + round);
                    // Clamped to a valid index, so with 2 pages, round 2 becomes 1.
                    if (round < 0) {
                        round = 0;
                    } else if (round >= getAdapter().getCount()) {
                        round = getAdapter().getCount() - 1;
                    }
                    ALog.d("PostDelayed", 2, "round is "+round+",scrollx:"+mScrollX);
                    // The scroller installed in init has duration 0, so this jumps. setScrollX
                    // then forces the exact offset round times width.
                    setCurrentItem(round, true);
                    setScrollX(round * ScreenUtils.getScreenWidth(getContext()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            ALog.d("onPageSelected", 2,"onPageSelected:");
            if (mOnActionListener != null) {
                pauseNotSelectView();
                onResume();

                mOnActionListener.onPageSelected(mPageManager.getCurrentBrowserWebView());
            }
            // Updated after the listener runs, so during the callback mCurrentPage still holds the
            // previous page.
            mCurrentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            ALog.d("Page", 2,"state:" + state);
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                final int positionOffsetPixels) {
            ALog.d("CustomWebViewPager", 2,"position." + position + ",positionOffset:"
                    + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels
                    );
            mLastPosition = positionOffset;
        }
    };
    /**
     * Index that canScroll uses to fetch the page's fragment; updated in onPageSelected.
     */
    int mCurrentPage = 0;

    public CustomWebViewPager(final Context context) {
        super(context);
        init();
    }

    public CustomWebViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        log("onpageScrolled: position:"+position+",offset:"+offset+",offsetPixels:"+offsetPixels);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        log("overScrollBy:" + deltaX + ",deltaY:" + deltaY);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    /**
     * Setting duration 0 makes every pager scroll finish at once, including setCurrentItem(…,
     * true) and settling after a drag. If reflection fails, the default scroller stays.
     */
    private void init() {
        // Replace the pager's scroller by one with a fixed duration
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            CustomScroll mScroller = new CustomScroll(getContext());
            mScroller.setmDuration(0);
            field.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the view given to setCurrentBrowserWebView when the page manager has no
     * current view.
     */
    public BrowserWebView getCurrentBrowserWebView() {
        BrowserWebView bw = mPageManager.getCurrentBrowserWebView();
    	return bw==null?mBrowserWebView:bw;
    }
    
	public String getCurrentUrl() {
		return mPageManager.getCurrentPageUrl();
	}
    
    private ScrolledBrowserWebView mBrowserWebView;
    /**
     * Each call builds a new PageManager and replaces the previous one.
     */
    public void setBrowserController(BrowserViewCallback browserViewCallback, boolean isFoucusFirst,String homePage) {
		mPageManager = new PageManager(getContext(), this,browserViewCallback,isFoucusFirst);
	} 
    

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a re-attached view holds one
        // registration. Detaching also cancels a pending snap.
        addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mStateChecker);
        removeOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        // With swipe mode off the pager never intercepts, and onTouchEvent also declines, so
        // children get every touch.
        if (!AppSettings.getInstance().isSwipeMode()) {
            return ret;
        }

        // Multi-touch gestures such as pinches stay with the child.
        if (event.getPointerCount() > 1) {
            return ret;
        }
        try {
            // The web view's flag decides whether the pager may take the gesture
            if (mBrowserWebView.getWebView().interceptFlag() == 0) {
            	int mScrollX = getScrollX();
            	ret = super.onInterceptTouchEvent(event);
                setScrollX(mScrollX);
                ret = false;
            }  else if (mBrowserWebView.getWebView().interceptFlag() == 1) {
            	super.onInterceptTouchEvent(event);
            	ret = true;
            } else if (mBrowserWebView.getWebView().interceptFlag() == -1){
            	ret = super.onInterceptTouchEvent(event);
            } else {
            	ret = true;
            }

            log("onInterceptTouchEvent ret is " + ret + ",action=" + event.getAction());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ret = super.onInterceptTouchEvent(event);
            } catch (Exception fe) {
                fe.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        // ViewPager calls canScroll to ask whether a child can scroll horizontally by dx; true
        // leaves the drag to the child. The cast expects a FragmentStatePagerAdapter whose items
        // are ViewFragment.
        ViewFragment picker = (ViewFragment)((FragmentStatePagerAdapter)getAdapter()).getItem(mCurrentPage );
        log("canScroll dx:" + dx + ",isFromIndex:" + picker.isFromIndex);
        boolean ret = false;
        // On a page opened from the index, a rightward drag (dx > 0) reports that no child can
        // scroll, so the pager may move back a page.
        if (picker.isFromIndex && dx > 0) {
            ret = false;
        } else if (v instanceof CustumWebView
        		&& mBrowserWebView != null
        		&& mBrowserWebView.getWebView() != null
        		&& (mBrowserWebView.getWebView().interceptFlag() == 0)) {
                // A CustumWebView whose flag is 0 claims the drag, so the pager does not start
                // paging.
                log("canScroll ret true");
                ret = true;
        } else {
            ret = super.canScroll(v, checkV, dx, x, y);
            log("canscroll ret :" + ret + ",view is:" + v);
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs super first so the pager and children handle the event before its coordinates are
        // recorded.
        boolean ret = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownEventX = ev.getRawX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mDeltaX = ev.getRawX() - mDownEventX;
        }

        // Every event cancels a pending snap, and only up or cancel posts it again after 500 ms.
        // The snap therefore runs only after the finger has been lifted for half a second with no
        // new touch.
        mHandler.removeCallbacks(mStateChecker);
        if ((ev.getAction() == MotionEvent.ACTION_UP  || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
        	if (mBrowserWebView != null && mBrowserWebView.getWebView() != null) {
        		// Resetting the flag at the end of each gesture means the next gesture starts from
        		// the flag's reset value.
        		mBrowserWebView.getWebView().resetInteceptFlag();
        	}
            mHandler.postDelayed(mStateChecker, 500);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!AppSettings.getInstance().isSwipeMode()) {
            return false;
        }

        final float rawX = event.getRawX();
        final float rawY = event.getRawY();

        try {
            // DOWN goes straight to the pager; the start point is taken on the first MOVE instead.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // First MOVE of the gesture: it records the start and makes no decision yet.
                if (mStartX == 0) {
                    mStartX = rawX;
                    mStartY = rawY;

                    mHandleMove = 0;
                    mLastX = rawX;
                    mLastY = rawY;


                } else if (mHandleMove == 0) {

                    log("current:" + rawX + "," + rawY + ",start:"
                            + mStartX + "," + mStartY);
                    float deltaX = rawX - mLastX;
                    float deltaY = rawY - mLastY;
                    log("action move...------" + deltaX + "," + deltaY);
                    log("mLastPosition:" + mLastPosition+",Math.ceil(mLastPosition)="+Math.ceil(mLastPosition));
                    // Example: previous (500,300) and now (480,305) give dx -20 and dy 5, so the
                    // move is horizontal. On the last page with offset 0 this sets 1. A rightward
                    // move on the first page at rest sets -1 and raises SwipeRightLayout's watch
                    // flag. Other horizontal moves stay undecided and are checked again on the
                    // next MOVE, while a vertical-dominant move sets -1.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (deltaX > 0 && mPageManager.getCurrentPage() == 0
                        		&& Math.ceil(mLastPosition)==mLastPosition) {
                            log("deltax<0 && mPageManager.getCurrentPage == 0 ");
                            mHandleMove = -1;
                            SwipeRightLayout.needWatch = SwipeRightLayout.WATCH_FLAG_NEED;
                        }

                        if (deltaX < 0
                                && mPageManager.getCurrentPage() == mPageManager.getPageCount() - 1
                                && Math.ceil(mLastPosition)==mLastPosition) {
                            log("deltax>0 && mPageManager.getCurrentPage == mPageManager.getPageCount()-1 ");
                            mHandleMove = 1;
                        }
                    } else {
                        mHandleMove = -1;
                    }

                }
                // Once the mode is 1, MOVE events shift the view itself and are consumed;
                // otherwise the pager gets them.
                if (mHandleMove == 1) {
                    onActionMove(event);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            } else {
                // Up, cancel and any other action land here. The finally block clears the gesture
                // state even on the early return, so the next gesture starts undecided.
                try {
                    if (mHandleMove == 1) {
                        log("handle action up");
                        onActionUp(event);
                        return true;
                    }
                } finally {
                    mStartX = 0;
                    mStartY = 0;
                    mHandleMove = 0;
                }
                return super.onTouchEvent(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for every event, including DOWN and early returns.
            mLastX = rawX;
            mLastY = rawY;

        }

        // Reached only after an exception; the event is consumed.
        return true;
    }

    OnActionListener mOnActionListener;

    /**
     * Decides the release from the view's x translation. At 0 or at least half the screen, x
     * animates to the screen width over 180 ms with acceleration and then onSwipeRight fires.
     * Otherwise a spring with tension 400 and friction 23 brings x back. Example with width 1080:
     * x 600 slides out, while x -200 springs back.
     */
    private boolean onActionUp(MotionEvent event) {

        final float currentX = ViewCompat.getX(this);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        log("onActionUp:" + currentX +",scrollX:"+getScrollX());
        if (currentX == 0 || currentX >= screenWidth / 2) {

            ViewCompat
                    .animate(this)
                    .x(screenWidth)
                    .setDuration(1800 / 10)
                    .setListener(
                            new ViewPropertyAnimatorListener() {

                                @Override
                                public void onAnimationCancel(View arg0) {
                                }

                                @Override
                                public void onAnimationEnd(View arg0) {
                                	if (mOnActionListener != null) {
                                    	mOnActionListener.onSwipeRight();                                    		
                                    }
                                }

                                @Override
                                public void onAnimationStart(View arg0) {
                                }

                            }).setInterpolator(new AccelerateInterpolator()).start();

        } else {
        	SpringSystem springSystem = SpringSystem.create();
        	
        	// Add a spring to the system.
        	Spring spring = springSystem.createSpring();

        	SpringConfig springConfig = 
        			spring.getSpringConfig();
        	spring.setSpringConfig(new SpringConfig(400, 23));
        	// Add a listener to observe the motion of the spring.
        	spring.addListener(new SimpleSpringListener() {
        	    @Override
        	    public void onSpringUpdate(Spring spring) {
        	        float currentValue = (float) spring.getCurrentValue();

        	        // The spring moves from 0 to 1, so x goes from currentX toward 0.
        	        ViewCompat.setX(CustomWebViewPager.this, currentX*(1-currentValue));
        	    }
        	});
        	spring.setEndValue(1);
        }
        return false;
    }

    /**
     * Shifts the view's x by the raw distance since the previous event; an mLastX of 0 is treated
     * as having no previous point.
     */
    private boolean onActionMove(MotionEvent event) {
        float rawX = event.getRawX();
        if (mLastX != 0) {
            log("move---" + (rawX - mLastX) + ",total:"
                    + (getScrollX() - (rawX - mLastX)));
            float currentX = ViewCompat.getX(this);
            ViewCompat.setX(this,  currentX+(rawX - mLastX));
        }
        return false;
    }

    final void log(String msg) {
        Log.d("CustomViewPager", msg);
    }

    /**
     * Set by the owner; it drives the intercept and canScroll decisions, reload, and the fallbacks
     * in getCurrentBrowserWebView and getTitle.
     */
    public void setCurrentBrowserWebView(ScrolledBrowserWebView browserWebView) {
        mBrowserWebView = browserWebView;
    }
    
    /**
     * Does nothing without mBrowserWebView. It prefers the manager's URL and falls back to the web
     * view's own URL. A URL containing the home index URL gets a plain reload; any other URL is
     * loaded again through reloadUrl.
     */
    public void reload() {
    	if (mBrowserWebView!=null) {
    		onResume();
    		String url = mPageManager.getCurrentPageUrl();
    		if (TextUtils.isEmpty(url)) {
    			url = mBrowserWebView.getUrl();
    		}
    		String homeurl =  PageUrls.getHomeIndexUrl(getContext());
    		if (TextUtils.isEmpty(url)  || url.contains(homeurl)) {
    			mBrowserWebView.reload();
    		} else {
    			
		    	mBrowserWebView.reloadUrl(url);
		    	
    		}
    	
    	}
    }


    public void updateHistory(String url, String title) {
    }

	/**
	 * Prefers a non-empty title from the current web view, then mBrowserWebView's title, and
	 * returns "" when neither view exists.
	 */
	public String getTitle() {
		if (getCurrentBrowserWebView()!=null
				&& !TextUtils.isEmpty(getCurrentBrowserWebView().getTitle())) {
			return getCurrentBrowserWebView().getTitle();
		} else if (mBrowserWebView == null) {
			return "";
		} else {
			return mBrowserWebView.getTitle();
		}
	} 
	
	/**
	 * Defaults to a user-requested load that does not force a new page.
	 */
	public void openNewUrl(String url) {
		openNewUrl(url, true);
	}
	
	public void openNewUrl(String url, boolean isUserRequested) {
		openNewUrl(url, isUserRequested, false);
	}
	
	public void openNewUrl(String url, boolean isUserRequested,boolean needNew) {
		if (mPageManager==null) {
			throw new RuntimeException("Must call setBrowserController(BrowserController browserController,boolean isDarkMode)");
		}
		mPageManager.openNewUrl(url, isUserRequested,needNew);
	}
	
	@Override
	public void scrollTo(int x, int y) {
		log("scrollTo x:"+x+",y:"+y);
		// Records x before delegating; every scroll the pager makes goes through here.
		this.setScrollValue  = x;
		super.scrollTo(x, y);
	}

	/**
	 * Passes the URL to the manager's reloadUrl.
	 */
	public void loadUrl(String homeUrl) {
		if (mPageManager==null) {
			throw new RuntimeException("Must call setBrowserController(BrowserController browserController,boolean isDarkMode)");
		}
		mPageManager.reloadUrl(homeUrl);
	}

	/**
	 * Captures the current page's web view, or the whole pager when that page has no web view;
	 * returns null when there is no current page.
	 */
	public Bitmap getWebViewBitmap() {
		if  (mPageManager.getCurrentBrowserWebView() == null) {
			return null;
		}
		CustumWebView largeContentView = mPageManager.getCurrentBrowserWebView().getWebView();
		Bitmap bitmap =  largeContentView==null? ThumbnailUtil.captureViewBitmap(getContext() , this)
				:ThumbnailUtil.captureViewBitmap(getContext() ,largeContentView );
		
		return bitmap;
	}
	
	public PageManager getmPageManager() {
		return mPageManager;
	}
	
	/**
	 * Foreground resumes the view and its timers; background pauses it and stops loading.
	 */
	public void  setForegroundTab(boolean isForegrond) {
		if  (mPageManager.getCurrentBrowserWebView() != null) {
			if  (isForegrond) {
				mPageManager.getCurrentBrowserWebView().onResume();
				mPageManager.getCurrentBrowserWebView().resumeTimers();
			} else {
				mPageManager.getCurrentBrowserWebView().onPause();
				mPageManager.getCurrentBrowserWebView().stopLoading();
			}
		}
	}

	/**
	 * Pauses every page before the manager is destroyed. onTabPause needs a manager, so
	 * setBrowserController must have run.
	 */
	public void onDestroy() {
			onTabPause();
			if  (mPageManager!=null) {
				mPageManager.destory();
			}		
	}

	public void onTabPause() {
		mPageManager.pauseAllView();
	}

	/**
	 * Like the background branch of setForegroundTab, but it also pauses the underlying web view
	 * through DefaultBrowserUtils.
	 */
	public void onPause() {
		if  (mPageManager.getCurrentBrowserWebView() != null) {
			mPageManager.getCurrentBrowserWebView().onPause();
			mPageManager.getCurrentBrowserWebView().stopLoading();
			
			DefaultBrowserUtils.pauseWebView(mPageManager.getCurrentBrowserWebView().getWebView());
		}
	}
	/**
	 * Mirrors onPause. onPageSelected and reload also call it to wake the selected page.
	 */
	public void onResume() {
		if  (mPageManager.getCurrentBrowserWebView() != null) {
			mPageManager.getCurrentBrowserWebView().onResume();
			mPageManager.getCurrentBrowserWebView().resumeTimers();;
			
			DefaultBrowserUtils.resumeWebView(mPageManager.getCurrentBrowserWebView().getWebView());
		}
		
	}

	public void pauseNotSelectView() {
		mPageManager.pauseNotSelectView();				
	}

	public void stopLoading() {
		mPageManager.stopLoading();
	}

	/**
	 * Not an override of onSaveInstanceState, so it runs only when called directly. It wraps the
	 * pager's state with the manager's URL list, and on any throwable returns the plain pager
	 * state.
	 */
	public Parcelable onSaveInstanceState1() {
    	Parcelable ret = super.onSaveInstanceState();
    	try {
    		ALog.d("CustomWebViewPager", 2,"onSaveInstanceState");
    		ret  = new UrlsSavedState(ret,
         			mPageManager.getUrls());
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    	return ret;
	}

	/**
	 * Replaces any requested scroll duration with mDuration, which is 1500 until setmDuration
	 * changes it.
	 */
	class CustomScroll extends Scroller {
		
		private int mDuration =  1500; 
		
		public CustomScroll(Context context) {
			super(context);
		}

		public CustomScroll(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		/**
		 * Sets the duration used for every scroll
		 */
		public void setmDuration(int mDuration) {
			this.mDuration = mDuration;
		}

		public int getmDuration() {
			return mDuration;
		}
	}

	/**
	 * onSwipeRight fires after the slide-out animation ends; onPageSelected receives the current
	 * web view after a page change.
	 */
	public interface OnActionListener {

		void onSwipeRight();
		
		void onPageSelected(BrowserWebView jsWebView);

	}

	/**
	 * Writes the parent state, then the URL list; the Parcel constructor reads them in the same
	 * order, appending to the initially empty list.
	 */
	public static class UrlsSavedState extends View.BaseSavedState {
		
	public List<String> savedUrls = new ArrayList<String>();
		
		public UrlsSavedState(Parcel source) {
			super(source);
			source.readStringList(savedUrls);
		}
		
		public UrlsSavedState(Parcelable superState, List<String> urls) {
			super(superState);
			savedUrls.addAll(urls);
		}
		
		@Override
	    public void writeToParcel (Parcel out, int flags){
	        super.writeToParcel(out, flags);
	        out.writeStringList(savedUrls);
	    }
	    
		/**
		 * Parcelable requires CREATOR to rebuild this state from a Parcel.
		 */
		public static final Parcelable.Creator<UrlsSavedState> CREATOR = new Parcelable.Creator<UrlsSavedState>() {
			
			@Override
			public UrlsSavedState createFromParcel(Parcel source) {
				return new UrlsSavedState(source);
			}
			
			@Override
			public UrlsSavedState[] newArray(int size) {
				return new UrlsSavedState[size];
			}
		};
	}

}
