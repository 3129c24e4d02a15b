/*
 * Feeds the download detail activity's file list into a list view, with one row per file entity.
 * Each row reads shared state directly from the activity: the file list, the check map keyed by
 * entity, and the static selection-mode flag. The activity must therefore update that state before
 * it asks for a redraw. Every bound row gets fresh click, long-click and checkbox listeners, and
 * these write back into the same state. updateOperateVisibility switches the operation view and
 * redraws all rows together when selection mode changes.
 */
package dotc.mobi.swift.browser.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.NavDataManager;

public class DownLoadDetailAdapter extends BaseAdapter {

    /**
     * The owning activity, through which every read of list data and selection state passes.
     */
    final DownLoadDetailActivity activity;

    public DownLoadDetailAdapter(DownLoadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return activity.mFileList != null ? activity.mFileList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity. Callers that need the data must index the
        // activity's list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DetailViewHolder holder;
        // New rows are inflated and their views are cached in the tag. Recycled rows reuse the
        // holder stored there.
        if (convertView == null) {
            holder = new DetailViewHolder();

            convertView = LayoutInflater.from(activity.mContext)
                    .inflate(R.layout.down_detail_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.detail_img);
            holder.line = convertView.findViewById(R.id.detail_line);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.detail_cbx);
            holder.sizeText = (TextView) convertView.findViewById(R.id.detail_tv_mub);
            holder.stateText = (TextView) convertView.findViewById(R.id.detail_tv_state);
            holder.nameText = (TextView) convertView.findViewById(R.id.detail_tv_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.detail_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        // Any exception during binding is printed, and the row is returned as far as it was
        // filled. For a recycled row, this can leave the previous entry's text visible.
        try {
            FileEntity entity = activity.mFileList.get(position);
            // The divider follows the static selection flag. DetailItemClickListener later reads
            // it to choose between opening the file and toggling the checkbox.
            holder.line.setVisibility(DownLoadDetailActivity.isShowCheck ? View.VISIBLE : View.GONE);
            final boolean isCheckOut = activity.mCheckMap.get(entity);
            holder.checkBox.setChecked(isCheckOut);

            if (entity != null) {
                AppManager.getInstance().getTabManager();
                // The file type's value indexes the shared icon table, so each type value needs an
                // icon at that index.
                holder.icon.setImageResource(NavDataManager.fileIcons[entity.getFileType().value()]);

                holder.timeText.setText(entity.getTime());
                holder.sizeText.setText(FileUtils2.formatSize(entity.getFileSize()));
                holder.nameText.setText(entity.getFileName());
                // Shows the open or cannot-open label depending on whether the file name is
                // reported as openable.
                final boolean isOpenable = FileUtils2.isOpenable(activity.mContext, entity.getFileName());
                holder.stateText.setText(isOpenable ? activity.mContext.getResources().getString(R.string.download_state_open) : activity.mContext.getResources().getString(R.string.download_state_unopen));
            }
            // Listeners are recreated on every bind, so a recycled row always acts on the entity
            // it currently shows.
            holder.checkBox.setOnClickListener(new DetailCheckListener(this, entity));
            convertView.setOnLongClickListener(new DetailLongClickListener(this));
            convertView.setOnClickListener(new DetailItemClickListener(this, holder, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Call this after changing DownLoadDetailActivity.isShowCheck. It syncs the operation view and
     * redraws the rows so that checkboxes and dividers follow the flag.
     */
    public void updateOperateVisibility() {
        activity.mViewOperate.setVisibility(DownLoadDetailActivity.isShowCheck ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }
}
