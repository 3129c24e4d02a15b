/*
 * Exactly two values, so a switch on this type needs only these two cases.
 */
package dotc.mobi.swift.browser.adapter;

/**
 * 导航对象显示模式
 * 
 */
public enum NavGridMode {
	NAV_MODEL, FOLDER_MOD;
}
