package dotc.mobi.swift.browser.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;

/**
 * Adapter that renders AddCityActivity's city_list as one text row per city. It reuses recycled
 * rows through a CityViewHolder tag. Each label is built in the activity's shared city_sb buffer
 * from the non-empty state, city and country name, joined by commas.
 */
class CityListAdapter extends BaseAdapter {
	final AddCityActivity activity;
	CityListAdapter(AddCityActivity activity) {
		this.activity = activity;
	}


	@Override
	public int getCount() {
		return activity.city_list.size();
	}

	@Override
	public Object getItem(int pos) {
		return activity.city_list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are list positions, so an id changes whenever the list is refilled.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		CityViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.add_city_item, null);
			holder = new CityViewHolder();
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		// Each non-empty part is appended with a trailing comma. For state "", city "Paris" and
		// country "France", the buffer holds "Paris,France," at this point.
		if (activity.city_list.get(pos).getState().length() > 0) {
			activity.city_sb.append(activity.city_list.get(pos).getState()+",");
		}
		if (activity.city_list.get(pos).getCity().length() > 0) {
			activity.city_sb.append(activity.city_list.get(pos).getCity()+",");
		}
		if (activity.city_list.get(pos).getCountryName().length() > 0) {
			activity.city_sb.append(activity.city_list.get(pos).getCountryName()+",");
		}
		// Drops the final comma, turning "Paris,France," into "Paris,France".
		activity.city_sb.deleteCharAt(activity.city_sb.length() - 1);
		holder.contentView.setText(activity.city_sb.toString());
		// Emptying the shared buffer after use keeps the next row's label from starting with this
		// row's text.
		activity.city_sb.delete(0, activity.city_sb.length());
		return convertView;
	}
}
