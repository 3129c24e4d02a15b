/*
 * Shows a feedback form with content and email fields over the themed, blurred background, with a
 * nav top bar wired to FeedbackTitleListener. onCreate binds the bar and creates an AppBizHandler
 * from the application, and the home action in the options menu closes the screen.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;
import mobi.ellaria.browserlibrary.biz.handler.AppBizHandler;

public class FeedbackActivity extends ThemableActivity {

    public final static String TAG = FeedbackActivity.class.getSimpleName();
    private ImageView imgViewBg;
    private NavTopbar mNavTopbar;
    private TopbarCallback mTopbarInterface = new FeedbackTitleListener(this);
    AppBizHandler mUserBizHandler;
    EditText mEtFeedbackContent, mEtFeedbackEmail;
    private Button mBtFeedbackPublish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        mNavTopbar = (NavTopbar) findViewById(R.id.navTopbar);
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        // The handler is constructed with the Application object rather than the activity.
        mUserBizHandler = new AppBizHandler(getApplication());
        initView();
    }

    @Override
	protected void onThemeSettings() {
		super.onThemeSettings();
		// Reapplies the blurred background each time the theme settings are applied.
		ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
	}
	
	private void initView() {
        mEtFeedbackContent = (EditText) findViewById(R.id.etFeedbackContent);
        mEtFeedbackEmail = (EditText) findViewById(R.id.etFeedbackEmail);
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity. Every item, home included, is still passed on
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
