/*
 * Scheduled task that reloads the add-URL (navigation tab) resource configuration when at least
 * ten seconds have passed since the last recorded run, kept as a preference timestamp.
 */
package dotc.mobi.swift.browser.task;

import android.content.Context;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.entity.AppEntity;

import mobi.ellaria.browserlibrary.config.AddUrlConfig;

import org.common.io.PrefUtils;

/**
 * 导航标签资源定时更新任务
 */
public class NavTabSourceConfigTask implements Task {
	/**
	 * Context kept from construction; the reload uses it, while the timing and network checks use
	 * the context passed to execute.
	 */
	private Context context = null;

	public NavTabSourceConfigTask(Context context) {
		this.context = context;
	}

	@Override
	public AppEntity.TaskType getTaskType() {
		return AppEntity.TaskType.NAV_TAB_SOURCE_CONFIG;
	}

	@Override
	public boolean execute(Context context) {
		long now = System.currentTimeMillis();
		long last = PrefUtils.getLong(context, "NAV_TAB_RESOURCE_CONFIG_INTERVAL");

		// 未到间隔时间也视为执行成功
		if (now - last < getInterval())
			return true;

		// With no network it returns false and leaves the timestamp alone, so the next call
		// retries immediately.
		if (!NetworkUtils.isNetworkAvailable(context))
			return false;

		// Written before the reload, so a reload that throws still waits out the interval.
		PrefUtils.putLong(context, "NAV_TAB_RESOURCE_CONFIG_INTERVAL", now);

		AddUrlConfig.reload(this.context);
		return true;
	}

	public long getInterval() {
		// 10 000 ms, which is 10 seconds.
		return 10 * 1000;
	}
}
