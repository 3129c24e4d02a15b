/*
 * Supplies the cells of a footer menu grid from a list of menu entries, keeping either the first
 * row of at most eight entries or the entries after it. The constructor trims the list and looks
 * up the three title colours once. getView then inflates or reuses a cell through
 * FootbarMenuHolder, sizes the icon frame by screen orientation and colours the title by the
 * entry's state. It also shows a red-dot badge on the update, settings and download entries, based
 * on current app state.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;
import mobi.ellaria.browser.upgradelibrary.UpgradeManager;

import java.util.List;

public class FootbarMenuAdapter
        extends
            BaseAdapter
{
    private List<AppEntity.MenuItem> items = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private Resources resources = null;
    // max item count of every line
    private int maxCount = 8;
    private final int flagOne = 1;
    private final int flagTwo = 2;
    private Integer searchColor = 0;
    private Integer blueColor = 0;
    private Integer grayColor = 0;
    private Configuration configuration = null;

    /**
     * Trimming happens only when there are more than eight entries; a list of eight or fewer is
     * kept whole whatever the flag. With eleven entries, flag 1 keeps indices 0 to 7 and any other
     * flag keeps indices 8 to 10. subList returns a view backed by the caller's list, so later
     * changes to that list show through here.
     */
    public FootbarMenuAdapter(Context context, List<AppEntity.MenuItem> items, int flag)
    {
        this.context = context;
        if (items != null)
        {
            if (items.size() > maxCount)
            {
                if (flag == flagOne && items.size() > maxCount)
                    items = items.subList(0, maxCount);
                else
                { // two line
                    items = items.subList(maxCount, items.size());
                }
            }
        }else{
            items = null;
        }
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.resources = this.context.getResources();
        // Colours are looked up once here so getView does not read resources for every cell.
        searchColor = resources.getColor(R.color.search_btn_txt_color);
        blueColor = resources.getColor(R.color.blue_btn_color);
        grayColor = resources.getColor(R.color.downlaod_txt_gray_color);
        configuration = this.context.getResources().getConfiguration();
    }

    @Override
    public int getCount()
    {
        // A null list, as from a null constructor argument, yields an empty grid.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem( int position )
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId( int position )
    {
        // Every cell reports id 0, so the id cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // A new cell has its child views looked up once and stored as its tag; a recycled cell
        // reuses them, so every property set below must be set on each path or it keeps the
        // previous entry's value.
        FootbarMenuHolder holder = null;
        if (convertView == null)
        {
            holder = new FootbarMenuHolder();
            convertView = this.inflater.inflate(R.layout.footbar_menu_item,
                    null);
            holder.favicon = (FrameLayout) convertView
                    .findViewById(R.id.footbar_menu_item_main);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.footbar_menu_item_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.footbar_menu_item_txt);
            holder.tipIcon = (ImageView) convertView
                    .findViewById(R.id.footbar_menu_item_img_tips);
            convertView.setTag(holder);
        } else
        {
            holder = (FootbarMenuHolder) convertView.getTag();
        }
        AppEntity.MenuItem item = this.items.get(position);
        // The cast requires the frame's parent in footbar_menu_item to be a LinearLayout,
        // otherwise it throws ClassCastException. The params object is edited in place and
        // reapplied below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.favicon.getLayoutParams();
        holder.favicon.setFocusable(false);
        holder.image.setFocusable(false);
        // In portrait the frame always wraps its content; in landscape a titled entry gets a
        // square of foot_menu_item_tiny pixels and an untitled one a foot_menu_item_big square.
        // Any other orientation value leaves the recycled cell's size untouched.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (!TextUtils.isEmpty(item.mName))
            {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.mName);
                // State 0 maps to the search text colour, 1 to blue and any other value to gray.
                Integer color = item.getmState() == 0?searchColor:item.getmState() == 1?blueColor:grayColor;
                holder.title.setTextColor(color);
            } else
            {
                holder.title.setVisibility(View.GONE);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (!TextUtils.isEmpty(item.mName))
            {
                layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.foot_menu_item_tiny);
                layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.foot_menu_item_tiny);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.mName);
                Integer color = item.getmState() == 0?searchColor:item.getmState() == 1?blueColor:grayColor;
                holder.title.setTextColor(color);
            } else
            {
                holder.title.setVisibility(View.GONE);
                layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.foot_menu_item_big);
                layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.foot_menu_item_big);
            }
        }
        // Reapplying the params is what makes the size change take effect.
        holder.favicon.setLayoutParams(layoutParams);
        holder.image.setImageResource(item.mImgId);
        // deciding whether to show the red dot
        if (item.mImgId == R.drawable.menu_update){
            if( AppManager.getInstance().getTabManager().shouldCheckUpdate() ){
                holder.tipIcon.setVisibility(View.VISIBLE);
            }else{
                holder.tipIcon.setVisibility(View.INVISIBLE);
            }
        } else if (item.mImgId == R.drawable.menu_set){
            if (UpgradeManager.getInstance(context).isUpgradeAvailable()){
                holder.tipIcon.setVisibility(View.VISIBLE);
            }else{
                holder.tipIcon.setVisibility(View.INVISIBLE);
            }
        } else if (item.mImgId == R.drawable.menu_download) {
            // The download badge shows while a download is running or while at least one new
            // download is counted.
            if (AppManager.getInstance().getDownloadManager().isHaveDownLoading() || FileUtils2.getNewDownloadCount(context) > 0) {
                holder.tipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tipIcon.setVisibility(View.INVISIBLE);
            }
        } else{
            holder.tipIcon.setVisibility(View.GONE);
        }
        // Clearing focusability on the cell and its children leaves item clicks to the grid.
        convertView.setFocusable(false);
        return convertView;
    }
}
