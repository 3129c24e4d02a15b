/*
 * Settings screen for choosing which browsing data to clear and for the clear-on-exit switch.
 * getData returns the rows in display order, and setItemAction then binds each row by its title
 * id: it restores the check box from preferences, counts each checked clear kind into selectedNum,
 * and attaches a per-kind listener. The Clear row gets a ClearDataClickListener, which reads
 * selectedNum to choose a dialog, and ClearConfirmListener later reads the same preference flags
 * to decide what to wipe and calls showToast.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BaseSettingActivity;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItemType;
import dotc.mobi.swift.browser.entity.AppEntity.GapType;
import org.common.io.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmptyDataActivity extends BaseSettingActivity {

    @Override
    public void setItemAction(LinearLayout itemView, final AppEntity.AppSetItem item) {
        // Rows without a view or an item are skipped, so nothing is bound or counted for them.
        if (itemView == null || item == null) {
            return;
        }
        // Items are matched by mTitleId, so each row's title id from getData must equal one of
        // these cases or the row gets no action.
        switch (item.mTitleId) {
            case R.string.settings_empty:
                final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_action);
                // The clear-on-exit switch is restored but not added to selectedNum, so on its own
                // it never opens the confirm dialog.
                checkBox.setChecked(mPreferences.isEmptyDataOnExit());
                checkBox.setOnCheckedChangeListener(new EmptyDataCheckListener(this));
                break;
            case R.string.settings_cookie:
                final CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_action);
                cb.setChecked(mPreferences.isClearCookies());
                // Counting after setChecked ties selectedNum to the stored flags: with cookies,
                // history and cache stored true and the rest false, it ends at 3 once all rows are
                // bound.
                if (cb.isChecked()) {
                    selectedNum++;
                }
                cb.setOnCheckedChangeListener(new EmptyDataItemListenerD(this));
                break;
            case R.string.settings_history:
                final CheckBox cbAction = (CheckBox) itemView.findViewById(R.id.cb_action);
                cbAction.setChecked(mPreferences.isClearHistory());
                if (cbAction.isChecked()) {
                    selectedNum++;
                }
                cbAction.setOnCheckedChangeListener(new EmptyDataItemListenerE(this));
                break;
            case R.string.settings_cache:
                final CheckBox cbActionCache = (CheckBox) itemView.findViewById(R.id.cb_action);
                cbActionCache.setChecked(mPreferences.isClearCache());
                if (cbActionCache.isChecked()) {
                    selectedNum++;
                }
                cbActionCache.setOnCheckedChangeListener(new EmptyDataItemListenerF(this));
                break;
            case R.string.settings_account_pwd:
                final CheckBox checkBoxPwd = (CheckBox) itemView.findViewById(R.id.cb_action);
                checkBoxPwd.setChecked(mPreferences.isClearTabForm());
                if (checkBoxPwd.isChecked()) {
                    selectedNum++;
                }
                checkBoxPwd.setOnCheckedChangeListener(new EmptyDataItemListenerG(this));
                break;
            case R.string.settings_location:
                final CheckBox checkBoxLocation = (CheckBox) itemView.findViewById(R.id.cb_action);
                checkBoxLocation.setChecked(mPreferences.isClearLocation());
                if (checkBoxLocation.isChecked()) {
                    selectedNum++;
                }
                checkBoxLocation.setOnCheckedChangeListener(new EmptyDataItemListenerH(this));
                break;
            case R.string.clear:
                // The click listener goes on the inner layout_item layout, not on itemView itself.
                clear((RelativeLayout) itemView.findViewById(R.id.layout_item));
                break;
            default:
                break;
        }
    }

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.empty_data);
    }

    // Number of data kinds currently checked for clearing
    int selectedNum = 0;

    private void clear(RelativeLayout view) {
        view.setOnClickListener(new ClearDataClickListener(this));
    }

    public void showToast() {
        // Called by ClearConfirmListener after the chosen data kinds have been cleared.
        ToastUtils.show(this, R.string.data_clear_toast);
    }

    @Override
    public List<AppEntity.AppSetItem> getData() {
        List<AppEntity.AppSetItem> itemList = new ArrayList<AppSetItem>();
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLE, GapType.GAPLINE, R.string.settings_empty, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.GAPLINE, R.string.settings_cookie, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.GAPLINE, R.string.settings_account_pwd, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.GAPLINE, R.string.settings_history, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.GAPLINE, R.string.settings_cache, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.NONE, R.string.settings_location, "", true));
        itemList.add(AppEntity.AppSetItem
                .formatItem(-1, AppSetItemType.MIDTEXT, GapType.GAPLINE, R.string.clear, "", true));

        return itemList;
    }
}
