/*
 * Lets the weather forecast screen be dismissed by swiping. Rightward swipes are accepted,
 * leftward swipes are refused, and the back callback finishes the activity.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.ui.widge.SwipeRightWeatherLayout.MoveBackListener;

class ForcastWeatherBackListener implements MoveBackListener {
    final ForcastWeatherActivity activity;

    ForcastWeatherBackListener(ForcastWeatherActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean swipLeft() {
        return false;
    }

    @Override
    public boolean swipRight() {
        return true;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
