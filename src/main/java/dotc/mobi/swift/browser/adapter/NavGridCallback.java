/*
 * Host hooks: the display mode, whether editing is on, and delete, tap and long-press actions by
 * position.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

public interface NavGridCallback {

    public NavGridMode getNavGridModel();

    public boolean isEdit();

    public void actionDelete(int position);

    public void actionOnClick(View v, int position);

    public boolean actionOnLongClick(int position);
}
