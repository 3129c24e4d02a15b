/*
 * Runs background work on the IntentService worker thread, one intent at a time: user and app
 * downloads, config task runs at app start or on a fetch request, and config change notifications.
 * broadcastChange encodes a ConfigChangeType as an int and dispatchChange decodes it. Each config
 * check compares the remote version with the stored local one and downloads when the remote is
 * newer. File-change notifications become EventBus events for the UI. startUserDownload and
 * startDownload call ResourceDownloader directly from the caller instead of going through the
 * service.
 */
package dotc.mobi.swift.browser.alarm.sevice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.download.DownloadInfo;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.constant.Constants.ResourceType;
import dotc.mobi.swift.browser.download.DownloadCallback;
import dotc.mobi.swift.browser.download.ResourceDownloader;
import dotc.mobi.swift.browser.entity.AppEntity.NavHomeConfigBean;
import dotc.mobi.swift.browser.entity.AppEntity.ResourceConfig;
import dotc.mobi.swift.browser.entity.AppEntity.TaskType;
import dotc.mobi.swift.browser.event.UIEvent.ResourceAppConfFileChangeEvent;
import dotc.mobi.swift.browser.event.UIEvent.ResourceHomeFileChangeEvent;
import dotc.mobi.swift.browser.event.UIEvent.ResourceNavTabDataChangeEvent;
import dotc.mobi.swift.browser.manager.AppManager;

import mobi.ellaria.browserlibrary.config.AddUrlConfig;
import mobi.ellaria.browserlibrary.config.AppConfFileConfig;
import mobi.ellaria.browserlibrary.config.HomeConfig;
import mobi.ellaria.browserlibrary.config.NavHomeConfig;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

public class BackgroudWorkService extends IntentService {
	
	/**
	 * The enum travels as its ordinal, in an int extra under the same key as the action.
	 * dispatchChange maps it back, so both ends depend on the same enum order.
	 */
	public static void broadcastChange(Context context,ConfigChangeType type){
		Intent intent = new Intent(context, BackgroudWorkService.class);
		intent.setAction("mobi.ellaria.browser.service.action.ACTION_BROAD_NOTIFICATION");
		intent.putExtra("mobi.ellaria.browser.service.action.ACTION_BROAD_NOTIFICATION", type.ordinal());
		context.startService(intent);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 启动后台服务
	 * @param context
	 * @param action
	 */
	public static void startAction(Context context,String action){
		// A null context or an empty action is ignored and no intent is sent.
		if(context == null){
			return ;
		}
		if(TextUtils.isEmpty(action)){
			return ;
		}
		Intent intent = new Intent(context,BackgroudWorkService.class);
		intent.setAction(action);
		context.startService(intent);
	}
	/**
	 * 用户点击下载
	 * @param context 
	 * @param url
	 * @param target
	 */
	public static void startUserDownload(Context context, String url,String target){
		// An empty URL or target returns without downloading. The notification flag is read from
		// the resource loader on each call.
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(target)){
			return ;
		}
		boolean networkStatus = AppManager.getInstance().getResourceLoader().isDownloadNotification();
		ResourceDownloader.downloadFile(context, url, target, networkStatus);
	} 
	/**
	 * 开始或者重新下载任务
	 * @param context
	 * @param info
	 */
	public static void startDownload(Context context,DownloadInfo info){
		boolean networkStatus = AppManager.getInstance().getResourceLoader().isDownloadNotification();
		// The callback is built with the application context, not the context passed in.
		ResourceDownloader.resumeDownload(context, info, 
				new DownloadCallback(BrowserApp.getAppContext(), info, networkStatus));
	}


