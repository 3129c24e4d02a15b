/*
 * Lists themes in a fragment chosen by the local extra: the local fragment when it is true or
 * missing, the network fragment otherwise. The title text and the visibility of a second header
 * icon follow the same choice. onThemeSettings recolours the background, gap view and title on
 * each resume and theme event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsLocalFragment;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsNetworkFragment;

public class ThemeSettingsActivity extends ThemableActivity {

	private TextView txtViewTitle;
	private boolean isLocal;
	private ImageView imgViewBg;
	private View viewGap;

	public static void start(Context context,boolean isLocal){
		Intent intent = new Intent(context,ThemeSettingsActivity.class);
		intent.putExtra("local", isLocal);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_theme);
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
		txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
		viewGap = findViewById(R.id.viewGap);
		// Defaults to true, so a caller that omits the extra gets the local list.
		isLocal = getIntent().getBooleanExtra("local", true);
		setUpFragment();
		ImageView fg_f_close_img = (ImageView) findViewById(R.id.fragment_history_img);

		fg_f_close_img.setOnClickListener(new ThemeSettingsCloseListener(this));
		// This local looks up the same view as the field, and the title is set through it.
		TextView txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
		View view = findViewById(R.id.fragment_history_img2);
		// The second header icon is shown only for the local list.
		if(isLocal){
			view.setVisibility(View.VISIBLE);
			txtViewTitle.setText(R.string.theme_local_title);
		}else{
			view.setVisibility(View.GONE);
			txtViewTitle.setText(R.string.theme_network_title);
		}
		// The listener is attached in both cases and receives this activity.
		view.setOnClickListener(new NetworkThemeClickListener(this));

	}

	@Override
	protected boolean needOrientation() {
		return false;
	}

	private void setUpFragment(){
		ThemeSettingsBaseFragment themeSettingsLocalFragment = null;
		themeSettingsLocalFragment = isLocal ? new ThemeSettingsLocalFragment() : new ThemeSettingsNetworkFragment();
		// replace removes any fragment already in the container before adding the new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.layoutContainer,themeSettingsLocalFragment).commit();
	}

	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();
		ThemeManager.getInstance().applyTheme(imgViewBg);
		ThemeManager.getInstance().applyTheme(viewGap);
		// The field was bound in onCreate, which always runs before the first onResume call to
		// this method.
		ThemeManager.getInstance().applyFontColor(txtViewTitle);
	}

	


}
