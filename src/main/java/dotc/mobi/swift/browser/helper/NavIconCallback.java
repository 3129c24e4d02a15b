/*
 * Receives the result of a favicon download for one navigation item and applies it to that item's
 * ImageView, provided the view is still bound to the same path. The tag check drops results for
 * views that have since been reused for another path. Directory items get a gray background and
 * refresh the adapter. Other items keep the bitmap in the view and in the item. A null bitmap is
 * ignored, as is any second value.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.jsbridge.PairCallback;

/**
 *  从网络获取图标callback.
 */
final class NavIconCallback implements PairCallback {

    final String path;
    final ImageView view;
    final AppEntity.NavItem item;
    final BaseAdapter adapter;

    NavIconCallback(String path, ImageView view, AppEntity.NavItem item, BaseAdapter ada){
        this.path = path;
        this.view = view;
        this.item = item;
        this.adapter = ada;
    }

    @Override
    public void onFirstValue(Object first) {
        Bitmap bitmap = (Bitmap) first;
        if (path.equals(view.getTag())) {
            if (item.mIsDir) {
                view.setImageResource(0);// 先置0，要不picture没有效果
                view.setBackgroundResource(R.drawable.gray_btn_style);
                adapter.notifyDataSetChanged();
            } else if (bitmap != null) {
                view.setImageResource(0);
                view.setImageBitmap(bitmap);
                item.mBitmap = bitmap;
            }
        }
    }

    @Override
    public void onSecondValue(Object second) {
    }
}
