/*
 * Shows history grouped by date in an expandable list. groupKeys orders the group headers, and
 * childrenMap maps each key to that group's items. setData has to run before the list queries the
 * adapter, because the counts use both without null checks. Group headers reuse recycled views
 * through a holder tag. Child rows are inflated fresh on every call and get new bookmark and open
 * listeners bound to their positions.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapDiskCache;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.List;
import java.util.Map;

class HistoryExpandableAdapter extends BaseExpandableListAdapter {
    final ItemHistoryFragment owner;
    HistoryExpandableAdapter(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    /**
     * Package-visible so that HistoryChildClickListener can read the tapped group's key. Index i
     * here is group position i.
     */
    List<String> groupKeys;
    /**
     * Every key in groupKeys needs an entry here, or getChildrenCount and getChild throw
     * NullPointerException.
     */
    private Map<String, List<HistoryItem>> childrenMap;
    public void setData(Map<String, List<HistoryItem>> children, List<String> keys) {
        this.childrenMap = children;
        this.groupKeys = keys;
        notifyDataSetChanged();//数据改变时，调用，否则UI不会更新
    }

    public void registerDataSetObserver(DataSetObserver observer) { super.registerDataSetObserver(observer);}   //注册一个观察者，当基础数据更改时，会调用该观察者，一般不需要重写

    public void unregisterDataSetObserver(DataSetObserver observer) {super.unregisterDataSetObserver(observer);}  //对应于上面的方法，可以理解为解除绑定，一般不需要重写

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenMap.get(groupKeys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenMap.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the data shifts, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.expand_lsv_head, null);
            holder = new HistoryViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.expand_lsv_title);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.expand_lsv_img);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder)convertView.getTag();
        }
        holder.groupTitle.setText(NumberFormatUtils.format((Object) groupKeys.get(groupPosition)));
        holder.groupIcon.setImageResource(isExpanded ? R.drawable.ic_action_expand : R.drawable.ic_action_collapse);
        return convertView;
    }

	@Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        View view = null;
        // The placeholder bitmap is decoded from resources on every call, before it is known
        // whether it is needed.
        Bitmap empty = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.ic_history);

        // A group whose first item has the URL "empty" marks a group with no history. The whole
        // child row becomes the history_null_msg layout whatever childPosition is.
        if (((HistoryItem)getChild(groupPosition, 0)).getUrl().equals("empty")) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.history_null_msg,null);
        } else {
            // Child views are always inflated new and convertView is ignored, so each call also
            // builds a new holder and new listeners.
            view = LayoutInflater.from(owner.context).inflate(R.layout.fragment_main_navigate_history_item, null);
            holder = new HistoryViewHolder();
            holder.favicon = (ImageView) view.findViewById(R.id.favicon);
            holder.titleText = (TextView) view.findViewById(R.id.urlTitle);
            holder.urlText = (TextView) view.findViewById(R.id.urlText);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.deleteIcon);
            holder.addSearchIcon = (ImageView) view.findViewById(R.id.add_search);
            HistoryItem item = (HistoryItem) getChild(groupPosition, childPosition);
            try {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.addSearchIcon.setVisibility(View.GONE);
                holder.titleText.setText(item.getTitle());
                holder.urlText.setText(item.getUrl());
                // Favicon lookup order is the item's own bitmap, then BitmapDiskCache keyed by
                // URL, then the placeholder while owner.loadFavicon is asked to fill this
                // ImageView.
                if (item.getBitmap() == null) {
                    Bitmap disk = BitmapDiskCache.loadBitmap(owner.getActivity(),item.getUrl());
                    if (disk!=null) {
                        holder.favicon.setImageBitmap(disk);
                    }else{
                        holder.favicon.setImageBitmap(empty);
                        owner.loadFavicon(holder.favicon, item);
                    }
                } else {
                    holder.favicon.setImageBitmap(item.getBitmap());
                }
            } catch (Exception e) {
                // A failure while binding the text or the favicon is printed and skipped. The
                // bookmark icon and the listeners below are still set.
                e.printStackTrace();
            }
            // The icon follows isAddBookMark, which HistoryLoadHandler fills through
            // markBookmarked and HistoryBookMarkClickListener flips.
            if (item.isAddBookMark()) {
                holder.deleteIcon.setImageResource(R.drawable.bookmark_selected);
            } else {
                holder.deleteIcon.setImageResource(R.drawable.history_bookmark);
            }
            // The bookmark listener gets the group position so that selectedIndex can restore this
            // group after a reload.
            holder.deleteIcon.setOnClickListener(new HistoryBookMarkClickListener(this, item, holder, groupPosition));
            view.setOnClickListener(new HistoryChildClickListener(this, groupPosition, childPosition));
        }
        return view;
    }

    /**
     * Children are not selectable through the list itself. Taps are handled instead by the click
     * listeners set on each child view in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;  //指定位置上指定位置是否被选中
    }

    /**
     * Because isEmpty returns false, the list never treats this adapter as empty, even when there
     * are no groups.
     */
    public boolean areAllItemsEnabled() {return false;}
    public boolean isEmpty() {return false;}

    public void onGroupExpanded(int groupPosition) {}  //该组被展开时被调用
    public void onGroupCollapsed(int groupPosition) {}
    /**
     * Combined ids come from the base class, so each group and child gets a distinct id.
     */
    public long getCombinedChildId(long groupId, long childId) {return super.getCombinedChildId(groupId, childId);}
    public long getCombinedGroupId(long groupId) {return super.getCombinedGroupId(groupId);}
    
}
