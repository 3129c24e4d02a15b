/*
 * Builds the download settings screen with two rows: the download location, whose detail shows a
 * shortened path, and a delete-after-install toggle. setItemAction keeps the location row's layout
 * in mLayout and attaches its click listener. onActivityResult later stores a newly picked folder
 * through the resource loader and updates that row's detail text, so the row must be set up before
 * a result arrives.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BaseSettingActivity;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItemType;
import dotc.mobi.swift.browser.entity.AppEntity.GapType;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadSettingActivity extends BaseSettingActivity {
    private String mPath = null;

    private Context mContext = DownloadSettingActivity.this;
    /**
     * Maximum number of characters of the path tail shown in the location row.
     */
    private final int mMaxShowPathLength = 9;
    /**
     * Assigned only when the location row goes through setItemAction; onActivityResult reads its
     * detail TextView.
     */
    private RelativeLayout mLayout = null;

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.download_set);
    }



    public DownloadSettingActivity() {
    }

    @Override
    public void setItemAction(LinearLayout item, AppSetItem setItem) {
        if (item == null || setItem == null) {
            return;
        }
        switch (setItem.mTitleId) {
            case R.string.download_loaction:
                mLayout=(RelativeLayout)item.findViewById(R.id.layout_item);
                mLayout.setOnClickListener(new DownloadLocationClickListener(this));
                break;
            case R.string.delete_after_install:
                CheckBox cb_action = (CheckBox) item.findViewById(R.id.cb_action);
                cb_action.setChecked(mPreferences.isDeleteAfterInstall());
                // The box is set before the listener is attached, so the starting state does not
                // fire DownloadNotifySwitchListener.
                cb_action.setOnCheckedChangeListener(new DownloadNotifySwitchListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 100 is handled, and it needs a "path" extra; requestCode is not
        // checked, and every code still reaches the base implementation.
        switch (resultCode) {
            case 100:
                mPath = intent.getStringExtra("path");
                // The new folder is stored and shown right away, without rebuilding the list.
                AppManager.getInstance().getResourceLoader().setDownload(mPath);
                ((TextView) mLayout.findViewById(R.id.content_detail)).setText(maxDownLoadPath(mPath));
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Joins the root path and the folder, then keeps the part from the last slash on: "/Download"
     * (9 chars) is shown whole, while "/BrowserFiles" (13) becomes "/..." plus its last 9 chars,
     * "/...wserFiles". A joined path of 9 chars or fewer gives an empty string.
     */
    private String maxDownLoadPath(String str) {

        String newDownPath = "";
        String allPath = FileUtils2.getRootPath(mContext) + File.separator + str;
        if (allPath.length() > mMaxShowPathLength) {
            newDownPath = allPath.substring(allPath.lastIndexOf("/"), allPath.length());
            if (newDownPath.length() > mMaxShowPathLength) {
                newDownPath = "/..." + newDownPath.substring(newDownPath.length() - mMaxShowPathLength, newDownPath.length());
            }
            return newDownPath;
        }
        return "";
    }

    @Override
    public List<AppSetItem> getData() {
        List<AppSetItem> appSetItems = new ArrayList<>();
        // The stored folder is shortened the same way onActivityResult shortens a newly picked
        // one.
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.MORE, GapType.GAPLINE,
                R.string.download_loaction,
                maxDownLoadPath(mPreferences.getDownload()),
                true));
        appSetItems.add(AppSetItem.formatItem(
                -1,
                AppSetItemType.TOGGLE, GapType.GAPLINE,
                R.string.delete_after_install,
                "",
                true));
        return appSetItems;
    }

}
