/*
 * Detail screen for one theme record passed in the intent: a pager of preview pages and one action
 * control that shows whether the theme must be downloaded, is downloading, can be applied, or is
 * in use. onCreate reads the record, checkLocal marks it as present when a valid folder for its id
 * already exists on disk, and initView builds the views and picks the starting state. Listener and
 * callback objects call back into downloadTheme and setTheme. onThemeSettings recolours the header
 * and switches to the in-use state when the saved theme id matches this one.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.download.ResourceDownloader;
import dotc.mobi.swift.browser.helper.FileUtils;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.fragment.ThemeRecord;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsLocalFragment;
import dotc.mobi.swift.browser.ui.widge.ThemeDownloadProgressButton;

import java.io.File;

import org.common.io.ScreenUtils;

public class ThemeDetailActivity extends ThemableActivity {

	Button btnDownload;
	Button btnSetTheme;
	Button btnUseds;
	ThemeDownloadProgressButton progressBar;
	ThemeRecord themeItem;
	ViewPager viewPager;
	ImageView imgViewBg;
	private TextView txtViewTitle;
	private View viewGap;

    /**
     * The record travels as a Serializable extra under the key theme, which onCreate reads back.
     */
    public static void start(Context context,ThemeRecord record){
    	Intent intent = new Intent(context,ThemeDetailActivity.class);
    	intent.putExtra("theme", record);
    	context.startActivity(intent);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeItem = (ThemeRecord)getIntent().getSerializableExtra("theme");
        // Runs before initView, so the starting state there sees the updated directory flag.
        checkLocal();
        setContentView(R.layout.activity_theme_detail);
        initView();
    }

	void checkLocal(){
		if (!themeItem.directory){
			// The folder is named after the network theme id inside the theme directory; for
			// example, id 12 gives a child folder named 12.
			File dir = new File(FileUtils.getThemeDir(this),"" + themeItem.networkTheme.themeItem.themId);
			boolean isLocal = ThemeSettingsLocalFragment.isValidThemeDir(dir);
			if(isLocal){
				// A valid folder on disk marks the record both as present locally and as coming
				// from the network.
				themeItem.directory = true;
				themeItem.network = true;
			}
		}
	}

	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();
		ThemeManager.getInstance().applyTheme(imgViewBg);
		ThemeManager.getInstance().applyTheme(viewGap);
		ThemeManager.getInstance().applyFontColor(txtViewTitle);

		// This runs on each resume and theme event, always after initView, so it overrides the
		// state chosen there whenever this theme is the saved one.
		int id = (AppSettings.getInstance().getThemeSetting());
		if( id == themeItem.networkTheme.themeItem.themId){
			setState(1);
		}
	}

    void initView(){
    	txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
    	viewPager = (ViewPager) findViewById(R.id.viewPager);
    	viewGap = findViewById(R.id.viewGap);
    	btnSetTheme = (Button) findViewById(R.id.btnSetTheme);
    	btnUseds = (Button) findViewById(R.id.btnUsed);
    	progressBar = (ThemeDownloadProgressButton) findViewById(R.id.progressDownloading);
    	btnDownload = (Button) findViewById(R.id.btnDownload);
    	imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
    	ThemePagerAdapter adapter = new ThemePagerAdapter(this, this, themeItem);
    	ImageView fragment_history_img = (ImageView)findViewById(R.id.fragment_history_img);
        fragment_history_img.setOnClickListener(new ThemeDetailCloseListener(this));

		// Size the pager to the preview image's aspect ratio
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.theme_light_font1);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// The pager height is the screen height minus 180 dp; for example, 1920 px minus 540 px at
		// density 3 gives 1380 px.
		params.height = ScreenUtils.getScreenHeight(BrowserApp.getInstance()) - ScreenUtils.dp2px(BrowserApp.getInstance(), 180);
		// The width keeps the preview bitmap's aspect ratio, and 1.0f forces float division; for
		// example, a 400x800 bitmap with height 1380 gives width 690.
		params.width = (int) (1.0f *  bitmap1.getWidth() / bitmap1.getHeight() * params.height);
		viewPager.setLayoutParams(params);

    	viewPager.setAdapter(adapter);

    	// directory and loaded gives in use (1); directory but not loaded gives apply (2);
    	// otherwise download (0).
    	if(themeItem.directory){
    		if(themeItem.loaded){
    			setState(1);
    		}else{
    			setState(2);
    		}

    	}else{
    		setState(0);
    	}

    	setUpListener();
    }

    void setUpListener(){
    	btnDownload.setOnClickListener(new ThemeDownloadClickListener(this));
    	btnSetTheme.setOnClickListener(new ThemeApplyClickListener(this));
    }

    final void downloadTheme(){
		// The progress control is shown before the download starts; ThemeDownloadCallback receives
		// the outcome.
		setState(3);
		ResourceDownloader.downloadTheme(this, this.themeItem.networkTheme.themeItem,
				new ThemeDownloadCallback(this));
    }

    final void setTheme() {
    	// Dark mode is switched off first, then the theme is reloaded using the record's themeId
    	// cast to int.
    	AppSettings.getInstance().setDarkMode(false);
		ThemeManager.getInstance().reloadTheme((int)(themeItem.themeId));
    }

    @Override
    protected boolean needOrientation() {
    	return false;
    }

    void setState(int state){
    	// Everything is hidden first, so at most one control is visible; a value matching no
    	// constant leaves all of them hidden.
    	this.setAllInVisiable();
    	if(state == TYPE_DOWNLOAD){
    		btnDownload.setVisibility(View.VISIBLE);
    	}else if(state == TYPE_USED){
    		btnUseds.setVisibility(View.VISIBLE);
    	}else if(state == TYPE_APPLY){
    		btnSetTheme.setVisibility(View.VISIBLE);
    	}else if(state == TYPE_DOWNLOADING){
    		progressBar.setVisibility(View.VISIBLE);
    	}
    }

    void setAllInVisiable(){
    	btnSetTheme.setVisibility(View.GONE);
    	btnUseds.setVisibility(View.GONE);
    	progressBar.setVisibility(View.GONE);
    	btnDownload.setVisibility(View.GONE);
    	// The in-use button is made unclickable here, and setState never makes it clickable again,
    	// so it only shows status.
    	btnUseds.setClickable(false);
    }

    /**
     * State codes accepted by setState.
     */
    private static final int TYPE_DOWNLOADING = 3;
    private static final int TYPE_USED = 1;
    private static final int TYPE_APPLY = 2;
    private static final int TYPE_DOWNLOAD = 0;



}
