/*
 * Scheduled task that reloads the app configuration when at least two minutes have passed since
 * the last recorded run, kept as a timestamp in preferences.
 */
package dotc.mobi.swift.browser.task;

import android.content.Context;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.entity.AppEntity;

import mobi.ellaria.browserlibrary.config.AppConfig;

import org.common.io.PrefUtils;

/**
 * 应用配置信息定时更新任务
 */
public class AppConfigTask implements Task {
	@Override
	public AppEntity.TaskType getTaskType() {
		return AppEntity.TaskType.APP_CONFIG;
	}

	@Override
	public boolean execute(Context context) {
		long now = System.currentTimeMillis();
		long last = PrefUtils.getLong(context, "APP_CONFIG_INTERVAL");

		// 未到间隔时间也视为执行成功
		if (now - last < getInterval())
			return true;

		// Without a network the task reports failure and records nothing.
		if (!NetworkUtils.isNetworkAvailable(context))
			return false;

		// Here the timestamp is written after the reload, so if the reload throws, the next call
		// retries without waiting.
		AppConfig.reload(context);

		PrefUtils.putLong(context, "APP_CONFIG_INTERVAL", now);
		return true;
	}

	public long getInterval() {
		// 120 000 ms, which is two minutes.
		return 120 * 1000;
	}
}
