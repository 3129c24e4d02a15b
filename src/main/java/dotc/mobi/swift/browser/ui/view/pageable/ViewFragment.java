/*
 * Shows one page as a fragment: a cached thumbnail image decoded off the main thread, and a
 * container into which a BrowserWebView supplied from outside is attached. Callers hand in the URL
 * and web view through setUrl and setWebView, or later through onPageDidShow. onCreateView starts
 * the thumbnail load for whatever mUrl holds at that moment. onViewCreated attaches the web view
 * if it has no parent, and onDestroyView detaches every child of the container. mHandler carries
 * the decoded bitmap back to the thread that built the fragment.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.ThumbnailUtil2;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserWebView;

import org.obroto.alog.ALog;

import java.io.File;

public class ViewFragment extends Fragment {

    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * fragment; the thumbnail thread posts through it so that setImageBitmap runs there.
     */
    Handler mHandler;

    ImageView mImageView;

    ViewGroup mWebViewContainer;

    String mUrl;

    BrowserWebView mBrowserWebView;
    
    public boolean isFromIndex;

    private OnNewPageListener webViewListener;

    private View mRootView;


    public static final int SAVE_BITMAP_DELAY = 300;

    /**
     * Receives the URL and title of a new page; the listener is kept in webViewListener.
     */
    public interface OnNewPageListener {
    	public void onNewPage(String url,String title);
    }

    public static ViewFragment newInstance() {
        ViewFragment viewFragment = new ViewFragment();
        return viewFragment;
    }

    public ViewFragment() {
        super();
        mHandler = new Handler();
    }

    final void log(String message) {
        ALog.d("ViewFragment",2,message);
    }


    public void setUrl(String url) {
        mUrl = url;
    }

    public void setWebView(BrowserWebView bwv) {
        mBrowserWebView = bwv;
    }

    public void setOnNewPagerListener(OnNewPageListener pageListener) {
        webViewListener = pageListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Replaces the stored URL and web view, then resumes the web view and its timers. Once the
     * view hierarchy exists, it reveals the container and adds the web view unless the container
     * already holds it. bwv must be non-null because it is dereferenced at once, and the web view
     * must have no other parent, since addView rejects a child that already has one.
     */
    public void onPageDidShow(String url, BrowserWebView bwv){
        log("onPageDidShow");
        mUrl = url;
        mBrowserWebView = bwv;
        mBrowserWebView.onResume();
        mBrowserWebView.resumeTimers();
        if(mWebViewContainer != null){
            mWebViewContainer.setVisibility(View.VISIBLE);
            if(mBrowserWebView.getWebView().getParent() != mWebViewContainer){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                mBrowserWebView.getWebView().setBackgroundColor(Color.WHITE);
                mWebViewContainer.addView(mBrowserWebView.getWebView(),lp);
            }
        }
    }
    
    
    /**
     * Does nothing when no web view is set. Otherwise the resume and reload are posted to the web
     * view's own queue, so they run after work already queued on that view rather than
     * immediately.
     */
    public void reLoadUrl(String url){
        log("reLoadUrl---"+url+","+mBrowserWebView+"###");
        if(mBrowserWebView != null){
            log("url is "+url);
            // Copied into a final local so the anonymous Runnable can capture it.
            final String loadUrl = url;
            mBrowserWebView.getWebView().post(new Runnable(){

                @Override
                public void run() {
                    mBrowserWebView.resumeTimers();
                    mBrowserWebView.reloadUrl(loadUrl);                
                }
                
            });

        }
    }
    
    
    public BrowserWebView getBrowserWebView(){
        return mBrowserWebView;
    }
    
    /**
     * Assumes onCreateView has already run; mWebViewContainer is null before that.
     */
    public void onShowWebView(){
        mWebViewContainer.setVisibility(View.VISIBLE);
    }
    
    public void onHideWebView(){
        if(mImageView.getDrawable() != null){
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        mRootView = inflater.inflate(R.layout.fragment_viewfragment,null);
        mImageView = (ImageView) mRootView.findViewById(R.id.imgView);
        mWebViewContainer = (ViewGroup) mRootView.findViewById(R.id.webViewContainer);
        // Hidden only briefly: onViewCreated runs right after this method returns and makes it
        // visible again.
        mWebViewContainer.setVisibility(View.GONE);

        // Load the cached thumbnail of the page in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // mUrl is read when the thread runs, so it must be set before onCreateView.
                    // With no URL, no thumbnail path or no file on disk, the image view stays
                    // empty.
                    if(!TextUtils.isEmpty(mUrl)){
                        String thumbnailPath = ThumbnailUtil2.getThumbnailPath(getActivity(), mUrl);
                        if(!TextUtils.isEmpty(thumbnailPath)){
                            File iconFile = new File(thumbnailPath);
                            if(iconFile.exists()){
                                final Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
                                    if(bitmap != null){
                                        // Decoding stays on this worker thread; only the
                                        // setImageBitmap call is posted back through mHandler.
                                        mHandler.post(new Runnable(){

                                            @Override
                                            public void run() {
                                                log("加载bitmap success.");
                                                mImageView.setImageBitmap(bitmap);
                                            }
                                            
                                        });
                                        
                                        log("imageView visible:" + mImageView.getVisibility());
                                        log("webviewContainer visible:" + mWebViewContainer.getVisibility());
                                    }
                            }
                        }
                    }
                }catch(Throwable e){
                    e.printStackTrace();
                }
            }
        }).start();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("onViewCreated");
        mWebViewContainer.setVisibility(View.VISIBLE); 
        if (mBrowserWebView != null) {
            // Only a web view with no parent is attached here; one still held by another container
            // is left where it is.
            if (mBrowserWebView.getWebView().getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mWebViewContainer.addView(mBrowserWebView.getWebView(), lp);
            }
        }
    }

    @Override
    public void onDestroyView() {
        
        super.onDestroyView();
        log("onDestroyView");
        // Detaches the web view so the same BrowserWebView can be added to a later container,
        // which both attach paths require.
        mWebViewContainer.removeAllViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log("onAttach");
    }
}
