/*
 * Locator that sends one GET to the configured IP geolocation endpoint on each start;
 * IpResponseHandler parses the reply and reports it.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;

import mobi.ellaria.browserlibrary.biz.handler.AppBizHandler;
import mobi.ellaria.browserlibrary.config.AppConfig;

/**
 * 基于IP定位器，利用移动网络IP获取地理位置
 */
public class IpLocator extends LocatorBase{
    AppBizHandler httpClient;

    public IpLocator(Context context) {
        super(context);
        httpClient = new AppBizHandler(this.context);
    }

    @Override
    public void start() {
        super.start();
        // super.start arms the 5-second timeout before the request is sent.
        httpClient.requestGet(AppConfig.getConfig(context).getProtocolUrl().getIpLocator(), new IpResponseHandler(this));
    }

    @Override
    public void stop() {
        // Stopping only detaches the listener; a reply that arrives later is still parsed but
        // notifies nobody.
        setListener(null);
    }
}
