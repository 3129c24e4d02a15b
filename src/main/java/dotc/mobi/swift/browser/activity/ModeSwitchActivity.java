/*
 * Briefly shows a sun or moon image sliding into place when day or night mode is switched, then
 * closes itself. The IsNightMode extra chooses both the image and the brightness: night restores
 * the saved brightness and day hands brightness back to the system. A ModeSwitchBackRunnable is
 * posted to run after 1200 ms. back() cancels it, finishes, saves the mode through the resource
 * loader and posts a BrightnessDialogEvent.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.BrightnessDialogEvent;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

public class ModeSwitchActivity extends Activity {
	
	private TranslateAnimation slideAnimation;
	private boolean nightMode = false;
	private ImageView modeImage = null;
	private Handler finishHandler = null;
	private Runnable finishRunnable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_mode_switch);
		nightMode = this.getIntent().getBooleanExtra("IsNightMode", false);
		modeImage = (ImageView)findViewById(R.id.imageView);
		if(nightMode){
		    //设置亮度为上次调节的亮度
		    setScreenBrightness(AppSettings.getInstance().getBrightnessSize());
            modeImage.setImageResource(R.drawable.night); 
            
        } else{
            //设置成跟随系统屏幕亮度
            setScreenBrightness(-1); 
            modeImage.setImageResource(R.drawable.sun);           
        }
		// The image starts 1000 px below its final place and slides up over 1000 ms, which ends
		// before the 1200 ms delay.
		slideAnimation = new TranslateAnimation(0, 0, 1000, 0);  
		slideAnimation.setDuration(1000);
		modeImage.startAnimation(slideAnimation);
		scheduleFinish();
	}
	
	private void scheduleFinish() {
		finishHandler = new Handler();
		finishRunnable = new ModeSwitchBackRunnable(this);
		// The Handler is created in onCreate, so the runnable runs on the main thread's looper.
		finishHandler.postDelayed(finishRunnable, 1200);
	}	
	
	public void setScreenBrightness(int light) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// -1 stores a negative screenBrightness, which makes the window follow the system
		// brightness.
		if (light == -1) {
			lp.screenBrightness = -1f;
		}
		else {
			// Values at or below 0 are raised to 1 so the window never gets a zero brightness. A
			// saved value of 128 becomes 128 / 255, about 0.502.
			if (light <= 0) {
				light = 1;
			}
			lp.screenBrightness = (float) light / 255f;
		}
		window.setAttributes(lp);
	}

	public void back(View v) {
		// Removes the pending delayed runnable so that it cannot fire after this exit.
		if (finishHandler != null && finishRunnable != null) {
			finishHandler.removeCallbacks(finishRunnable);
		}
		finish();
		// Any exception from the transition, the saved setting or the event post is only printed,
		// and the activity still finishes.
		try {
			if(nightMode) {
				this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			} else {
				this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			}		
			AppManager.getInstance().getResourceLoader().setBrightness(nightMode);
			EventBus.getDefault().post(new BrightnessDialogEvent(nightMode));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed(){
		// The system back key takes the same path as a manual exit; back() never reads its View
		// argument.
		back(null);
	}
}
