package dotc.mobi.swift.browser.event;

/**
 * 网络状态发生改变
 * */
public class UIEvent$NetConnectedEvent {

}
