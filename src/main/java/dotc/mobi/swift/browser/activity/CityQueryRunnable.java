/*
 * Runs the city search for AddCityActivity's current input. It matches the text as a substring of
 * country name, state or city in the CityInfo table and collects the rows into CityInfo objects.
 * It then posts a task that swaps them into city_list, followed by message 0 so the handler shows
 * the list.
 */
package dotc.mobi.swift.browser.activity;

import android.database.Cursor;

import java.util.ArrayList;

import dotc.mobi.swift.browser.entity.CityInfo;

class CityQueryRunnable implements Runnable {

	final CityWriteRunnable task;

	CityQueryRunnable(CityWriteRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The check uses the untrimmed text, so a single character is never queried.
		if (task.activity.auto.getText().toString().length() > 1) {
			Cursor cur = null;
			try {
				// The text is passed as bound arguments, not spliced into the SQL. Surrounding it
				// with % lets "par" match "Paris" in any of the three columns; a typed % or _ acts
				// as a wildcard.
				cur = task.activity.dbManager.database
						.rawQuery(
								"select * from CityInfo where CountryName like ? or State like ? or City like ?",
								new String[]{"%" + task.activity.auto.getText().toString() + "%", "%" + task.activity.auto.getText().toString() + "%", "%" + task.activity.auto.getText().toString() + "%"});
				// The rows are collected here and the list is emptied and refilled on the handler's
				// thread; message 0 then tells the handler to show it.
				final ArrayList<CityInfo> result = new ArrayList<CityInfo>();
				while (cur.moveToNext()) {
					CityInfo cityInfo = new CityInfo();
					cityInfo.setCountryIso(cur.getString(cur.getColumnIndex("CountryIso")));
					cityInfo.setCity(cur.getString(cur.getColumnIndex("City")));
					cityInfo.setCountryName(cur.getString(cur.getColumnIndex("CountryName")));
					cityInfo.setL(cur.getString(cur.getColumnIndex("L")));
					cityInfo.setState(cur.getString(cur.getColumnIndex("State")));
					result.add(cityInfo);
				}
				task.activity.handler.post(new Runnable() {
					@Override
					public void run() {
						task.activity.city_list.clear();
						task.activity.city_list.addAll(result);
					}
				});
				// Both the post and this message go to the same handler queue with no delay, so
				// the list is refilled before message 0 shows it.
				task.activity.handler.sendEmptyMessage(0);
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
