/*
 * Backs a grid with the activity's engine list, reading that list live on each call. Each cell
 * carries its EngineItem as its tag. A click reads the tag back, makes that engine current in the
 * tab manager, shows its logo and calls changeEngineViewStyle.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.AppEntity.EngineItem;
import dotc.mobi.swift.browser.manager.AppManager;

/**
 * The search engines of the engine panel. Picking one makes it current, shows its logo and
 * closes the panel.
 */
class EngineGridAdapter extends BaseAdapter implements View.OnClickListener {
    final SearchPageActivity activity;

    EngineGridAdapter(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return activity.mDataList == null ? 0 : activity.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.mInflater.inflate(R.layout.search_engine_item, parent, false);
            // Attached once, when the view is inflated; recycled views keep this listener and only
            // get a new tag below.
            view.setOnClickListener(this);
        }
        EngineItem item = activity.mDataList.get(position);
        ((ImageView) view.findViewById(R.id.engine_icon)).setImageResource(item.mImage);
        ((TextView) view.findViewById(R.id.engine_name)).setText(item.mName);
        // Set again on every bind so that a recycled view clicks through to the item it now shows,
        // not the one it first showed.
        view.setTag(item);
        return view;
    }

    @Override
    public void onClick(View v) {
        EngineItem item = (EngineItem) v.getTag();
        AppManager.getInstance().getTabManager().setCurrentEngine(item);
        activity.mIvLogo.setImageResource(item.mImage);
        activity.changeEngineViewStyle();
    }
}
