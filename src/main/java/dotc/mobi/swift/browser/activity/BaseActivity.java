/*
 * Common base for the browser's screens. onCreate drops the title bar, pushes the activity onto
 * ActivityStack and applies the chosen orientation, and onDestroy pops it again. Each resume
 * reapplies the orientation and, if custom brightness is turned on, the saved window brightness.
 * Analytics sessions open in onStart and close in onStop.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.manager.ActivityStack;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

public abstract class BaseActivity extends AppCompatActivity {
	
    final String TAG = "BaseActivity";
    public AppSettings mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate adds any content, so this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Each instance is pushed here and popped in onDestroy, so subclasses that override either
        // method must call super to keep the stack balanced.
        ActivityStack.getInstance().push(this);
        
        setOrientation();
        
        mPreferences = AppSettings.getInstance();
    }

    public View getRootView(Activity context) {
        // Returns the first child of the content frame, the root of the layout given to
        // setContentView, or null if no content has been set yet.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Orientation is reapplied on each resume, so a rotation setting changed on another screen
        // takes effect on return.
        setOrientation();
        getBrightnessState();
    }
    
    private void getBrightnessState() {
        if (AppSettings.getInstance().isBrightness()){
        	changeAppBrightness(AppSettings.getInstance().getBrightnessSize());
        }
    }
    
    /***
     * 改变App当前Window亮度
     * @param brightness
     */
    public void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands control back to the system brightness. Other values are raised to at least 1
        // and divided by 255: 128 gives about 0.502, and 0 becomes 1, about 0.004, so the window
        // is never set to zero.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            brightness = brightness <= 0 ? 1 : brightness;
            lp.screenBrightness = brightness / 255.0f;
        }
        window.setAttributes(lp);
    }
    
    /**
     * 是否需要设置屏幕方向
     * 
     */
    protected boolean needOrientation(){
    	return true;
    }
    
    public void setOrientation() {
    	if(needOrientation()){
    		// A mode other than 0, 1 or 2 leaves the requested orientation unchanged.
    		int mode = getRotationMode();
            // 0: 自动, 1: 横屏, 2: 竖屏
            if (mode == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if (mode == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (mode == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
    	}
    }

    /**
     * 判读是否跟随系统旋转
     * @return
     */
    private boolean isSystemRotate() {
        return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
    
    public int getRotationMode(){
    	return AppManager.getInstance().getResourceLoader().getRotationMode();
    }
    
    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏的视图

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏的视图
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics resume in onStart pairs with the pause in onStop, not with onResume and
        // onPause.
        Analytics.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPause(this);
    }

}
