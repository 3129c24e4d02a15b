package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.ui.fragment.ThemeRecord;

import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

/**
 * Builds the preview pages for ThemeDetailActivity's pager. Each page shows the theme's medium
 * image, loaded with Picasso, behind a foreground drawable. Both are sized to the screen height
 * minus 180 dp, and their width follows the aspect ratio of theme_light_font1.
 */
class ThemePagerAdapter extends PagerAdapter {

	final ThemeDetailActivity activity;
	List<View> views = new ArrayList<View>();
	ThemeRecord fragment;

	public ThemePagerAdapter(ThemeDetailActivity activity, Context context, ThemeRecord fragment) {
		this.activity = activity;
		this.fragment = fragment;
		// Two page views are inflated up front, and instantiateItem reuses them by position.
		for (int i = 0; i < 2; i++) {
			views.add(LayoutInflater.from(context).inflate(R.layout.layout_page_item_theme_detail, null));
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		// With two views inflated this reports 1, so the pager only asks for position 0.
		return views.size() - 1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		ImageView foregroundView = (ImageView) v.findViewById(R.id.imgFront);
		ImageView backgroundView = (ImageView) v.findViewById(R.id.imgViewBg);
		String requestUrl = fragment.networkTheme.themeItem.medium;
		ALog.d("ThemeDetailActivity", 2, "URL:" + requestUrl);
		com.squareup.picasso.Picasso.with(activity.getApplicationContext()).load(requestUrl).into(backgroundView);
		container.addView(v);
		// The foreground depends only on position: 0 gets theme_light_font1 and any other position
		// gets theme_light_font2, in both mode branches.
		if (fragment.networkTheme.themeItem.mode == 0) {
			if (position == 0) {
				foregroundView.setImageResource(R.drawable.theme_light_font1);
			} else {
				foregroundView.setImageResource(R.drawable.theme_light_font2);
			}
		} else {
			if (position == 0) {
				foregroundView.setImageResource(R.drawable.theme_light_font1);
			} else {
				foregroundView.setImageResource(R.drawable.theme_light_font2);
			}
		}
		// This bitmap is decoded only to read its aspect ratio for the sizing below.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.theme_light_font1);
		//set imageview size
		ViewGroup.LayoutParams lp = foregroundView.getLayoutParams();
		// Example: a 1920 px screen at density 3 loses 540 px for the 180 dp, which leaves 1380.
		int screenHeight = org.common.io.ScreenUtils.getScreenHeight(BrowserApp.getInstance()) - org.common.io.ScreenUtils.dp2px(BrowserApp.getInstance(), 180);
		lp.height = screenHeight;
		// Example: a 720 by 1280 bitmap gives a ratio of 0.5625, so 1380 px of height becomes 776
		// px of width.
		float whScale = bitmap.getWidth() * 1.0f / bitmap.getHeight();
		lp.width = (int) (whScale * lp.height);
		foregroundView.setLayoutParams(lp);
		// The background gets exactly the foreground's size so the two images line up.
		ViewGroup.LayoutParams bgParams = backgroundView.getLayoutParams();
		bgParams.width = lp.width;
		bgParams.height = lp.height;
		backgroundView.setLayoutParams(bgParams);
		return v;
	}
	private Context context;
}
