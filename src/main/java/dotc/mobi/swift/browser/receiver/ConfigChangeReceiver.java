/*
 * Turns the app's config broadcasts into work for BackgroudWorkService. Each recognised action
 * maps to one ConfigChangeType, which is passed to broadcastChange. The weather action is the
 * exception: it shows the weather notification instead. Actions are compared ignoring case, and
 * null intents, empty actions and unrecognised actions are dropped without effect.
 */
package dotc.mobi.swift.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.alarm.sevice.ConfigChangeType;
import dotc.mobi.swift.browser.helper.AppNotificationUtils;

/**
 * Description : 当配置文件有所变化，通知其他的事件去更新
 * PackageName :dotc.mobi.swift.browser.receiver
 */
public class ConfigChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // TextUtils.isEmpty covers both a null action and an empty one, so the equalsIgnoreCase
        // calls below never run on null.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Branches are tested top to bottom and the first match ends the chain, so each broadcast
        // leads to at most one call.
        if (action.equalsIgnoreCase("dotc.mobi.swift.browser.APP_CONF_FILE_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.APP_CONF_FILE_CONFIG_CHANGE);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.NAV_HOME_CONFIG_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.NAV_HOME_CONFIG_CHANGE);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.APP_CONFIG_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.APP_CONFIG_CHANGE);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.ADD_URL_CONFIG_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.ADD_URL_CONFIG_CHANGE);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.WEATHER_DATA_CHANGE")) {
            // Weather data is not forwarded as a config change; it goes straight to a notification
            // built with the receiving context.
            AppNotificationUtils.showWeatherNotification(context);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.HOME_CONFIG_FILE_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.HOME_FILE_CONFIG_CHANGE);
        } else if (action.equalsIgnoreCase("dotc.mobi.swift.browser.APP_CONFIG_CHANGE")) {
            BackgroudWorkService.broadcastChange(context, ConfigChangeType.APP_CONFIG_CHANGE);
        }
    }
}
