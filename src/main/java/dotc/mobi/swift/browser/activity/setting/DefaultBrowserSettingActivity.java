/*
 * Shows the default-browser screen in one of three states, based on the package returned by
 * DefaultBrowserUtils.getDefaultBrowserPackage: this app, another app, or neither. initView looks
 * up that package, binds the top bar, the notification toggle and three buttons, and shows exactly
 * one of the set, cancel and clear-other panels. initView runs from both onCreate and onResume, so
 * the panels and listeners are rebuilt each time the screen comes back. onThemeSettings adds the
 * blurred background through ThemeManager.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.events.Analytics;
import com.util.AppInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ThemableActivity;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;

public class DefaultBrowserSettingActivity extends ThemableActivity {
    private final String TAG="BR_DefaultBrowserSettingActivity";
    private NavTopbar mNavTopbar;
    /**
     * Created when the field is initialised, with this activity, and handed to the top bar in
     * initView.
     */
    private TopbarCallback mTopbarInterface=new DefaultBrowserTitleBarListener(this);
    private View mBtn = null;
    private View mBtnCancel = null;
    private View mClearOtherBtn = null;

    private View mSetView = null;
    private View mCancelView = null;
    private View mClearOtherView = null;

    private Context context=null;
    private ImageView imgViewBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_browser);
        // context must be set before initView, which passes it to AppInfo.getInstance.
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        // Applies the blurred background to the imgViewBg view that initView looks up.
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }

    final void initView() {
        // The result must not be null, because equals is called on it before the emptiness check
        // below.
        String topAppPackage = DefaultBrowserUtils.getDefaultBrowserPackage(this);
        imgViewBg = (ImageView) this.findViewById(R.id.imgViewBg);

        mNavTopbar=(NavTopbar)this.findViewById(R.id.navTopbar);
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        mSetView = this.findViewById(R.id.default_set);
        mCancelView = this.findViewById(R.id.default_cancel);
        mClearOtherView = this.findViewById(R.id.clear_other_layout);

        View item=this.findViewById(R.id.layout_item);
        // When layout_item is not in the layout, the notification toggle setup is skipped.
        if(item!=null){
            final TextView titleText=((TextView)item.findViewById(R.id.content_title));
            titleText.setText(getResources().getString(R.string.tips_set_default_browser_nofiy));
            ThemeManager.getInstance().applyFontColor(titleText);
            CheckBox cb_action=(CheckBox)item.findViewById(R.id.cb_action);
            // On the first run the box is set before any listener exists. On later runs from
            // onResume, the listener from the previous call is still registered when setChecked
            // runs.
            cb_action.setChecked(mPreferences.isDefaultBrowserNotification());
            cb_action.setOnCheckedChangeListener(new DefaultBrowserSwitchListener(this));
        }

        // This app's own package shows only the cancel panel and logs a success event. Any other
        // non-empty package except "android" shows only the clear-other panel. An empty result or
        // "android" shows only the set panel.
        if (topAppPackage.equals(AppInfo.getInstance(context).getPackageName())) {
            // Sent on every initView call that finds this app as the default, so each resume sends
            // the event again.
            Analytics.trackLabelEvent("set_default_browser", "success", 1L);
            mSetView.setVisibility(View.GONE);
            mClearOtherView.setVisibility(View.GONE);
            mCancelView.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(topAppPackage) && !"android".equalsIgnoreCase(topAppPackage)){
            mSetView.setVisibility(View.GONE);
            mClearOtherView.setVisibility(View.VISIBLE);
            mCancelView.setVisibility(View.GONE);
        }else {
            mSetView.setVisibility(View.VISIBLE);
            mClearOtherView.setVisibility(View.GONE);
            mCancelView.setVisibility(View.GONE);
        }

        mBtnCancel = this.findViewById(R.id.cancel_btn);
        mBtn = this.findViewById(R.id.submit_btn);
        mClearOtherBtn = this.findViewById(R.id.clear_other_btn);
        // Each initView call creates new listener objects, which replace the ones from the
        // previous call.
        mBtn.setOnClickListener(new SetDefaultBrowserClickListener(this));
        mBtnCancel.setOnClickListener(new CancelDefaultBrowserClickListener(this));
        mClearOtherBtn.setOnClickListener(new ClearDefaultBrowserClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the home button, closes the screen.
        finish();
        return true;
    }
}
