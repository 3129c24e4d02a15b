package dotc.mobi.swift.browser.alarm.sevice;

/**
 * broadcastChange sends these by ordinal, so inserting or reordering constants shifts their
 * meaning. NAV_CONFIG_CHANGE and NAV_FILE_CHANGE have no case in dispatchChange and do nothing.
 */
public enum ConfigChangeType {
	NAV_CONFIG_CHANGE,//导航配置改变
	NAV_FILE_CHANGE,//导航配置文件改变
	NAV_HOME_CONFIG_CHANGE,//导航主页配置改变
	NAV_HOME_FILE_CHANGE,//导航主页配置文件改变
	ADD_URL_CONFIG_CHANGE,//快捷导航配置文件改变
	ADD_URL_FILE_CHANGE,//快捷导航配置内容改变
	HOME_FILE_CONFIG_CHANGE,//首页配置改变
	HOME_FILE_CHANGE,//首页资源内容改变
	APP_CONFIG_CHANGE,//app配置文件改变
	APP_CONF_FILE_CONFIG_CHANGE,//app.conf文件配置改变
	APP_CONF_FILE_CHANGE//app.conf文件内容改变
}
