/*
 * Builds preview grid cells for menu entries entirely in code, each an icon stacked above its name
 * inside a fixed-size centred box.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.entity.AppEntity;

import java.util.List;

public class MenuPreviewAdapter
        extends
          BaseAdapter
{
    private Context context;
    private List<AppEntity.MenuItem> items;
    
    public MenuPreviewAdapter( Context mContext, List<AppEntity.MenuItem> items2 )
    {
        context = mContext;
        items = items2;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem( int position )
    {
        // Returns the position rather than the menu entry; the id below is the same number.
        return position;
    }
    
    @Override
    public long getItemId( int position )
    {
        return position;
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // convertView is never reused, so each call allocates a new view tree; the outer layout
        // centres the fixed box inside whatever cell size the grid gives.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        LinearLayout items_ = new LinearLayout(context);
        items_.setOrientation(LinearLayout.VERTICAL);
        items_.setGravity(Gravity.CENTER);
        // These sizes and the image's are raw pixels, not density-independent units: 300 by 250
        // pixels for the box, 100 by 100 for the icon, so both look smaller on denser screens.
        items_.setLayoutParams(new ViewGroup.LayoutParams(300, 250));
        TextView label = new TextView(context);
        label.setLayoutParams(new GridView.LayoutParams(
                GridView.LayoutParams.MATCH_PARENT,
                GridView.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setPadding(10, 10, 10, 10);
        label.setText(items.get(position).mName);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        image.setImageResource(items.get(position).mImgId);
        // Adding the image before the label in a vertical layout puts the name under the icon.
        items_.addView(image);
        items_.addView(label);
        layout.addView(items_);
        return layout;
    }
}
