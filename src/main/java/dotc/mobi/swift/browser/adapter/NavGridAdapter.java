/*
 * Fills a navigation grid of saved sites and folders and, in NAV_MODEL outside edit mode, adds a
 * trailing add cell after the list. The count and which cell is the add cell depend on the
 * callback's model and edit flag, read again on each call, so the owner must notify the adapter
 * when either changes. getView takes a cell's icon from the entry's bitmap, a nested
 * NavGridAdapter2 preview for folders, a packaged or downloaded image, or NavIconLoader. It then
 * attaches fresh listeners that report the position to the callback.
 */
package dotc.mobi.swift.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NavIconLoader;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.view.RoundImageView;

import java.io.File;
import java.util.List;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

public class NavGridAdapter
        extends
            BaseAdapter
{
    final String TAG = "NavGridAdapter";
    /**
     * Package-visible so the listener classes can reach the callback directly.
     */
    NavGridCallback actionListener = null;
    Context context = null;
    private List<AppEntity.NavItem> navItems = null;
    /**
     * Shared entry for the trailing add cell; its title comes from app resources through the
     * BrowserApp singleton when the adapter is created.
     */
    private AppEntity.NavItem finalAddItem = new AppEntity.NavItem(BrowserApp
            .getInstance().getResources().getText(R.string.nav_site_0)
            .toString(), "", "", NavItemType.FINALADD, false, false, "");
    LayoutInflater inflater = null;
    /**
     * -1 hides no cell; see the end of getView.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition( int position )
    {
        selectedPosition = position;
    }

    public void setItems( List<AppEntity.NavItem> items )
    {
        navItems = items;
    }

    /**
     * Chooses the cell layout: 2 means navmerge_item, any other value navigate_item.
     */
    private int mode;

    public NavGridAdapter(Context context, NavGridCallback listener, int mode)
    {
        super();
        actionListener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    /**
     * With five entries, NAV_MODEL outside edit mode counts 6, the sixth being the add cell; in
     * edit mode the extra is dropped and the count is 5; FOLDER_MOD counts 5. With no list
     * NAV_MODEL counts 1, only the add cell, and FOLDER_MOD counts 0.
     */
    @Override
    public int getCount()
    {
        int count = 0;
        switch (actionListener.getNavGridModel())
        {
        case NAV_MODEL:
            count += 1;
            break;
        case FOLDER_MOD:
            break;
        }
        if (navItems != null)
        {
            if (actionListener.isEdit() == true)
            {
                count = navItems.size();
            } else
            {
                count += navItems.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem( int position )
    {

        return position;
    }

    @Override
    public long getItemId( int position )
    {

        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        NavGridViewHolder holder = null;
        if (convertView == null)
        {
            holder = new NavGridViewHolder(this);
            if (mode == 2)
            {
                convertView = inflater.inflate( R.layout.navmerge_item, null );
            } else
            {
                convertView = inflater.inflate( R.layout.navigate_item, null );
            }
            holder.image = (RoundImageView)convertView.findViewById( R.id.image );
            holder.footerView = convertView.findViewById( R.id.content_frame );
            holder.title = (TextView)convertView.findViewById( R.id.text );
            holder.icon = (ImageView)convertView.findViewById( R.id.deleteButton );
            holder.grid = (GridView)convertView.findViewById( R.id.gridview );
            holder.headerView = convertView.findViewById( R.id.mask );
            convertView.setTag(holder);
        } else
        {
            holder = (NavGridViewHolder)convertView.getTag();
        }
        
        ThemeManager.getInstance().applyFontColor(holder.title);
        AppEntity.NavItem item = null;
        // The position just past the last entry is the add cell, matching the extra cell counted
        // in getCount; with no list that is position 0.
        if ( this.actionListener.getNavGridModel() == NavGridMode.NAV_MODEL
                && actionListener.isEdit() == false
                && position == (this.navItems == null ? 0 : this.navItems.size()) )
        {
            item = finalAddItem;
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else
        {
            // Any other position past the list is logged and the view returned without rebinding.
            if (position >= this.navItems.size())
            {
                ALog.d(TAG, 2, "Model: "
                        + this.actionListener.getNavGridModel() + " post:"
                        + position);
                return convertView;
            }
            item = navItems.get(position);
        }
        if (item.mType == NavItemType.FINALADD)
        {
            holder.grid.setVisibility(View.GONE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource( R.drawable.add_home_img );
            holder.title.setText(this.finalAddItem.mTitle);
            holder.image.setBackgroundResource( R.color.transparent );
            holder.icon.setVisibility(View.INVISIBLE);
        } else if (item.mType == NavItemType.NAVMORE)
        {
            holder.grid.setVisibility(View.GONE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource( R.drawable.ico_nav );
            holder.title.setText(item.mTitle);
            holder.image.setBackgroundResource( R.color.transparent );
            holder.icon.setVisibility(View.INVISIBLE);
        } else
        {
            holder.title.setText(item.mTitle);
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Asset subfolder for packaged icons: nav_home for DEFAULT entries, add_url for the
            // rest.
            String folder = "add_url";
            if (item.mType == NavItemType.DEFAULT)
            {
                folder = "nav_home";
            } else
            {
                folder = "add_url"; 
            }
            // The delete button appears only in edit mode on an editable entry; INVISIBLE keeps
            // the cell layout stable.
            if( actionListener.isEdit() == false || item.mCanEdit == false)
            {
                holder.icon.setVisibility(View.INVISIBLE);
            }else{
                holder.icon.setVisibility(View.VISIBLE);
            }
            // Only folders show the nested grid; a plain entry clears any recycled image first so
            // an old icon does not stay while a new one loads.
            if (item.mIsDir)
            {
                holder.grid.setVisibility(View.VISIBLE);
            }else{
                holder.grid.setVisibility(View.GONE);
                holder.image.setImageResource(0);
                holder.image.setBackgroundResource( R.color.transparent );
            }
            if (item.mBitmap != null)
            {
                
                holder.image.setBackgroundResource( R.color.transparent );
 
                Drawable drawable =  new BitmapDrawable( context.getResources(),item.mBitmap);
                holder.image.setImageDrawable(drawable);
            }else{
                holder.image.setBackgroundResource( R.color.transparent );
                holder.image.setImageResource( R.drawable.ic_webpage );
                // Folders without a bitmap preview their children in a nested grid with two
                // columns for up to four children and three beyond. Cells are square, 38dp split
                // evenly; at density 2 that is 76 pixels, so 3 children give 38-pixel cells and 5
                // children give 25-pixel cells after integer division.
                if (item.mIsDir)
                {
                    int count = item.mChildren == null ? 0
                            : item.mChildren.size();
                    int colNumber = 2;
                    if( count > 4)
                      colNumber = 3;
                    int cellWidth = ScreenUtils.dp2px( context, 38 ) / colNumber;
                    int cellHeight = cellWidth;
                    NavGridAdapter2 adapter = new NavGridAdapter2(this,item,position,cellWidth, cellHeight, this);
                    holder.grid.setAdapter( adapter );
                    holder.grid.setNumColumns( colNumber );
                    holder.grid.setHorizontalSpacing(5);
                    holder.grid.setVerticalSpacing(3);
                    holder.image.setImageResource(0);
                    holder.image.setBackgroundResource( R.drawable.gray_btn_style ); 
                }else if (item.mImgUrl.startsWith("images")) { 
                    String localPath = PageUrls.getResourcePath(context, Constants.ResourceType.NAVHOME) + File.separator + folder;
                    String fullPath = localPath + File.separator + item.mImgUrl;
                    if (FileUtils2.exists(fullPath)) {
                        loadItemImage(item, "file://"+fullPath, holder.image );
                        ALog.d(TAG, 2, "resource file path:"+fullPath);
                    }
                    else {
                        loadItemImage(item, "assets://" + folder + File.separator
                                + item.mImgUrl, holder.image );
                    }
                } else
                {
                    ALog.d(TAG, 2, "imageUrl:" + item.mUrl);
                    // The cast requires an Activity context; any other context throws
                    // ClassCastException here.
                    NavIconLoader.loadNavIcon(((Activity)context), this, item, holder.image, item.mUrl);
                }
            }
        }
        // Listeners are created on each bind so they capture this position and entry; listeners
        // left on a recycled view would report the wrong cell.
        holder.icon.setOnClickListener(new NavDeleteClickListener(this,item,position));
        holder.headerView.setOnLongClickListener(new NavMaskLongClickListener(this,item, position ));
        convertView.setOnLongClickListener(new NavItemLongClickListener(this,item, position ));
        holder.headerView.setOnClickListener(new NavMaskClickListener(this,position));
        convertView.setOnClickListener(new NavItemClickListener(this,position));
        convertView.setBackgroundResource(R.color.transparent);
        // The selected cell is made invisible, not gone, so it keeps its place in the grid.
        if (position == selectedPosition)
        {
            convertView.setVisibility(View.INVISIBLE);
        } else
        {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Loads through Universal Image Loader from a file or assets URI, with a listener given the
     * entry being shown.
     */
    final void loadItemImage( AppEntity.NavItem item, String url,
            ImageView phantomImageView )
    {
        ImageLoader.getInstance().displayImage(url, phantomImageView, new NavImageLoadingListener(
                this, item) );
    }
}
