/*
 * Screen for picking the screen rotation mode from three rows: follow system, landscape and
 * portrait. onCreate wires each row's radio button and title and gives every row a
 * RotationItemClickListener holding its index; a click stores that index as the rotation mode, and
 * init then checks only the matching radio button. The array index is the stored mode value, so
 * the three arrays must keep the same order.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ThemableActivity;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;

public class RotationSettingActivity extends ThemableActivity {
    public static void start(Context context) {
        final Intent intent = new Intent(context, RotationSettingActivity.class);
        context.startActivity(intent);
    }

	private NavTopbar mNavTopbar;
	private ImageView imgViewBg;
	private TextView txtViewTitle;
	private ViewGroup[] mContainers = new ViewGroup[3];
	private int[] mTitle = {
			R.string.settings_rotation_follow_system, R.string.settings_rotation_landscape,
			R.string.settings_rotation_portrait
	};
	private RadioButton[] mRadioButtons = new RadioButton[3];

	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();

		ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
		ThemeManager.getInstance().applyFontColor(txtViewTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_rotation);
		mNavTopbar = (NavTopbar) findViewById(R.id.navTopbar);
		// mTopbarInterface is declared lower down, but field initializers run when the object is
		// constructed, before onCreate, so it is not null here.
		mNavTopbar.setNavTopBarInterface(mTopbarInterface);

		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
		txtViewTitle = (TextView) mNavTopbar.findViewById(R.id.title);

		mContainers[0] = (ViewGroup) findViewById(R.id.rotation_follow_system);
		mContainers[1] = (ViewGroup) findViewById(R.id.rotation_landscape);
		mContainers[2] = (ViewGroup) findViewById(R.id.rotation_portrait);
		for (int i = 0; i < 3; i++) {
            final RadioButton radioBtn = (RadioButton) mContainers[i].findViewById(R.id.radioBtn);
			mRadioButtons[i] = radioBtn;
            final TextView textView = (TextView) mContainers[i].findViewById(R.id.txtView);
			textView.setText(mTitle[i]);
            mContainers[i].setOnClickListener(new RotationItemClickListener(this, i));
		}

		// Called after the loop so every radio button is filled in before init reads
		// mRadioButtons.
		init();
	}

	// Checks only the radio button of the stored rotation type
	final void init() {
        final int rorationType = mPreferences.getRotationMode();
		for (int i = 0; i < 3; i++) {
			// Example: a stored mode of 2 checks only the portrait button, while a value outside 0
			// to 2 leaves all three unchecked.
			if (i == rorationType) {
				mRadioButtons[i].setChecked(true);
			} else {
				mRadioButtons[i].setChecked(false);
			}
		}
	}

    private final TopbarCallback mTopbarInterface = new RotationTopbarListener(this);
}
