/*
 * Plain holder for the widgets of one download row, with public fields and no logic.
 * DownloadActionClickListener writes actionIcon and actionText through it when a task changes
 * state.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
    public View rootView;
    public View operatorView;
    public CheckBox checkBox;
    public ImageView actionIcon;
    public TextView statusText;
    public TextView actionText;
    public TextView nameText;
    public TextView percentText;
    public ProgressBar progressBar;
    public TextView sizeText;
    public ImageView statusIcon;
}
