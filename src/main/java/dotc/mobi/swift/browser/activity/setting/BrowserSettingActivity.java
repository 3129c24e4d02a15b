/*
 * Builds the browser settings screen. getData produces seven rows, and the detail texts for text
 * size, image quality, rotation and user agent are read from preferences when the list is built.
 * setItemAction wires each row to a checkbox listener or a click listener, chosen by the row's
 * title string id. Toggle rows are set from preferences before their listener is attached, and
 * clickable rows hand this activity to small listener classes. agentPicker shows a text-entry
 * dialog whose OK button passes the EditText to CustomAgentDialogListener.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BaseSettingActivity;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItemType;
import dotc.mobi.swift.browser.entity.AppEntity.GapType;

import java.util.ArrayList;
import java.util.List;

public class BrowserSettingActivity extends BaseSettingActivity {
    /**
     * Chooses which label the user-agent row gets in setItemAction: 1 to 4 map to default,
     * desktop, mobile and custom. As an int field it is 0 until assigned, and 0 leaves the row
     * text untouched.
     */
    int mAgentChoice;
    /**
     * Holds the user-agent row's detail TextView after setItemAction has handled that row; it is
     * null before then.
     */
    TextView mAgentTextView = null;

    public BrowserSettingActivity() {
    }

    @Override
    public void setItemAction(LinearLayout item, AppSetItem setItem) {
        if(item == null || setItem==null){
            return;
        }
        switch (setItem.mTitleId) {
            case R.string.swip_forward_back:
                // setChecked runs before the listener is attached, so setting the box from
                // preferences does not fire SwapCheckListener.
                CheckBox cb_action=(CheckBox)item.findViewById(R.id.cb_action);
                cb_action.setChecked(mPreferences.isSwipeMode());
                cb_action.setOnCheckedChangeListener(new SwapCheckListener(this));
                break;
            case R.string.screen_rotation:
                // The rotation, user-agent, font-size and image-quality rows attach their listener
                // to the whole layout_item view, so a tap anywhere on the row triggers it.
                item.findViewById(R.id.layout_item).setOnClickListener(new RotationEntryClickListener(this));
                break;
            case R.string.title_user_agent:
            {
                mAgentTextView = (TextView)item.findViewById(R.id.content_detail);
                // Values outside 1 to 4 leave the TextView's existing text unchanged.
                switch (mAgentChoice) {
                    case 1:
                        mAgentTextView.setText(getResources().getString(R.string.agent_default));
                        break;
                    case 2:
                        mAgentTextView.setText(getResources().getString(R.string.agent_desktop));
                        break;
                    case 3:
                        mAgentTextView.setText(getResources().getString(R.string.agent_mobile));
                        break;
                    case 4:
                        mAgentTextView.setText(getResources().getString(R.string.agent_custom));
                        break;
                    default:
                        break;
                }
                // The click listener goes on the row's layout_item, not on the detail TextView
                // that was just filled in.
                agent((RelativeLayout) item.findViewById(R.id.layout_item));
            }
            break;
            case R.string.notification_mode:
                CheckBox cb_setting=(CheckBox)item.findViewById(R.id.cb_action);
                cb_setting.setChecked(mPreferences.isQuickAccessSearch());
                cb_setting.setOnCheckedChangeListener(new NotifyCheckListener(this));
                break;
            case R.string.settings_statusbar_state:
                CheckBox cb_status=(CheckBox)item.findViewById(R.id.cb_action);
                // The box represents the status bar being shown, so it is checked when
                // isHideStatus is false.
                cb_status.setChecked(!mPreferences.isHideStatus());
                cb_status.setOnCheckedChangeListener(new StatusBarSwitchListener(this));
                break;
            case R.string.font_size:
                foutSet((RelativeLayout) item.findViewById(R.id.layout_item));
                break;
            case R.string.img_quelity://图片质量设置
                imageQuality((RelativeLayout)item.findViewById(R.id.layout_item));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshView is called on every resume, not only after creation.
        refreshView();
    }

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.broser_set);
    }

    //代理设置
    public void agent(RelativeLayout rLayout){
        rLayout.setOnClickListener(new UserAgentClickListener(this));
    }

    public void agentPicker() {
        AlertDialog.Builder otalert = new AlertDialog.Builder(mActivity);
        otalert.setTitle(getResources().getString(R.string.title_user_agent));
        // The EditText is given to the OK listener, so it can read whatever text is in the box
        // when OK is pressed; closing the dialog any other way means that listener is never
        // called.
        final EditText settext = new EditText(this);
        otalert.setView(settext);
        otalert.setPositiveButton(getResources().getString(R.string.action_ok), new CustomAgentDialogListener(this, settext));
        otalert.show();
    }

    //字体设置
    public void foutSet(RelativeLayout rLayout){
        rLayout.setOnClickListener(new WebFontSettingClickListener(this));
    }

    //图片质量
    public void imageQuality(RelativeLayout rLayout){
        rLayout.setOnClickListener(new ImageQualityClickListener(this));
    }

    /**
     * Maps the stored text-size index to a label: 4 gives small, 3 medium and 2 large. Any other
     * value, for example 1 or 5, keeps the medium label assigned before the checks.
     */
    public String getTextSizeStr() {
        int nIndex = mPreferences.getTextSize();
        CharSequence size = getResources().getText(R.string.settings_webview_font_medium);
        if(nIndex==4){
            size=getResources().getText(R.string.size_small);
        }else if(nIndex==3){
            size=getResources().getText(R.string.settings_webview_font_medium);
        }else if(nIndex==2){
            size=getResources().getText(R.string.size_large);
        }
        return size.toString();
    }

    public String getImageQualityStr() {
        final Constants.ImagQuality quality = mPreferences.getImageQuality();
        CharSequence size = getResources().getText(R.string.settings_img_quality_medium);
        // LOW, MEDIUM and HIGH each pick their own label; the medium label assigned above would
        // cover any constant not listed.
        switch (quality) {
            case LOW:
                size = getResources().getText(R.string.settings_img_quality_low);
                break;
            case MEDIUM:
                size = getResources().getText(R.string.settings_img_quality_medium);
                break;
            case HIGH:
                size = getResources().getText(R.string.settings_img_quality_high);
                break;
        }
        return size.toString();
    }


    @Override
    public List<AppSetItem> getData() {
        List<AppSetItem> appSetItems=new ArrayList<>();
        // Detail texts are computed when the list is built, so they show the preference values as
        // of this call.
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.GAPLINE,
                R.string.font_size,
                getTextSizeStr(),
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.GAPLINE,
                R.string.img_quelity,
                getImageQualityStr(),
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.GPAGROUP,
                R.string.screen_rotation,
                getRotationType(),
                true));
        // The three TOGGLE rows pass an empty detail string because setItemAction shows their
        // state through the checkbox.
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.TOGGLE, GapType.GAPLINE,
                R.string.settings_statusbar_state,
                "",
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.TOGGLE, GapType.GAPLINE,
                R.string.swip_forward_back,
                "",
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.TOGGLE, GapType.GPAGROUP,
                R.string.notification_mode,
                "",
                true));
        // getUserAgent returns null here when the stored choice is outside 1 to 4.
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.NONE,
                R.string.title_user_agent,
                getUserAgent(),
                true));
        return appSetItems;
    }

    public String getRotationType(){
        int nOrientation = mPreferences.getRotationMode();
        final int[] orientations = new int[]{
                R.string.settings_rotation_follow_system,
                R.string.settings_rotation_landscape,
                R.string.settings_rotation_portrait,
        };
        // The stored mode indexes a three-entry array: 0 follows the system, 1 is landscape and 2
        // is portrait; any other value throws ArrayIndexOutOfBoundsException.
        return getResources().getString(orientations[nOrientation]);
    }

    public String getUserAgent(){
        // Returns null when the stored choice is not 1 to 4; there is no fallback label.
        int agent = mPreferences.getAgentChoose();
        String userAgent=null;
        switch (agent){
            case 1:
                userAgent = getResources().getString(R.string.agent_default);
                break;
            case 2:
                userAgent = getResources().getString(R.string.agent_desktop);
                break;
            case 3:
                userAgent = getResources().getString(R.string.agent_mobile);
                break;
            case 4:
                userAgent = getResources().getString(R.string.agent_custom);
                break;
            default:
                break;
        }
        return userAgent;
    }
}
