/*
 * List adapter that shows one row per file category, reading the category icons, names, file lists
 * and unread counts from DownLoadFileFragment. Row count comes from fileIcons, and fileTypes,
 * fileMap and countMap are looked up by the same position, so the arrays and maps must agree on
 * positions. Each row sums the sizes of its files, shows a badge when countMap has a positive
 * count, and gets a fresh DownLoadFileItemClickListener carrying that row's file list. refresh
 * only asks the list to redraw from the fragment's current data.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.ArrayList;

public class DownLoadFileAdapter extends BaseAdapter {
    final DownLoadFileFragment fragment;

    public DownLoadFileAdapter(DownLoadFileFragment downLoadFileFragment) {
        fragment = downLoadFileFragment;
    }

    @Override
    public int getCount() {
        // A null icon array means no categories yet, so the list shows zero rows.
        return fragment.fileIcons == null ? 0 : fragment.fileIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item; callers that need data read the fragment's
        // arrays and maps by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownLoadFileViewHolder viewHolder;
        // Rows are inflated once and their views cached in a DownLoadFileViewHolder stored as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new DownLoadFileViewHolder();
            convertView = LayoutInflater.from(fragment.context).inflate(
                    R.layout.download_file_item_head, null);
            viewHolder.iconView = ((ImageView) convertView
                    .findViewById(R.id.download_file_icon));
            viewHolder.showIcon = ((ImageView) convertView
                    .findViewById(R.id.download_file_show));
            viewHolder.nameText = ((TextView) convertView
                    .findViewById(R.id.download_file_tv_name));
            viewHolder.contentText = ((TextView) convertView
                    .findViewById(R.id.download_file_tv_content));
            viewHolder.badgeContainer = convertView
                    .findViewById(R.id.download_file_num);
            viewHolder.badgeText = ((TextView) convertView
                    .findViewById(R.id.download_file_tv_num));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = ((DownLoadFileViewHolder) convertView.getTag());
        }

        long totalSize = 0;
        int totalCount = 0;
        // fileMap is keyed by the boxed row position; a missing entry leaves fileList null and the
        // row shows zero items and zero size.
        ArrayList<FileEntity> fileList = (ArrayList<FileEntity>) fragment.fileMap.get(position);
        if (fileList != null) {
            for (FileEntity file : fileList) {
                totalSize += file.getFileSize();
                totalCount++;
            }
        }

        // Hidden first so a recycled row never keeps a badge from the category it showed before.
        viewHolder.badgeContainer.setVisibility(View.GONE);
        if (fragment.countMap.containsKey(position)) {
            int count = fragment.countMap.get(position);
            if (count > 0) {
                viewHolder.badgeContainer.setVisibility(View.VISIBLE);
                // Counts above 100 show the text 99+, so 150 shows 99+ while 100 shows 100.
                viewHolder.badgeText.setText(NumberFormatUtils
                        .format(count > 100 ? "99+" : count));
            }
            else
                viewHolder.badgeContainer.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(fragment.fileTypes[position]);

        // Builds text of the form (count items/size), where items comes from the string resource
        // and size from FileUtils2.formatSize of the summed bytes.
        String contentText = "("
                + NumberFormatUtils.format(totalCount)
                + " "
                + fragment.context.getResources().getString(R.string.items)
                + "/" + FileUtils2.formatSize(totalSize) + ")";
        viewHolder.contentText.setText(contentText);
        viewHolder.iconView.setImageResource(fragment.fileIcons[position]);

        // A new listener on every bind keeps the click tied to this position and this file list,
        // even after the view is recycled for another row.
        convertView.setOnClickListener(new DownLoadFileItemClickListener(this, position, fileList));
        return convertView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
