/*
 * Holder that caches the views of one file-category row so DownLoadFileAdapter can rebind recycled
 * rows without looking them up again.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DownLoadFileViewHolder {

    public View badgeContainer;

    public TextView badgeText;

    public ImageView showIcon;

    public TextView nameText;

    public TextView contentText;

    ImageView iconView;
}
