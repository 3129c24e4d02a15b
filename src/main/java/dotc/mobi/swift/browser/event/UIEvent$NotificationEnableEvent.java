package dotc.mobi.swift.browser.event;

/**
 * @name 设置常驻消息事件
 * */
public class UIEvent$NotificationEnableEvent {

    /**
     * True means the notification should stay resident.
     */
    public UIEvent$NotificationEnableEvent(boolean is_resident) {
        mIsResident = is_resident;
    }

    public boolean mIsResident;
}
