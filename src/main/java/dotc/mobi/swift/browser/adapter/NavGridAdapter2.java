/*
 * Supplies the grid cells for the children of one navigation item, drawing each child's icon at a
 * fixed cell size and passing clicks and long presses back to the owning NavGridAdapter. The host
 * provides the inflater, context, image loading and action listener. This adapter holds the parent
 * item, that item's position in the host, the cell size, and a second adapter that it hands to the
 * remote icon loader. An icon comes from the child's in-memory bitmap if it has one. Otherwise it
 * comes from an image file on disk or in assets, or from a loader keyed by the child's page URL.
 */
package dotc.mobi.swift.browser.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants.ResourceType;
import dotc.mobi.swift.browser.entity.AppEntity.NavItem;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NavIconLoader;
import dotc.mobi.swift.browser.helper.PageUrls;

import java.io.File;

import org.obroto.alog.ALog;

class NavGridAdapter2 extends BaseAdapter {

	final NavGridAdapter host;
	
	NavItem navItem;
	/**
	 * Position of the parent item within the host. Both listeners report this value, so every cell
	 * in this grid reports the same position rather than its own index.
	 */
	int position;
	private int height;
	int width;
	/**
	 * Only forwarded to NavIconLoader together with the icon view.
	 */
	BaseAdapter  gridAdapter; 

	public NavGridAdapter2(NavGridAdapter host,NavItem item, int position, int width, int height, BaseAdapter gridAdapter) {
		super();
		this.host = host;
		this.navItem = item;
		this.position = position;
		this.height = height;
		this.width = width;
		this.gridAdapter = gridAdapter;
	}

	@Override
	public int getCount() {
		// One cell per child, so an empty child list gives an empty grid.
		return navItem.mChildren.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the child, so callers that need the NavItem must read
		// navItem.mChildren themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder viewHolder = null;
		// A newly inflated view stores its holder as its tag, and a recycled view reuses that
		// holder, so findViewById runs once per view.
		if (convertView == null) {
			viewHolder = new IconViewHolder(this);
			convertView = host.inflater.inflate(R.layout.simple_grid_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IconViewHolder) convertView.getTag();
		}

		NavItem item = navItem.mChildren.get(position);
		String protocol;
		// The protocol names the resource subfolder: default items use nav_home, all others use
		// add_url.
		if (item.mType == NavItemType.DEFAULT) {
			protocol = "nav_home";
		} else {
			protocol = "add_url";
		}

		if (item.mBitmap != null) {
			viewHolder.icon.setBackgroundResource(R.color.transparent);
			BitmapDrawable drawable = new BitmapDrawable(host.context.getResources(), item.mBitmap);
			viewHolder.icon.setImageDrawable(drawable);
		} else {
			// The placeholder is set before any async load, so a recycled cell does not keep
			// showing the previous child's icon.
			viewHolder.icon.setBackgroundResource(R.color.transparent);
			viewHolder.icon.setImageResource(R.drawable.ic_webpage);
			if (item.mImgUrl.startsWith("images")) {
				String path = PageUrls.getResourcePath(host.context, ResourceType.NAVHOME) + File.separator + protocol;
				String localImgPath = path + File.separator + item.mImgUrl;
				if (FileUtils2.exists(localImgPath)) {
					String imgUrl = "file://" + localImgPath;
					host.loadItemImage(item, imgUrl, viewHolder.icon);
					ALog.d("NavGridAdapter",2, "resource file path:" + localImgPath);
				} else {
					String imgUrl = "assets://" + protocol + File.separator + item.mImgUrl;
					host.loadItemImage(item, imgUrl, viewHolder.icon);
				}

			} else {
				ALog.d("NavGridAdapter",2, "imageUrl:child:" + item.mUrl);
				NavIconLoader.loadNavIcon((Activity)host.context, gridAdapter, item, viewHolder.icon, item.mUrl);
			}
		}
		// Listeners are replaced on every bind, so a recycled view never keeps a listener from an
		// earlier adapter.
		convertView.setOnLongClickListener(new NavItemLongClickListener2(this));
		convertView.setOnClickListener(new NavItemClickListener2(this));
		ALog.d("NavGridAdapter",2, "gridview width:" + width + ":" + height);

		// Applied on every bind, so each cell takes the size passed to the constructor whatever
		// the layout declares.
		convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));

		return convertView;
	}
}
