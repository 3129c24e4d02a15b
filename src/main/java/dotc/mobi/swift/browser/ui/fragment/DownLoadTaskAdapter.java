/*
 * List adapter for download tasks that binds each DownloadInfo from the fragment's downloadList
 * into a row. The row shows a scaled progress bar, sizes, speed or state text, and icons chosen
 * from the fragment's fileIcons and stateIcons. Edit mode comes from the static
 * DownLoadFragment.editMode, and selection is read from the fragment's selectionMap. Every bind
 * attaches new listeners for the action area, check box and long press, and an open-file listener
 * only on completed downloads. refresh syncs the bottom operate bar with edit mode, reloads the
 * list, then redraws.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

public class DownLoadTaskAdapter extends BaseAdapter {
    final DownLoadFragment fragment;

    public DownLoadTaskAdapter(DownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return fragment.downloadList == null ? 0 : fragment.downloadList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        DownloadViewHolder viewHolder;

        // Views are looked up once per inflated row and cached in a DownloadViewHolder tag for
        // reuse.
        if (convertView == null) {
            viewHolder = new DownloadViewHolder();
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.download_item, null);
            viewHolder.statusIcon = ((ImageView) convertView.findViewById(R.id.download_img));
            viewHolder.rootView = convertView.findViewById(R.id.download_line);
            viewHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.download_cbx));
            viewHolder.statusText = ((TextView) convertView.findViewById(R.id.download_tv_finishmub));
            viewHolder.sizeText = ((TextView) convertView.findViewById(R.id.download_divider));
            viewHolder.percentText = ((TextView) convertView.findViewById(R.id.download_tv_total));
            viewHolder.nameText = ((TextView) convertView.findViewById(R.id.download_tv_name));
            viewHolder.progressBar = ((ProgressBar) convertView.findViewById(R.id.download_progress));
            viewHolder.actionIcon = ((ImageView) convertView.findViewById(R.id.download_igv_operate));
            viewHolder.actionText = ((TextView) convertView.findViewById(R.id.download_tv_state));
            viewHolder.operatorView = convertView.findViewById(R.id.download_operate_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((DownloadViewHolder) convertView.getTag());
        }

        // Any exception while binding is printed and the row is returned as far as it got, which
        // may leave values from a recycled row in place.
        try {
            DownloadInfo info = fragment.downloadList.get(position);

            // Made visible again on every bind because the completed branch hides them, and a
            // recycled row may come from a completed item.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            // Length and progress are shifted down together so both fit in an int.
            long fileLength = info.getFileLength();
            long progress = info.getProgress();
            // Example: a 5,000,000,000-byte file is still above Integer.MAX_VALUE after one shift,
            // and fits after two as 1,250,000,000. Progress is shifted by the same amount, so the
            // ratio the bar shows stays the same.
            int shift = 0;
            while ((Math.max(fileLength, progress) >> shift) > Integer.MAX_VALUE) shift++;
            viewHolder.progressBar.setMax((int) (fileLength >> shift));
            viewHolder.progressBar.setProgress((int) (progress >> shift));
            // In edit mode the action icon gives way to the check box area;
            // DownLoadItemClickListener reads this same visibility to tell the two modes apart.
            viewHolder.actionIcon.setVisibility(DownLoadFragment.editMode ? View.GONE : View.VISIBLE);
            viewHolder.rootView.setVisibility(DownLoadFragment.editMode ? View.VISIBLE : View.GONE);
            // Unboxes the stored Boolean, so each listed DownloadInfo needs an entry in
            // selectionMap.
            viewHolder.checkBox.setChecked(fragment.selectionMap.get(info));

            // The file-type value indexes fileIcons, and type 0 also selects the uninstall wording
            // for completed items further down.
            int typeIndex = FileUtils2.getFileType(info.getFileName()).value();
            viewHolder.statusIcon.setImageResource(fragment.fileIcons[typeIndex]);
            viewHolder.nameText.setText(info.getFileName());
            viewHolder.statusText.setText(NumberFormatUtils.format(FileUtils2.formatSize(info.getProgress())));
            viewHolder.percentText.setText(FileUtils2.formatSize(info.getFileLength()));
            // Ordinals above 0 and below FAILURE's value get stateIcons[1]; ordinals from
            // FAILURE's value up, except SUCCESS's value, get stateIcons[0]; the WAITING check is
            // reached only when neither of those matched.
            if (info.getState().ordinal() < HttpHandler.State.FAILURE.value() && info.getState().ordinal() > 0) {
                viewHolder.actionIcon.setImageResource(fragment.stateIcons[1]);
            }
            else if (info.getState().ordinal() >= HttpHandler.State.FAILURE.value() && info.getState().ordinal() != HttpHandler.State.SUCCESS.value()) {
                viewHolder.actionIcon.setImageResource(fragment.stateIcons[0]);
            }
            else if (info.getState().ordinal() == HttpHandler.State.WAITING.value()) {
                viewHolder.actionIcon.setImageResource(fragment.stateIcons[1]);
            }

            // Cleared first so a recycled row does not keep the open-file listener of a completed
            // item; only the completed branch sets one again.
            convertView.setOnClickListener(null);

            /**
             * 根据下载的状态，设定操作的文字，底部状态栏的显示效果
             */
            if (info.getState().ordinal() < HttpHandler.State.FAILURE.value()) {
                String speedString;
                // Elapsed whole seconds since the download started.
                int costTime = (int) ((info.getCurrentTime() - info.getStartTime()) / 1000);

                // A zero or negative elapsed time would mean dividing by zero, so a fixed 1 is
                // shown instead of a rate.
                if (costTime <= 0) {
                    speedString = "1";

                }
                else {
                    // Average rate over the whole download; for example, 3,000,000 bytes after 10
                    // seconds gives formatSize(300000) followed by /s.
                    speedString = FileUtils2.formatSize(info.getProgress() / costTime) + "/s";
                }
                viewHolder.actionText.setText(speedString);
                // Incremented on every bind of such a row, so it follows how often rows are drawn
                // rather than how many distinct tasks there are; nothing here resets it.
                DownLoadFragment.pendingCount++;
            }
            else if (info.getState().ordinal() == HttpHandler.State.SUCCESS.value()) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.actionIcon.setVisibility(View.GONE);
                viewHolder.actionText.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the layout space of the size text.
                viewHolder.sizeText.setVisibility(View.INVISIBLE);

                viewHolder.statusText.setText(FileUtils2.formatSize(info.getFileLength()));
                boolean isOpenable = FileUtils2.isOpenable(fragment.context, info.getFileName());
                // Openable files show the open label; otherwise type 0 shows the uninstall label
                // and any other type shows the cannot-open label.
                String stateText = isOpenable ? fragment.context.getResources().getString(R.string.download_state_open)
                                              : typeIndex != 0 ? fragment.context.getResources().getString(R.string.download_state_unopen)
                                                               : fragment.context.getResources().getString(R.string.down_item_uninstall);

                viewHolder.percentText.setText(stateText);
                // Only completed downloads become tappable to open or toggle selection.
                convertView.setOnClickListener(new DownLoadItemClickListener(this, viewHolder ,info));
            }
            else if (info.getState().ordinal() == HttpHandler.State.CANCELLED.value()) {
                viewHolder.actionText.setText(fragment.context.getResources().getString(R.string.down_item_pause));
            }

            // New listeners are created on each bind so they always carry this row's current
            // DownloadInfo and holder.
            viewHolder.operatorView.setOnClickListener(
                new DownloadActionClickListener(this, info, viewHolder));
            viewHolder.checkBox.setOnClickListener(new SelectToggleClickListener(this, info));
            convertView.setOnLongClickListener(new DownloadItemLongClickListener(this));

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Bottom operate bar visibility follows the same static edit-mode flag the rows use.
     */
    public void refresh() {
        if (DownLoadFragment.editMode)
            fragment.operateView.setVisibility(View.VISIBLE);
        else {
            fragment.operateView.setVisibility(View.GONE);
        }
        // The list is reloaded before notifyDataSetChanged so getView reads the new downloadList.
        fragment.refreshDownloadList();
        notifyDataSetChanged();
    }
}
