/*
 * Contract for queued work: execute reports success, and getTaskType identifies the task.
 */
package dotc.mobi.swift.browser.task;

import android.content.Context;

import dotc.mobi.swift.browser.entity.AppEntity;

/**
 * 任务接口
 */
public interface Task {
	public boolean execute(Context context);

	public AppEntity.TaskType getTaskType();
}
