/*
 * Common contract for one positioning source: attach a listener, then start and stop it.
 */
package dotc.mobi.swift.browser.weather.locator;

/**
 * 定位器的顶层接口，定义定位器的最基本行为。
 */
public interface Locator {
    void setListener(LocatorListener listener);

    /**
     * 启动定位器
     */
    void start();

    /**
     * 结束定位器的工作。
     */
    void stop();
}
