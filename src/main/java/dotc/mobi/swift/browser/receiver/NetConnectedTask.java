/*
 * Runs after the delay set by ConnectivityReceiver. It posts a NetConnectedEvent on the default
 * EventBus, then asks BackgroudWorkService to start its DOWNLOAD_CONFIGS action with the app-wide
 * context.
 */
package dotc.mobi.swift.browser.receiver;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.event.UIEvent;

import org.common.AppContext;

/**
 * Description : 监听到网络变化后，需要做的一些初始化配置啥的
 * PackageName :dotc.mobi.swift.browser.receiver
 */
final class NetConnectedTask implements Runnable {
    @Override
    public void run() {
        //网络连接后,发送网络连接事件&启动服务:下载配置文件
        EventBus.getDefault().post(new UIEvent.NetConnectedEvent());
        BackgroudWorkService.startAction(AppContext.getContext(), "mobi.ellaria.browser.service.action.DOWNLOAD_CONFIGS");
    }
}
