package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.AppInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.ShortcutHelper;

import java.util.Calendar;

import org.common.io.ToastUtils;
import org.obroto.alog.ALog;

public class StartPageActivity extends ThemableActivity {
    private Context mContext = null;
    private String mVersion = null;
    private ImageView mStartpagelogo;
    private TextView mStartpagename;
    private TextView mStartpageversion;
    private TextView mStartpageright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);
        ALog.d("BaseActivity", 4, "handleNewIntent5:StartPageActivity");
        // initView must run before initData, which writes into the views that initView looks up.
        initView();
        initData();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, so the splash stays locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


    private void initView() {
        mStartpagelogo = (ImageView) findViewById(R.id.startpage_logo);
        mStartpagename = (TextView) findViewById(R.id.startpage_name);
        mStartpageversion = (TextView) findViewById(R.id.startpage_version);
         mStartpageright = (TextView) findViewById(R.id.startpage_right);
        Resources resources = getResources();

        int y = Calendar.getInstance().get(Calendar.YEAR);
        // The app_copyright string holds a format placeholder that receives the four-digit year
        // read from the device clock.
        String cr = String.format(resources.getString(R.string.app_copyright), y);
        mStartpageright.setText(cr);
    }

    private void initData() {
        mContext = this;
        mVersion = AppInfo.getInstance(this).getVersionName();

        // The version name gets a V prefix, so a version name of 3.1 shows as V3.1.
        mStartpageversion.setText("V" + mVersion);
        mStartpagename.setText(mContext.getResources().getString(R.string.app_name));

        load();
    }

    private void load() {
        Handler handler = new Handler();
        // The Handler is built on the UI thread in onCreate, so the runnable runs there about 300
        // ms later and receives this activity.
        handler.postDelayed(new FirstLaunchRunnable(this), 300);

    }

    final void creteShortcutSwiftWifi(Context context) {
        ALog.d("BaseActivity", 4, "creteShortcut");
        String version = AppInfo.getInstance(context).getVersionTag();
        ShortcutHelper shortcutHelper = new ShortcutHelper(context);
        // 获取当前图标的名字
        String short_cut_name = shortcutHelper.getShortcutName();
        // A shortcut is created, and the toast shown, only when the helper finds none matching the
        // app name and current shortcut name, so repeated calls add no duplicates.
        if (!shortcutHelper.hasShortcut(context, context.getString(R.string.app_name), short_cut_name)) {
            shortcutHelper.createShortcut(context, StartPageActivity.class, R.drawable.ic_launcher, version);
            ToastUtils.show(this, R.string.add_shortcut_tips);
        }

    }
}
