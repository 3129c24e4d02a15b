/*
 * Holds the current theme as one lazily built singleton. load reads the theme folder's config and
 * optional background image, then derives from them the bar colour, a readable font colour and a
 * blurred copy of the background. init replaces the singleton with a freshly loaded manager, while
 * reloadTheme saves a new id, reloads the existing instance in place and posts an event. The apply
 * methods only read these fields, so views must be themed again after a reload to show the change.
 */
package dotc.mobi.swift.browser.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.entity.ThemeSettingsEntity;
import dotc.mobi.swift.browser.helper.BlurUtil;
import dotc.mobi.swift.browser.helper.ColorUtil;
import dotc.mobi.swift.browser.helper.FileUtils;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.File;
import java.io.FileReader;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.ThemeConfig;

/**
 * The current theme, read from filesDir/theme/&lt;id&gt;: config.json and, for downloaded themes,
 * bg.png. Applies its background, blurred background, bar and font colours to views.
 */
public class ThemeManager {

    /**
     * Replaced whole by init; getInstance builds it on first use.
     */
    private static ThemeManager instance;

    /** Bar colour: the config's bgColor, else the background image's mean colour. */
    public int color;
    /**
     * White on a dark bar colour, otherwise 0xff333333, so text stays readable.
     */
    private int fontColor;
    /**
     * True with no readable config, or a default config without an image; showImage then uses the
     * app drawable.
     */
    private boolean isDefault;
    private Bitmap bg;
    private Bitmap blurredBg;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Loads the theme chosen in the settings (re-run after the preset themes are copied).
     */
    public static synchronized void init() {
        // The new manager is loaded before it is assigned, so instance is only ever replaced by a
        // fully loaded manager.
        ThemeManager manager = new ThemeManager();
        manager.load(AppSettings.getInstance().getThemeSetting());
        instance = manager;
    }

    /**
     * Makes theme id current, saves it and tells the screens through a ThemeSettingsEntity event.
     */
    public void reloadTheme(int id) {
        // The id is saved before loading, so it stays chosen even if its files cannot be read.
        AppSettings.getInstance().setThemeSetting(id);
        load(id);
        // Posted after load has updated the fields, so listeners that reapply the theme get the
        // new values.
        EventBus.getDefault().post(new ThemeSettingsEntity());
    }

    private synchronized void load(int id) {
        Context context = BrowserApp.getAppContext();
        // The folder name is the id as text, e.g. id 3 reads theme/3.
        File dir = new File(FileUtils.getThemeDir(context), "" + id);
        ThemeConfig config = null;
        try {
            FileReader reader = new FileReader(new File(dir, "config.json"));
            try {
                config = new Gson().fromJson(reader, ThemeConfig.class);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // A missing or malformed config.json leaves config null, which makes the theme count
            // as default.
            e.printStackTrace();
        }
        Bitmap image = null;
        File bgFile = new File(dir, "bg.png");
        if (bgFile.exists()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With bounds-only decoding, only the image size is read into opts and no pixels are
            // allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bgFile.getAbsolutePath(), opts);
            int sample = 1;
            // Halves while both sides stay at least screen size: 2160×3840 on a 1080×1920 screen
            // gives sample 2 and decodes at 1080×1920.
            while (opts.outWidth / (sample * 2) >= dm.widthPixels && opts.outHeight / (sample * 2) >= dm.heightPixels) {
                sample *= 2;
            }
            // Fresh options, so bounds-only decoding is not carried into the real decode.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            image = BitmapFactory.decodeFile(bgFile.getAbsolutePath(), opts);
        }
        bg = image;
        // Cleared first, so a theme without an image never keeps the previous theme's blur.
        blurredBg = null;
        isDefault = config == null || (config.isDefault && image == null);
        // No usable bgColor: the image's mean colour, or the app's primary colour
        int c = image != null ? Bitmap.createScaledBitmap(image, 1, 1, true).getPixel(0, 0)
                : context.getResources().getColor(R.color.primary_color);
        if (config != null && config.bgColor != null) {
            try {
                // An unparsable bgColor is logged and the fallback colour kept.
                c = Color.parseColor(config.bgColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Forces full opacity, e.g. 0x80112233 becomes 0xff112233.
        color = c | 0xff000000;
        fontColor = ColorUtil.isDarkColor(color) ? Color.WHITE : 0xff333333;
        if (image != null) {
            // The blur runs on an image one eighth the size, e.g. 1080×1920 becomes 135×240; max
            // keeps each side at least 1 pixel.
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / 8), Math.max(1, image.getHeight() / 8), true);
            blurredBg = BlurUtil.fastBlur(small, 8, false);
        }
    }

    /** Full-screen background: the image, or the theme colour (the default theme's drawable). */
    public void applyBackground(ImageView view) {
        showImage(view, bg);
    }

    public void applyBlurredBackground(ImageView view) {
        // With no blurred copy, the sharp background or the colour fallback is shown.
        showImage(view, blurredBg != null ? blurredBg : bg);
    }

    /** An ImageView gets the background; any other view the bar colour. */
    public void applyTheme(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            applyBackground((ImageView) view);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The top strip of the background, lined up with the full-screen one. */
    public void applyTitleTheme(ImageView view) {
        if (view == null) {
            return;
        }
        if (bg == null) {
            showImage(view, null);
            return;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Scales by the larger ratio and centres, as CENTER_CROP does against the whole screen: a
        // 1000×2000 image on 1080×1920 gets s 1.08 and shifts up 120 px, so a view at the top
        // shows the same strip.
        float s = Math.max(dm.widthPixels / (float) bg.getWidth(), dm.heightPixels / (float) bg.getHeight());
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((dm.widthPixels - bg.getWidth() * s) / 2, (dm.heightPixels - bg.getHeight() * s) / 2);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(m);
        view.setImageBitmap(bg);
    }

    public void applySearchBarTheme(View view) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void applyButtonTheme(ViewGroup view) {
        if (view != null) {
            view.setBackgroundColor(color);
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof TextView) {
                    ((TextView) view.getChildAt(i)).setTextColor(fontColor);
                }
            }
        }
    }

    public void applyFontColor(TextView view) {
        if (view != null) {
            view.setTextColor(fontColor);
        }
    }

    /** Secondary text: the font colour at 60% opacity. */
    public void applyFontTintColor(TextView view) {
        if (view != null) {
            // 0x99 is 153 of 255, about 60% alpha.
            view.setTextColor((fontColor & 0xffffff) | 0x99000000);
        }
    }

    /** Divider line: the font colour at 20% opacity. */
    public void applyDivider(LinearLayout view) {
        if (view != null) {
            // 0x33 is 51 of 255, 20% alpha.
            view.setBackgroundColor((fontColor & 0xffffff) | 0x33000000);
        }
    }

    /** "#rrggbb" of the theme colour. */
    public String getBgColor() {
        // The mask drops alpha and %06x pads to six digits, e.g. 0xff0a0b0c gives "#0a0b0c".
        return String.format("#%06x", color & 0xffffff);
    }

    public String getFontColor() {
        return String.format("#%06x", fontColor & 0xffffff);
    }

    private void showImage(ImageView view, Bitmap image) {
        if (view == null) {
            return;
        }
        // The image wins; with none, a default theme shows the app drawable and any other theme
        // its plain colour.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (image != null) {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), image));
        } else if (isDefault) {
            view.setImageResource(R.drawable.main_bg_color);
        } else {
            view.setImageDrawable(new ColorDrawable(color));
        }
    }
}
