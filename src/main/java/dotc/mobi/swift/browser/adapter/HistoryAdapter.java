/*
 * Shows history entries with a favicon, title, url and an action icon, and reports taps to an
 * ItemActionListener. A favicon comes from the BookMark first, then from the disk cache, where it
 * is processed and stored back into the BookMark. Otherwise the default history icon is shown
 * while FaviconLoadTask fetches one and IconLoadCallback puts it into the row's image view. The
 * action icon depends on whether the tab manager contains the url, and that result goes to the
 * click listener. The caller's list is read directly, not copied.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.download.FaviconLoadTask;
import dotc.mobi.swift.browser.helper.BitmapDiskCache;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.manager.AppManager;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<Object> {

    private Context context = null;
    ItemActionListener listener = null;

    List<BookMark> bookMarks;

    private LayoutInflater inflater = null;
    private Bitmap defaultIcon = null;

    public HistoryAdapter(Context context, List<BookMark> bookMarks, ItemActionListener listener) {
        // No layout resource or items go to ArrayAdapter; getCount and getView are overridden to
        // use bookMarks instead.
        super(context, 0);
        this.context = context;
        this.bookMarks = bookMarks;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // Decoded once and reused for every row that has no favicon yet.
        defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_history);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return bookMarks != null ? bookMarks.size() : 0;
    }

    private void loadIcon(ImageView favicon, BookMark bookMark) {
        new FaviconLoadTask(context, favicon, bookMark.getUrl(),
                new IconLoadCallback(this, favicon)).execute(bookMark.getUrl());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bookmark.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder holder = null;

        // 如果没有，则构造
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = inflater.inflate(R.layout.fragment_main_navigate_history_item,
                    null);
            holder.favicon = (ImageView) convertView.findViewById(R.id.favicon);
            holder.urlTitle = (TextView) convertView.findViewById(R.id.urlTitle);
            holder.urlText = (TextView) convertView.findViewById(R.id.urlText);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteIcon);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // Add a click listener to the item so the history item can be clicked
        convertView.setOnClickListener(new HistoryItemClickListener(this, position));

        BookMark mark = bookMarks.get(position);

        if (mark.getFavicon() == null) {
            // 1,尝试 先看先不能从缓存中加载
            Bitmap favi = BitmapDiskCache.loadBitmap(context, mark.getUrl());

            if (favi == null) {
                holder.favicon.setImageBitmap(defaultIcon);
                // The default icon stays until the load callback delivers a non-null bitmap.
                loadIcon(holder.favicon, mark);
            } else {
                // Storing the processed bitmap in the BookMark makes later binds take the first
                // branch and skip the disk read.
                mark.setFavicon(BitmapProcessor.process(favi));
                holder.favicon.setImageBitmap(mark.getFavicon());
            }
        } else {
            holder.favicon.setImageBitmap(mark.getFavicon());
        }

        // Set the title text
        holder.urlTitle.setText(bookMarks.get(position).getTitle());
        // Set the url text
        holder.urlText.setText(bookMarks.get(position).getUrl());

        // Show a delete icon if the url is already added, otherwise an add icon
        boolean found = AppManager
                .getInstance().getTabManager().containsUrl(mark.getUrl());
        // found picks both this icon and the action code, 1 or 0, that the click listener reports.
        if (found) {
            holder.deleteIcon.setImageResource(R.drawable.add_web_delete);
        } else {
            holder.deleteIcon.setImageResource(R.drawable.add_web_icon_sel);
        }

        holder.deleteIcon.setVisibility(View.VISIBLE);
        // Add a click listener to the action button
        holder.deleteIcon.setOnClickListener(new HistoryDeleteClickListener(this, position,
                found));
        return convertView;
    }
}
