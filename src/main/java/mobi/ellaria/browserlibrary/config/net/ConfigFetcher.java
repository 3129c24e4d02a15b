/*
 * Sends a configuration request through the base handler's queue with the common parameters
 * appended, delivering the string response to the callback.
 */
package mobi.ellaria.browserlibrary.config.net;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.biz.handler.BaseBizHandler;
import mobi.ellaria.browserlibrary.dal.request.NetRequest;

public class ConfigFetcher extends BaseBizHandler {

	private AtomicBoolean			loading		= new AtomicBoolean(false);

	public ConfigFetcher(Context context) {
		super(context);
	}

	public void fetchConfig(String url, Callback<String> callback) {
		// Joined with &, so url must already contain a query, as getUrlConfig's result does.
		url += "&" + getCommonParams();
		enqueue(new NetRequest( context,
				0,
				null,
				url,
				String.class,
				false,
				callback
		).buildPostRequest());
	}

}
