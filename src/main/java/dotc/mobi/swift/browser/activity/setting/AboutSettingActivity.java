/*
 * Builds the About settings screen from two clickable rows, both of item type MORE with an empty
 * detail text. getData supplies the rows in display order. setItemAction takes a row view and its
 * AppSetItem and, based on the item's title string id, attaches one of two link listeners to the
 * row's layout_item view.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BaseSettingActivity;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItemType;
import dotc.mobi.swift.browser.entity.AppEntity.GapType;

import java.util.ArrayList;
import java.util.List;

public class AboutSettingActivity extends BaseSettingActivity {
    public AboutSettingActivity() {
    }
    @Override
    public void setItemAction(LinearLayout item, AppSetItem setItem) {
        // A missing view or item is skipped instead of failing.
        if(item == null || setItem==null){
            return;
        }
        switch (setItem.mTitleId) {
            case R.string.about_set_agreement:
                privacy((RelativeLayout)item.findViewById(R.id.layout_item));
                break;
            case R.string.about_set_privacy:
                agreement((RelativeLayout)item.findViewById(R.id.layout_item));
                break;
            // Titles other than the two About entries get no click behaviour.
            default:
                break;
        }
    }

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.about_agreement);
    }

    //服务条款
    public void agreement(RelativeLayout rLayout){
        // setOnClickListener replaces any earlier listener on the layout, so calling this again
        // does not stack listeners.
        rLayout.setOnClickListener(new AgreementLinkListener(this));
    }

    //隐私声明
    public void privacy(RelativeLayout rLayout){
        rLayout.setOnClickListener(new PrivacyLinkListener(this));
    }

    @Override
    public List<AppSetItem> getData() {
        List<AppSetItem> appSetItems=new ArrayList<>();
        // Both rows pass an empty detail string; they differ only in gap type, GAPLINE on the
        // first row and NONE on the last.
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.GAPLINE,
                R.string.about_set_agreement,
                "",
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.NONE,
                R.string.about_set_privacy,
                "",
                true));
        return appSetItems;
    }
}
