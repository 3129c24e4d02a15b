/*
 * Lists browsing history entries, each with favicon, title and address. getCount loads every entry
 * from HistoryDao when no list was supplied. getView fills a recycled row through
 * HistoryViewHolder2 and takes the favicon from the entry, then from the disk cache. Failing both,
 * it shows a default icon while FaviconLoadTask fetches one, and HistoryIconCallback puts the
 * result into the row's image view.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.HistoryDao;
import dotc.mobi.swift.browser.download.FaviconLoadTask;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapDiskCache;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

import java.util.List;

public class HistoryAdapter2
        extends
            BaseAdapter
{
    private final String TAG = "HistoryAdapter";
    private Context context = null;
    private List<HistoryItem> histories = null;
    private LayoutInflater inflater = null;

    public HistoryAdapter2(Context context, List<HistoryItem> histories)
    {
        super();
        this.context = context;
        this.histories = histories;
        this.inflater = LayoutInflater.from(context);
        // Decoded once and shared by every row that has no icon yet.
        defaultIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_history);
    }

    /**
     * The task is given the image view and a callback holding it; the callback sets the fetched
     * bitmap on that same view when it arrives.
     */
    private void loadIcon( ImageView favicon, HistoryItem history )
    {
        FaviconLoadTask task = new FaviconLoadTask(this.context, favicon,
                history.getUrl(),
                new HistoryIconCallback(this, favicon));
        task.execute(history.getUrl());
    }

    @Override
    public int getCount()
    {
        if (this.histories == null)
        {
            // Lazy load: a null list is filled from the database on the first count, so a null
            // constructor argument shows all stored history.
            this.histories = HistoryDao.getInstance(this.context).getAll();
        }
        return this.histories != null ? this.histories.size() : 0;
    }

    @Override
    public Object getItem( int position )
    {

        // Returns the position itself rather than the history entry.
        return position;
    }

    @Override
    public long getItemId( int position )
    {

        return position;
    }

    private int mode = -1;
    private boolean editMode = false;
    private Bitmap defaultIcon = null;

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        HistoryViewHolder2 holder = null;
        if (convertView == null)
        {
            holder = new HistoryViewHolder2();
            convertView = this.inflater.inflate(R.layout.fragment_main_navigate_history_item,null);
            holder.favicon = (ImageView) convertView.findViewById( R.id.favicon );
            holder.title = (TextView) convertView.findViewById( R.id.urlTitle );
            holder.url = (TextView) convertView.findViewById( R.id.urlText );
            holder.deleteIcon = (ImageView) convertView.findViewById( R.id.deleteIcon );
            convertView.setTag(holder);
        } else
        {
            holder = (HistoryViewHolder2) convertView.getTag();
        }
        String url = this.histories.get(position).getUrl();
        Bitmap icon = null;
        HistoryItem item = this.histories.get(position);
        // Icons are looked up cheapest first. A disk hit is processed and stored on the entry, so
        // the next bind of the same entry skips the disk read.
        if (item.getBitmap() == null)
        {
            icon = BitmapDiskCache.loadBitmap( this.context, item.getUrl());
            if (icon == null)
            {
                // The default is set before the fetch starts so a recycled row does not keep the
                // previous entry's icon while it waits.
                holder.favicon.setImageBitmap(defaultIcon);
                loadIcon(holder.favicon,item);
            }
            else
            {
                item.setBitmap(BitmapProcessor.process(icon));
                holder.favicon.setImageBitmap(item.getBitmap());
            }
        } else
        {
            holder.favicon.setImageBitmap(item.getBitmap());
        }
        holder.title.setText( this.histories.get(position).getTitle());
        holder.url.setText(this.histories.get(position).getUrl());

        holder.deleteIcon.setImageResource(R.drawable.mutil_view_close);
        // The delete icon shows only in edit mode and is removed from the layout otherwise.
        holder.deleteIcon.setVisibility(this.editMode ? View.VISIBLE:View.GONE);
        switch(this.mode)
        {
        case 1:

            break;
        case 0:

            break;
        default:
            break;
        }
        return convertView;
    }

    public void refresh( )
    {
        // Makes the list rebind its rows, for example after the history list was changed in place.
        this.notifyDataSetChanged();
    }
}
