/*
 * Passes a successful response body to the loader's applyConfig, while errors are only logged and
 * leave the cached configuration unchanged.
 */
package mobi.ellaria.browserlibrary.config.loader;

import mobi.ellaria.browserlibrary.biz.Callback;

import org.obroto.alog.ALog;

class ConfigCallback implements Callback<String> {
	final ConfigLoader loader;

	ConfigCallback( ConfigLoader loader ){
		this.loader = loader;
	}

	@Override
	public void onSuccess( String o ) {
		loader.applyConfig( o );
	}

	@Override
	public void onError( String s ) {
		ALog.d( "SBL_ConfigLoader", 4, "onError:" + s );
	}
}
