/*
 * Queues at most one pending Task per TaskType in a TreeMap ordered by the enum. runTask takes the
 * queued task of a type, or builds a new one, executes it, and puts it back in the queue when
 * execute returns false. runTasks executes every queued task in type order once the network is
 * available, then empties the queue.
 */
package dotc.mobi.swift.browser.manager;

import android.content.Context;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.entity.AppEntity.TaskType;
import dotc.mobi.swift.browser.task.AppConfigTask;
import dotc.mobi.swift.browser.task.AppConfFileTask;
import dotc.mobi.swift.browser.task.HomeNavSourceConfigTask;
import dotc.mobi.swift.browser.task.HomeSourceTask;
import dotc.mobi.swift.browser.task.NavTabSourceConfigTask;
import dotc.mobi.swift.browser.task.NetConnectedTask;
import dotc.mobi.swift.browser.task.Task;
import dotc.mobi.swift.browser.task.UpdateConfigTask;

import java.util.TreeMap;

public class TaskManager {
    
	//Context
    Context context;
    //The tasks with an tasktype sort
    private TreeMap<TaskType,Task> tasks = new TreeMap<TaskType,Task>();
    
    //constructor
    public TaskManager(Context context) {
		super();
		// This context is used to build new tasks in runTask, while execution uses the context
		// passed to each run method.
		this.context = context;
	}
    
    /**
     * @param task task
     */
    public void addTask(Task task){
        if(task != null){
        	//network-connected tasks are never queued
            if(task.getTaskType() != TaskType.NET_CONNETED){
                // The map is keyed by type, so a later task of the same type replaces the earlier
                // one.
                tasks.put(task.getTaskType(), task);
            }
        }
    }
    
    /**
     * @param task task
     */
    public void removeTask(Task task){
        if(task != null){
            // Removes by type, so whatever task of that type is queued goes, not only this object.
            tasks.remove(task.getTaskType());
        }
    }
    
    /**
     * Runs all queued tasks when the network is connected.
     *
     * @param context
     */
    public void runTasks(Context context) {
        // With no network nothing runs and the queue is kept for a later call.
        if (NetworkUtils.isNetworkAvailable(context)) {
            for (Task task : tasks.values()) {
            	//execute the task
                task.execute(context);
            }
            // The queue is cleared after the loop whatever execute returned, whereas runTask puts
            // failed tasks back.
            tasks.clear();
        }
    }
    
    /**
     * @param taskType 
     * 
     */
    public Task takeTask(TaskType taskType) {
        // Works as get-then-remove: the task leaves the queue and is returned, or null when none
        // is queued.
        Task task = tasks.get(taskType);
        if (task != null) {
            tasks.remove(taskType);
        }
        return task;
    }
    
    //run task 
    public void runTask(Context context,TaskType taskType) {
        Task task = takeTask(taskType);
        if (task == null) {
            switch (taskType) {
            case APP_CONFIG:
                task = new AppConfigTask();
                break;
            case NET_CONNETED:
                task = new NetConnectedTask();
                break;
            case UPDATE_CONFIG:
                task = new UpdateConfigTask(this.context);
                break;
            case APP_CONF_FILE:
                task = new AppConfFileTask(this.context);
                break;
            case NAV_TAB_SOURCE_CONFIG:
                task = new NavTabSourceConfigTask(this.context);
                break;
            case HOME_NAV_SOURCE_CONFIG:
                task = new HomeNavSourceConfigTask(this.context);
                break;
            case HOME_SOURCE:
                task = new HomeSourceTask(this.context);
                break;
            }
        }
        
        // A false result puts the task back in the queue, except a NET_CONNETED task, which
        // addTask never stores. A true result removes any task of that type.
        if (!task.execute(context)) {
            addTask(task);
        } else {
            removeTask(task);
        }
    }
}
