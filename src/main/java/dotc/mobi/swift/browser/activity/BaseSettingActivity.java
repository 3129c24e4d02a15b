/*
 * Builds a settings screen inside a shared container layout. onCreate inflates the container and
 * sets up a custom toolbar header with a back button and title, then calls the initContentView and
 * initData hooks. initData asks getData for AppSetItem entries. For each entry it inflates a row
 * chosen by the item's type, plus a gap view chosen by its gap type, and passes the row to
 * setItemAction so a subclass can wire it up. refreshView clears the container and repeats the
 * content and data steps, and a theme change reapplies the blurred background and title color.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.manager.ThemeManager;

import java.util.List;

public class BaseSettingActivity extends ThemableActivity {
    protected static final int API = Build.VERSION.SDK_INT;
    protected ImageView mImvLogo = null;
    protected View mImvBack = null;
    protected TextView mTvtile = null;
    /**
     * Holds the list returned by the most recent getData call; it is null when a subclass supplies
     * no rows.
     */
    protected List<AppSetItem> mData = null;
    /**
     * mContext and mActivity both point at this activity once onCreate has run and are null before
     * that.
     */
    public Context mContext;
    protected Activity mActivity;
    private ImageView imgViewBg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide the toolbar, container and imgViewBg ids that the later lookups
        // use.
        setContentView(R.layout.seting_general_container);
        mContext = this;
        mActivity = this;
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);

        // Order matters: the header is set first, then any subclass content, and then the data
        // rows are appended into the container.
        initHeadView();
        initContentView();
        initData();
    }

    /**
     * Hides the toolbar's default title and home icon and shows the common_head_bar custom view
     * instead. The header views are then looked up inside that custom view rather than in the
     * activity layout.
     */
    public void initHeadView() {
        Toolbar head = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(head);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.common_head_bar);

        View customV = actionBar.getCustomView();

        mImvBack = customV.findViewById(R.id.common_head_back);
        mImvLogo = (ImageView) customV.findViewById(R.id.common_head_img2);
        mImvLogo.setImageResource(R.drawable.menu_set);
        mTvtile = (TextView) customV.findViewById(R.id.common_head_title);
        // The title comes from getSettingName, so a subclass changes the heading by overriding
        // that method.
        mTvtile.setText(getSettingName());
        mImvBack.setOnClickListener(new BaseSettingFinishListener(BaseSettingActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Default heading; subclasses override it to name their own screen.
     */
    public String getSettingName() {
        return this.getResources().getString(R.string.main_title_setting);
    }

    /**
     * The container is emptied first; without that, rebuilding would append a second copy of every
     * row after the existing ones.
     */
    public void refreshView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.removeAllViews();
        initContentView();
        initData();
    }

    /**
     * Appends one row to the container and returns it. The row comes from mType and the spacer
     * after it comes from mGapType. The row is added before its gap view, so each gap sits below
     * its own row.
     */
    private LinearLayout addAppSetItem(AppSetItem item) {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.setVerticalScrollBarEnabled(false);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = null;
        LinearLayout itemLayout = null;

        // GAPLINE gets a divider styled by the theme, GPAGROUP a group gap and NONE an empty gap;
        // any other value leaves linearLayout null, and no gap is added.
        switch (item.mGapType) {
            case GAPLINE:
                linearLayout = (LinearLayout) inflater.inflate(R.layout.div_gap_line, null);
                ThemeManager.getInstance().applyDivider(linearLayout);
                break;
            case GPAGROUP:
                linearLayout = (LinearLayout) inflater.inflate(R.layout.div_gap_group, null);
                break;
            case NONE:
                linearLayout = (LinearLayout) inflater.inflate(R.layout.div_gap_none, null);
                break;
        }

        switch (item.mType) {
            case TOGGLE:
                itemLayout = (LinearLayout) inflater.inflate(R.layout.setting_toggle_item, null);
                View action = itemLayout.findViewById(R.id.layout_item);
                TextView title = (TextView) itemLayout.findViewById(R.id.content_title);
                // A negative icon id means no icon, so the image is set to GONE and takes no
                // space. For example, -1 hides it, while any id of 0 or more is loaded as a
                // drawable resource.
                if (item.mIconId.intValue() < 0) {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.GONE);
                } else {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.VISIBLE);
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setImageResource(item.mIconId);
                }
                break;
            // Uses the same layout as TOGGLE but replaces the checkbox background with
            // check_box_blu.
            case TOGGLECHECK:
                itemLayout = (LinearLayout) inflater.inflate(R.layout.setting_toggle_item, null);
                View action1 = itemLayout.findViewById(R.id.layout_item);
                TextView title1 = (TextView) itemLayout.findViewById(R.id.content_title);
                ((CheckBox) itemLayout.findViewById(R.id.cb_action))
                        .setBackgroundResource(R.drawable.check_box_blu);
                if (item.mIconId.intValue() < 0) {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.GONE);
                } else {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.VISIBLE);
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setImageResource(item.mIconId);
                }
                break;
            case MORE:
                itemLayout = (LinearLayout) inflater.inflate(R.layout.setting_more_item, null);
                View action2 = itemLayout.findViewById(R.id.layout_item);
                TextView title2 = (TextView) itemLayout.findViewById(R.id.content_title);
                TextView desc2 = (TextView) itemLayout.findViewById(R.id.content_detail);
                // Only the detail text gets the theme's tint color; the title keeps the layout's
                // color.
                ThemeManager.getInstance().applyFontTintColor(desc2);

                if (item.mIconId.intValue() < 0) {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.GONE);
                } else {
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setVisibility(View.VISIBLE);
                    ((ImageView) itemLayout.findViewById(R.id.content_img)).setImageResource(item.mIconId);
                }

                // An empty or null description hides both the detail text and the arrow image with
                // INVISIBLE, so they keep their space and rows stay aligned.
                if (TextUtils.isEmpty(item.mDesc)) {
                    ((TextView) itemLayout.findViewById(R.id.content_detail)).setVisibility(View.INVISIBLE);
                    ((ImageView) itemLayout.findViewById(R.id.action_img)).setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) itemLayout.findViewById(R.id.action_img)).setVisibility(View.VISIBLE);
                    ((TextView) itemLayout.findViewById(R.id.content_detail)).setVisibility(View.VISIBLE);
                    ((TextView) itemLayout.findViewById(R.id.content_detail)).setText(item.mDesc);
                }
                break;
            // Mid-text rows show only the title, which is filled in after the switch.
            case MIDTEXT:
                itemLayout = (LinearLayout) inflater.inflate(R.layout.setting_mid_text_item, null);
                View action3 = itemLayout.findViewById(R.id.layout_item);
                TextView title3 = (TextView) itemLayout.findViewById(R.id.content_title);
                break;
            default:
                break;
        }

        container.addView(itemLayout);

        if (linearLayout != null) {
            container.addView(linearLayout);
        }

        // Runs for every row type: a negative title id hides the title; otherwise the value is
        // used as a string resource id.
        if (item.mTitleId.intValue() < 0) {
            ((TextView) itemLayout.findViewById(R.id.content_title)).setVisibility(View.GONE);
        } else {
            ((TextView) itemLayout.findViewById(R.id.content_title)).setVisibility(View.VISIBLE);
            ((TextView) itemLayout.findViewById(R.id.content_title)).setText(item.mTitleId
                    .intValue());
        }
        return itemLayout;
    }

    /**
     * Returns without adding anything when getData gives null. Otherwise rows are built in list
     * order, and each one is passed to setItemAction right after it is added.
     */
    public void initData() {
        mData = getData();
        if (mData == null) {
            return;
        }
        for (AppSetItem item : mData) {
            LinearLayout itemLayout = addAppSetItem(item);
            setItemAction(itemLayout, item);
        }
    }

    /**
     * Hook that runs before initData and on every refreshView; it does nothing by default.
     */
    public void initContentView() {

    }

    /**
     * Hook that supplies the rows; returning null leaves the screen with only its header.
     */
    public List<AppSetItem> getData() {
        return null;
    }

    /**
     * Hook that receives each inflated row along with its item, so a subclass can attach click
     * handling or state.
     */
    public void setItemAction(LinearLayout itemLayout, AppSetItem item) {

    }

    /**
     * Reapplies the blurred background and the title color whenever the theme settings are
     * applied.
     */
    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
        ThemeManager.getInstance().applyFontColor(mTvtile);
    }
}
