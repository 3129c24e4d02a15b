/*
 * Lists the folders of the current directory in the download path picker, with one row per entry
 * in the picker activity's file list. Each row shows the folder name, its child count with
 * singular or plural wording, and a time. Tapping a row passes the entity to
 * PathItemClickListener, which replaces the activity's list and path. refreshList then redraws the
 * rows from the new list.
 */
package dotc.mobi.swift.browser.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;

public class DownLoadPathAdapter extends BaseAdapter {

    final DownLoadPathSelectActivity activity;

    public DownLoadPathAdapter(DownLoadPathSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return activity.mFileList != null ? activity.mFileList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PathViewHolder holder;
        // New rows are inflated and their three text views are cached in the tag. Recycled rows
        // reuse them.
        if (convertView == null) {
            holder = new PathViewHolder();

            convertView = LayoutInflater.from(activity.mContext)
                    .inflate(R.layout.download_path_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.download_path_tv_foldername);
            holder.countText = (TextView) convertView.findViewById(R.id.download_path_tv_num);
            holder.timeText = (TextView) convertView.findViewById(R.id.download_path_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (PathViewHolder) convertView.getTag();
        }
        try {
            FileEntity entity = activity.mFileList.get(position);
            holder.nameText.setText(entity.getFileName());
            String format = activity.getResources().getString(R.string.download_file_count);
            // Fills the count format with the number and a word. For example, 3 children gets the
            // plural word, while 1 or 0 gets the singular word.
            String text = String.format(format, entity.getChildNum(),
                    entity.getChildNum() > 1 ? activity.resources.getString(R.string.items) : activity.resources.getString(R.string.item));
            holder.countText.setText(text);
            holder.timeText.setText(entity.getTime());
            // A fresh listener on every bind keeps a recycled row tied to the entity it currently
            // shows.
            convertView.setOnClickListener(new PathItemClickListener(this, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Redraws all rows. Call this after the activity's file list has been replaced.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }
}
