/*
 * Adapts the fragment's history list for a ListView. The ArrayAdapter's own item list stays empty:
 * getCount loads fragment.historyItems lazily, and getView reads that same list by position. Each
 * row's favicon comes from the entry's in-memory bitmap, then the disk cache, or else the default
 * icon while an asynchronous fetch runs. Row taps open the URL; delete taps remove the entry and
 * redraw.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.HistoryDao;
import dotc.mobi.swift.browser.download.FaviconLoadTask;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapDiskCache;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

public class HistoryAdapter2 extends ArrayAdapter<Object> {
    private LayoutInflater inflater = null;
    final BookMarkHistoryFragment fragment;
    public HistoryAdapter2(BookMarkHistoryFragment ff) {
        // Resource id 0 is passed because getView inflates every row itself.
        super(ff.getActivity(), 0);
        this.fragment = ff;
        inflater = LayoutInflater.from(ff.getActivity());
    }

    @Override
    public boolean isEnabled(int pos) {
        return super.isEnabled(pos);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Loads history from HistoryDao on the first call. A null result gives zero rows, and the
     * load is tried again on the next call.
     */
    public int getCount() {
        if ( fragment.historyItems == null )
            fragment.historyItems = HistoryDao.getInstance(fragment.getActivity()).getAll();
        // getView indexes historyItems directly, so it depends on this call having loaded the list
        // first.
        return fragment.historyItems != null ? fragment.historyItems.size() : 0;
    }

    private void loadFavicon(ImageView imageView, HistoryItem item) {
        FaviconLoadTask mFaviconLoadThread = new FaviconLoadTask(fragment.getActivity(), imageView, item.getUrl(), new FaviconLoadCallback(this, imageView, item));
        mFaviconLoadThread.execute(new String[]{item.getUrl()});
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the history entry. Code that needs the entry must index
        // fragment.historyItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Field initializers run after the super constructor has stored the context, so getContext()
     * is already usable here.
     */
    private Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext()
            .getResources(), R.drawable.ic_history);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row. Otherwise the row is recycled and its holder is
        // reused through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.fragment_main_navigate_history_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.favicon);
            holder.title = (TextView) convertView.findViewById(R.id.urlTitle);
            holder.url = (TextView) convertView.findViewById(R.id.urlText);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.deleteIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = fragment.historyItems.get(position).getUrl();
        convertView.setOnClickListener(
                new UrlClickListener(fragment, url));

        HistoryItem item = fragment.historyItems.get(position);
        // The tag marks which entry owns this icon view. FaviconLoadCallback compares against it
        // so a late result does not land on a recycled row.
        holder.icon.setTag(item);
        if (null == item.getBitmap()) {
            Bitmap bitmap = BitmapDiskCache.loadBitmap(fragment.getActivity(),
                    item.getUrl());

            // On a disk-cache miss, the default icon shows until the fetch calls back.
            if (null == bitmap) {
                holder.icon.setImageBitmap(defaultBitmap);
                loadFavicon(holder.icon, item);
            } else {
                // The processed bitmap is stored on the entry, so later binds take the first
                // branch and skip the disk.
                bitmap = BitmapProcessor.process(bitmap);
                item.setBitmap(bitmap);
                holder.icon.setImageBitmap(item.getBitmap());
            }
        } else {
            holder.icon.setImageBitmap(item.getBitmap());
        }

        holder.title.setText(fragment.historyItems.get(position)
                .getTitle());
        holder.url.setText(fragment.historyItems.get(position).getUrl());
        holder.deleteButton.setImageResource(R.drawable.mutil_view_close);
        // The button's visibility follows the fragment's editMode on every bind, so toggling
        // editMode needs only a redraw.
        holder.deleteButton.setVisibility(fragment.editMode ? View.VISIBLE
                : View.GONE);
        holder.deleteButton
                .setOnClickListener(new DeleteClickListener(this, position));

        return convertView;
    }

    /**
     * The flag is ignored; this only triggers a redraw.
     */
    public void refreshList(boolean canRefresh){
        this.notifyDataSetChanged();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }
}
