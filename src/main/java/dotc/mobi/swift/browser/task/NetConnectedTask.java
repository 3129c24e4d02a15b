/*
 * Runs the app's shared task queue after a connection is made, throttled through a preference
 * timestamp so it fires at most once per two minutes.
 */
package dotc.mobi.swift.browser.task;

import android.content.Context;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.manager.AppManager;

import org.common.io.PrefUtils;

/**
 * 网络连接后的相关任务执行器
 */
public class NetConnectedTask implements Task {
	@Override
	public AppEntity.TaskType getTaskType() {
		return AppEntity.TaskType.NET_CONNETED;
	}

	@Override
	public boolean execute(Context context) {
		long now = System.currentTimeMillis();
		// Worked example: last 1000 and now 121000 gives 121000 >= 121000, so the call is refused;
		// it runs only once more than 120000 ms have passed.
		long last = PrefUtils.getLong(context, this.getTaskKey(), 0L);

		// 不可以连续执行此任务
		if (last + 120000L >= now)
			return false;

		PrefUtils.putLong(context, this.getTaskKey(), now);
		AppManager.getInstance().getTaskQueue().runTasks(context);

		return true;
	}

	public String getTaskKey() {
		return "NetConnectedTask";
	}
}
