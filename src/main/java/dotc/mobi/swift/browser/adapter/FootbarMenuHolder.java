/*
 * Caches the child views of one footer menu cell so rebinding skips repeated lookups.
 */
package dotc.mobi.swift.browser.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class FootbarMenuHolder
{
    public FrameLayout favicon;
    public ImageView image;
    public TextView title;
    public ImageView tipIcon;
}
