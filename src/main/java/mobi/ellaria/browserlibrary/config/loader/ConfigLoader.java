/*
 * Loads one Gson-typed configuration bean for a file name, caches it, and lets the server replace
 * it. On the first getConfig, or whenever the external switch changes, it tries a stored file,
 * then the asset of the same name, then the default bean, and passes the result to onConfigLoaded.
 * requestUpdate fetches JSON for the current version, and applyConfig caches a valid result,
 * notifies, and writes the raw text to the internal file that later loads read first. fileLock
 * keeps that internal read and write from overlapping.
 */
package mobi.ellaria.browserlibrary.config.loader;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.net.ConfigFetcher;
import mobi.ellaria.browserlibrary.config.jsonbean.BaseConfigBean;

import org.common.io.FileUtils;
import org.obroto.alog.ALog;

public abstract class ConfigLoader<T extends BaseConfigBean> {
	private final Context		context;
	/**
	 * Serves both as the last fallback and as the class that Gson parses into, so it must be
	 * non-null.
	 */
	private final T				defaultConfig;
	private final String		configName;
	/**
	 * Volatile so that a bean published by one thread is seen by getConfig on another without
	 * locking.
	 */
	private volatile T 			cachedConfig;
	private final AtomicBoolean externalEnabled = new AtomicBoolean( false );
	private Object fileLock = new Object();

	public ConfigLoader(Context context, T defaultConfig, String fileName) {
		this.context = context.getApplicationContext();
		this.defaultConfig = defaultConfig;
		configName = fileName;
	}

	/**
	 * Reloads immediately, so onConfigLoaded runs again with the external file's bean or a
	 * fallback.
	 */
	public void enableExternal(){
		externalEnabled.set( true );
		reload();
	}

	public void disableExternal(){
		externalEnabled.set( false );
		reload();
	}

	// Loaded on first use, so onConfigLoaded runs once the subclass is set up.
	public T getConfig() {
		if( cachedConfig == null ){
			loadConfig();
		}
		return cachedConfig;
	}

	private void reload(){
		loadConfig();
	}


	private void loadConfig() {
		Context context = this.context;
		String configName = this.configName;
		// With external enabled the internal file is skipped entirely: the order is the external
		// file, then assets, then the default.
		if( externalEnabled.get() ){
			if( ! loadFromExternal( context,  configName ) ){
				ALog.d( "SBL_ConfigLoader", 2, "loadFromExternalFile false" );
				if( ! loadFromAssets( context, configName ) ){
					cachedConfig = defaultConfig;
				}
			}
		}else{
			if( !loadFromInternal( context, configName ) ){
				if( !loadFromAssets( context, configName ) ){
					cachedConfig = defaultConfig;
				}
			}
		}
		// When every source fails, the subclass receives the default instance itself, not a copy.
		onConfigLoaded( cachedConfig );
	}

	/**
	 * The asset has the same name as the configuration file; a missing asset throws inside the
	 * try, is logged, and gives false.
	 */
	private boolean loadFromAssets(Context context, String assetsFileName) {
		boolean success = false;
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(context.getAssets().open(assetsFileName), "UTF-8");
			success = parseConfig( reader, defaultConfig );
		} catch (Exception e) {
			ALog.e("SBL_ConfigLoader", 2, e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	private boolean loadFromInternal(Context context, String fileName) {
		InputStreamReader reader = null;
		boolean success = false;
		// The same lock guards saveToInternal, so this read cannot interleave with a write of the
		// same file from applyConfig.
		synchronized( fileLock ){
			try {
				reader = new InputStreamReader(context.openFileInput(fileName), "UTF-8");
			} catch (Exception e) {
				ALog.e( "SBL_ConfigLoader", 2, e.getMessage() );
			}

			if (reader != null) {
				success = parseConfig( reader, defaultConfig );
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A file that fails to parse is deleted, so later loads fall through to assets
				// until a fetched config saves a new one.
				if( ! success ){
					File file = new File(context.getFilesDir(), fileName);
					file.delete();
				}
			}
		}

		return success;
	}

	/**
	 * Reads the named file from the directory FileUtils returns for external storage; a missing
	 * file is logged as a warning, and unlike the internal file a bad one is kept.
	 */
	private boolean loadFromExternal( Context context, String fileName ){
		InputStreamReader reader = null;
		boolean success = false;
		try {
			File file = new File( FileUtils.getExternalStorageDir(), fileName );
			ALog.d( "SBL_ConfigLoader", 2, "file = " + file.getAbsolutePath() );
			reader = new InputStreamReader( new FileInputStream( file ), "UTF-8" );
		} catch (Exception e) {
			ALog.w( "SBL_ConfigLoader", 2, e.getMessage() );
		}

		if( reader != null ){
			success = parseConfig( reader, defaultConfig );
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ALog.d( "SBL_ConfigLoader", 2, "loadFromExternalFile success" );
		}
		return success;
	}

	/**
	 * Writes cachedConfig directly as a side effect; Gson returns null for empty input, which
	 * clears the cache until the caller's fallback assigns the default.
	 */
	private boolean parseConfig(Reader reader, T defaultConfig) {
		try {
			cachedConfig = (T) new Gson().fromJson(reader, defaultConfig.getClass());
			if( cachedConfig != null ){
				return true;
			}
		} catch (Exception e) {
			ALog.e( "SBL_ConfigLoader", 2, e.getMessage() );
		}
		return false;
	}

	/**
	 * getConfig runs first, so a loader that has not loaded yet loads before its version is read.
	 * For app_config.json at version 4, the URL ends ?type=app&file_ver=4, and the fetcher then
	 * appends its common parameters.
	 */
	public void requestUpdate(){
		ConfigFetcher fetcher = new ConfigFetcher( context );
		int version = getConfig().getVersion();
		String url = AppConfig.getConfig( context ).getProtocolUrl().getUrlConfig( configName, version );
		fetcher.fetchConfig( url, new ConfigCallback( this ) );
	}

	public abstract void onConfigLoaded( T configBean );

	/**
	 * Order is validate, cache, notify, then persist; the raw JSON text is saved, so the next
	 * internal load parses exactly what the server sent. A parse failure or an invalid bean leaves
	 * both the cache and the file untouched.
	 */
	void applyConfig( String configJson ) {
		T configBean = parseJson( configJson, defaultConfig );
		if( configBean == null || !configBean.isValid()) {
			return;
		}
		cachedConfig = configBean;
		onConfigLoaded( cachedConfig );
		saveToInternal( context, configName, configJson );
	}

	/**
	 * Returns null both for malformed JSON, which is caught and logged, and for an empty string,
	 * which Gson maps to null.
	 */
	private T parseJson( String configJson, T defaultConfig) {
		T configBean = null;
		try {
			configBean = (T) new Gson().fromJson( configJson, defaultConfig.getClass());
		} catch (Exception e) {
			ALog.e("SBL_ConfigLoader", 2, e.getMessage());
		}
		return configBean;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, which replaces the file's content; null text writes nothing
	 * and returns false.
	 */
	private boolean saveToInternal( Context context, String fileName, String text) {
		boolean success = false;
		synchronized( fileLock ){
			if (text != null) {
				FileOutputStream stream = null;
				try {
					stream = context.openFileOutput(fileName, 0);
					OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
					writer.write(text);
					writer.close();
					success = true;
				} catch (Exception e) {
					ALog.e("SBL_ConfigLoader", 2, e.getMessage());
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return success;
	}
}
