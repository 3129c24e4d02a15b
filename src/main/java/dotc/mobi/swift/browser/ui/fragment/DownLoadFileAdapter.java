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

/**
 * One row per file category. Row i reads fileIcons[i], fileTypes[i], fileMap and countMap under
 * the key i.
 */
public class DownLoadFileAdapter extends BaseAdapter {
    final DownLoadFileFragment fragment;

    public DownLoadFileAdapter(DownLoadFileFragment downLoadFileFragment) {
        fragment = downLoadFileFragment;
    }

    @Override
    public int getCount() {
        // The row count comes from fileIcons, so fileTypes must be at least as long.
        return fragment.fileIcons == null ? 0 : fragment.fileIcons.length;
    }

    @Override
    public Object getItem(int arg0) {
        // The position itself serves as both the item and its id.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        DownLoadFileViewHolder viewHolder;
        if (arg1 == null) {
            viewHolder = new DownLoadFileViewHolder();
            arg1 = LayoutInflater.from(fragment.context).inflate(
                    R.layout.download_file_item_head, null);
            viewHolder.iconView = ((ImageView) arg1
                    .findViewById(R.id.download_file_icon));
            viewHolder.showIcon = ((ImageView) arg1
                    .findViewById(R.id.download_file_show));
            viewHolder.nameText = ((TextView) arg1
                    .findViewById(R.id.download_file_tv_name));
            viewHolder.contentText = ((TextView) arg1
                    .findViewById(R.id.download_file_tv_content));
            viewHolder.badgeContainer = arg1
                    .findViewById(R.id.download_file_num);
            viewHolder.badgeText = ((TextView) arg1
                    .findViewById(R.id.download_file_tv_num));
            arg1.setTag(viewHolder);
        }
        else {
            viewHolder = ((DownLoadFileViewHolder) arg1.getTag());
        }

        long totalSize = 0;
        int totalCount = 0;
        // A category with no list shows 0 items and a size of 0.
        ArrayList<FileEntity> fileList = (ArrayList<FileEntity>) fragment.fileMap.get(arg0);
        if (fileList != null) {
            for (FileEntity file : fileList) {
                totalSize += file.getFileSize();
                totalCount++;
            }
        }

        // Hide the badge first, because a recycled row may still show the previous row's badge.
        viewHolder.badgeContainer.setVisibility(View.GONE);
        if (fragment.countMap.containsKey(arg0)) {
            // Counts of 101 or more show "99+". A count of 100 is still shown as a number.
            int count = (Integer) fragment.countMap.get(arg0);
            if (count > 0) {
                viewHolder.badgeContainer.setVisibility(View.VISIBLE);
                viewHolder.badgeText.setText(NumberFormatUtils
                        .format(count > 100 ? "99+" : count));
            }
            else
                viewHolder.badgeContainer.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(fragment.fileTypes[arg0]);

        // Builds "(<count> <items string>/<formatted size>)". The totals come from the loop above.
        String contentText = "("
                + NumberFormatUtils.format(totalCount)
                + " "
                + fragment.context.getResources().getString(R.string.items)
                + "/" + FileUtils2.formatSize(totalSize) + ")";
        viewHolder.contentText.setText(contentText);
        viewHolder.iconView.setImageResource(fragment.fileIcons[arg0]);

        // The listener is rebuilt on every bind, so a recycled row opens the category it now
        // shows.
        arg1.setOnClickListener(new DownLoadFileItemClickListener(this, arg0, fileList));
        return arg1;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
