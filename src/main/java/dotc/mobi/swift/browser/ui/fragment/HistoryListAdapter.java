/*
 * Flat list adapter that HistoryLoadHandler installs for viewMode 3. It reads the fragment's
 * historyItems on every call instead of keeping a copy, so clearing or replacing that list and
 * notifying the adapter is enough to redraw. Rows are recycled through a HistoryViewHolder stored
 * as the view tag. Each bind hides the bookmark icon, shows the add-search icon, and attaches
 * listeners that open the URL or pass it to updateText.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapDiskCache;

class HistoryListAdapter extends BaseAdapter {
    final ItemHistoryFragment owner;
    HistoryListAdapter(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has
        // loaded.
        return owner.historyItems != null ? owner.historyItems.size() : 0;
    }

    public Object getItem(int position) {
        return owner.historyItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

	public View getView(final int position, View view, ViewGroup parent) {
        HistoryViewHolder holder;
        Bitmap empty = BitmapFactory.decodeResource(
                owner.context.getResources(), R.drawable.ic_history);
        if (view == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.fragment_main_navigate_history_item, parent, false);
            // The selector background is set only when a row is first inflated, and recycled rows
            // keep it.
            view.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.download_item_selector));
            holder = new HistoryViewHolder();
            holder.favicon = (ImageView) view.findViewById(R.id.favicon);
            holder.titleText = (TextView) view.findViewById(R.id.urlTitle);
            holder.urlText = (TextView) view.findViewById(R.id.urlText);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.deleteIcon);
            holder.addSearchIcon = (ImageView) view.findViewById(R.id.add_search);
            holder.operatorView = view.findViewById(R.id.navigate_operator);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        if (owner.historyItems != null) {
            HistoryItem item = owner.historyItems.get(position);
            try {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.addSearchIcon.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitle());
                holder.urlText.setText(item.getUrl());
                // Favicon fallback order is the item's bitmap, then the disk cache by URL, then
                // the placeholder while the fragment's loadFavicon is asked to fill the view.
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
                // Listeners are created again on each bind, so a recycled row never keeps the
                // previous item's URL.
                view.setOnClickListener(new HistoryItemOpenListener(this, item));
                holder.operatorView.setOnClickListener(new HistoryItemFillListener(this, item));
            } catch (Exception e) {
                // A binding failure is printed and the row is returned only partly bound.
                e.printStackTrace();
            }
        }
        return view;
    }
}
