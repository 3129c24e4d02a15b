package dotc.mobi.swift.browser.event;

/**
 * 网络状态发生改变
 * */
public class UIEvent$NoWebConnect {

    /**
     * Both flags are always overwritten by the constructor arguments.
     */
    public boolean isHaveWifi = false;
    public boolean isHaveConnected = false;

    public  UIEvent$NoWebConnect(boolean isHaveWifi, boolean haveConnected) {
        this.isHaveWifi = isHaveWifi;
        this.isHaveConnected = haveConnected;
    }
}
