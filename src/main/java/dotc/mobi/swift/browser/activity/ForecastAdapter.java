package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.WeatherEntity;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

/**
 * Adapter that shows WeatherInfoActivity's mForcastList as forecast rows. Each row has a
 * day-of-week label and formatted maximum and minimum temperatures. Row views are inflated from
 * weather_forcast_item once and reused through a ForecastViewHolder kept in the view tag.
 */
class ForecastAdapter extends BaseAdapter {

	final WeatherInfoActivity activity;

	public ForecastAdapter(WeatherInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A list that has not been set yet counts as empty, so the list draws no rows instead of
		// failing.
		return activity.mForcastList != null ? activity.mForcastList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.mForcastList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForecastViewHolder holder = null;
		if (convertView == null) {
			// mContext must be an Activity for this cast. Inflating with parent and false applies
			// the parent's layout params without attaching the view twice.
			convertView = ((Activity) activity.mContext).getLayoutInflater().inflate(R.layout.weather_forcast_item, parent, false);
			holder = new ForecastViewHolder();
			holder.weekView = (TextView) convertView.findViewById(R.id.forcast_item_week);
			holder.typeView = (ImageView) convertView.findViewById(R.id.forcast_item_type);
			holder.maxView = (TextView) convertView.findViewById(R.id.forcast_item_max);
			holder.minView = (TextView) convertView.findViewById(R.id.forcast_item_min);
			convertView.setTag(holder);
		} else {
			holder = (ForecastViewHolder) convertView.getTag();
		}
		WeatherEntity entity = activity.mForcastList.get(position);
		holder.weekView.setText(entity.getDayOfWeek());
		// Each temperature goes through Float.valueOf and then
		// NumberFormatUtils.formatTemperature, so the max and min are formatted the same way.
		holder.maxView.setText(NumberFormatUtils.formatTemperature(Float.valueOf(entity.getMaxTemperature())));
		holder.minView.setText(NumberFormatUtils.formatTemperature(Float.valueOf(entity.getMinTemperature())));
		entity.getWeatherType();
		return convertView;
	}
}