	public BackgroudWorkService() {
		super("BackgroudWorkService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// Read once per intent, before the action is checked. Only the user download branch passes
		// it on.
		boolean networkStatus = AppManager.getInstance().getResourceLoader().isDownloadNotification();
		final String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		if (action.equalsIgnoreCase("org.valvinor.analyticssdk.action.AD_HEARTBEAT")) {
			// heartbeat needs no work here
		} 
		else if (action.equalsIgnoreCase(
				"mobi.ellaria.browser.service.action.ACTION_USERS_DOWNLOAD_START")) {
			// The URL and target are read from the extras keyed by IntentExtras.
			String address = intent.getStringExtra(IntentExtras.extraUrl);
			String downloadPath = intent
					.getStringExtra(IntentExtras.extraTarget);
			ResourceDownloader.downloadFile(this, address,
					downloadPath, networkStatus);
		} 
		else if (action.equalsIgnoreCase("mobi.ellaria.browser.service.action.ACTION_APP_DOWNLOAD_START")) {
			String address = intent.getStringExtra(IntentExtras.extraUrl);
			
			String downloadPath = intent
					.getStringExtra(IntentExtras.extraTarget);
			// App downloads always pass false for the notification flag, unlike user downloads.
			ResourceDownloader.downloadFile(this, address,
					downloadPath, false);
		} 
		else if (action.equalsIgnoreCase("mobi.ellaria.browser.service.action.ACTION_DOWNLOAD_STOP")
				|| action
						.equalsIgnoreCase("mobi.ellaria.browser.service.action.ACTION_DOWNLOAD_CANCEL")) {

		} 
		else if (action.equalsIgnoreCase("mobi.ellaria.browser.service.action.ACTION_APP_START")) {
			startCheckConfig();
		}else if("mobi.ellaria.browser.service.action.ACTION_BROAD_NOTIFICATION".equalsIgnoreCase(action)){
			// The value is -1 when the extra is missing, and dispatchChange rejects it.
			int index = intent.getIntExtra("mobi.ellaria.browser.service.action.ACTION_BROAD_NOTIFICATION",-1);
			dispatchChange(index);
		}else if("mobi.ellaria.browser.service.action.DOWNLOAD_CONFIGS".equals(action)){
			// Matched case-sensitively, unlike the other service actions. It runs the connectivity
			// task on the shared task queue.
			AppManager.getInstance().getTaskQueue().runTask(this, TaskType.NET_CONNETED);
		}
	}
	
	private void dispatchChange(int index){
		// Missing or out-of-range ordinals are dropped here, so values() is never indexed out of
		// bounds.
		if(index >= 0 && index < ConfigChangeType.values().length){
			ConfigChangeType type = ConfigChangeType.values()[index];
			// NAV_CONFIG_CHANGE and NAV_FILE_CHANGE have no case and do nothing.
			switch (type) {
			case APP_CONFIG_CHANGE:
				// The handler has an empty body, so this change has no effect.
				onAppConfigChanged();
				break;
			case APP_CONF_FILE_CONFIG_CHANGE:
				//app.conf配置文件改变时，检查配置文件更新
				checkAppConfFile();
				break;
			case NAV_HOME_CONFIG_CHANGE:
				checkNavHomeConfig();
				break;
			case ADD_URL_CONFIG_CHANGE:
				checkAddUrlConfig();
				break;
			case HOME_FILE_CONFIG_CHANGE:
				checkHomeFileConfig();
				break;
			// Without breaks the cases fall through. APP_CONF_FILE_CHANGE posts all three events,
			// ADD_URL_FILE_CHANGE posts the nav-tab and home events, and the last two post only
			// the home event.
			case APP_CONF_FILE_CHANGE:
				EventBus.getDefault().post(new ResourceAppConfFileChangeEvent());
			case ADD_URL_FILE_CHANGE:
				EventBus.getDefault().post(new ResourceNavTabDataChangeEvent());
			case NAV_HOME_FILE_CHANGE:
			case HOME_FILE_CHANGE:
				EventBus.getDefault().post(new ResourceHomeFileChangeEvent());
				break;
			}
		}
		
	}
	
	private void onAppConfigChanged(){
		
	}
	/**
	 * 检查导航页配置文件更新信息
	 */
	private void checkNavHomeConfig(){
		//更新服务器数据源信息
		NavConfigBean remote = NavHomeConfig.getConfig(this);
		NavHomeConfigBean local = AppManager.getInstance().getTabManager().getNavHomeConfig(false);
		// A missing local config counts as version 0, so any positive remote version triggers a
		// download. For example, local 3 and remote 4 download, while equal versions do nothing.
		int lv = 0;
		if(local != null){
			lv = local.version;
		}
		int rv = remote.getVersion();
		if(lv < rv){
			//资源配置文件有更新，需要下载
			ResourceDownloader.downloadNavConfig(BackgroudWorkService.this, remote, ResourceType.NAVHOME);
		}
	}
	
	/**
	 * 检查app.conf文件信息更新
	 */
	private void checkAppConfFile(){
		Constants.log("checkAppConfFileUpdate");
		//更新服务器数据源信息
		NavConfigBean remote = AppConfFileConfig.getConfig(this);
		ResourceConfig local = AppManager.getInstance().getTabManager().getResourceConfig(ResourceType.APP_CONF_FILE,false);
		// Same version rule as checkNavHomeConfig, applied to the app.conf resource.
		int lv = 0;
		if(local != null){
			lv = local.version;
		}
		int rv = remote.getVersion();
		if(lv < rv){
			//资源配置文件有更新，需要下载
			ResourceDownloader.downloadNavConfig(BackgroudWorkService.this, remote, ResourceType.APP_CONF_FILE);
		}
	}
	
	/**
	 * 检查快捷导航配置信息更新
	 */
	private void checkAddUrlConfig(){
		//更新服务器数据源信息
		NavConfigBean remote = AddUrlConfig.getConfig(this);
		ResourceConfig local = AppManager.getInstance().getTabManager().getResourceConfig(ResourceType.ADDURL,false);
		// Same version rule, applied to the add-URL resource.
		int lv = 0;
		if(local != null){
			lv = local.version;
		}
		int rv = remote.getVersion();
		if(lv < rv){
			//资源配置文件有更新，需要下载
			ResourceDownloader.downloadNavConfig(BackgroudWorkService.this, remote, ResourceType.ADDURL);
		}
	}
	/**
	 * 首页资源文件配置信息
	 */
	private void checkHomeFileConfig(){
		//更新服务器数据源信息
		NavConfigBean remote = HomeConfig.getConfig(this);
		ResourceConfig local = AppManager.getInstance().getTabManager().getResourceConfig(ResourceType.HOME_FILE,false);
		// Same version rule, applied to the home file resource.
		int lv = 0;
		if(local != null){
			lv = local.version;
		}
		int rv = remote.getVersion();
		if(lv < rv){
			//资源配置文件有更新，需要下载
			ResourceDownloader.downloadNavConfig(BackgroudWorkService.this, remote, ResourceType.HOME_FILE);
		}
	}
	
	
	

	/**
	 * 检查配置文件更新
	 */
	public void startCheckConfig(){
		Constants.log("startCheckConfig");
		
		// Six task types are submitted in this order to the shared task queue. When each one runs
		// depends on that queue.
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.APP_CONFIG);
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.HOME_SOURCE);
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.HOME_NAV_SOURCE_CONFIG);
		
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.APP_CONF_FILE);
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.NAV_TAB_SOURCE_CONFIG);
		
		AppManager.getInstance().getTaskQueue().runTask(this, TaskType.UPDATE_CONFIG);
	}
	

}
