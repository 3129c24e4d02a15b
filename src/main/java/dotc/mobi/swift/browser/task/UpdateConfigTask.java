/*
 * Scheduled task that reloads the upgrade configuration when at least ten seconds have passed
 * since the last recorded run, kept as a preference timestamp.
 */
package dotc.mobi.swift.browser.task;

import android.content.Context;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.entity.AppEntity;

import mobi.ellaria.browserlibrary.config.UpgradeConfig;

import org.common.io.PrefUtils;

/**
 * 更新配置信息定时任务
 */
public class UpdateConfigTask implements Task {
	/**
	 * Context kept from construction and used for the reload; the timing and network checks use
	 * execute's own context.
	 */
	private Context context = null;

	public UpdateConfigTask(Context context) {
		this.context = context;
	}

	@Override
	public AppEntity.TaskType getTaskType() {
		return AppEntity.TaskType.UPDATE_CONFIG;
	}

	@Override
	public boolean execute(Context context) {
		long now = System.currentTimeMillis();
		long last = PrefUtils.getLong(context, "UPDATE_INTERVAL");

		// 未到间隔时间也视为执行成功
		if (now - last < getInterval())
			return true;

		// Without a network it reports failure and records nothing.
		if (! NetworkUtils.isNetworkAvailable(context))
			return false;

		// The timestamp is written only after the reload returns, so a reload that throws is
		// retried on the next call.
		UpgradeConfig.reload(this.context);

		PrefUtils.putLong(context, "UPDATE_INTERVAL", now);

		return true;
	}

	public long getInterval() {
		// 10 000 ms, which is 10 seconds.
		return 10 * 1000;
	}
}
