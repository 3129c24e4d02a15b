/*
 * Keeps one value of type T that is loaded lazily from a cache file and replaced by validated
 * network responses. getValue calls start when the value is empty; start parses the cache file,
 * falls back to getDefault and always ends with onLoaded(value, false). stop posts a request to
 * getUrl when shouldRefresh allows, and ResponseCallback routes the body to onNetworkResponse,
 * which stores it, calls onLoaded(value, true) and rewrites the cache. The runtime class of
 * getDefault() selects the format throughout: a String default keeps raw text, and any other class
 * is parsed by Gson into that class.
 */
package dotc.mobi.swift.browser.weather.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.ellaria.browserlibrary.biz.handler.AppBizHandler;

import org.common.io.FileUtils;
import org.obroto.alog.ALog;

public abstract class BaseStringLoader<T> implements Loader<T> {
   final String tag = "BaseStringDataLoader";
    protected T value;
    protected final Context context;
    /**
     * Selects external storage over the app's files directory in start; it starts false and is
     * never changed in this class.
     */
    private final AtomicBoolean useExternalFile = new AtomicBoolean(false);
    public BaseStringLoader(Context ctx) {
        context = ctx.getApplicationContext();
    }

    // Lets the response callback reach the private response handler.
    static void deliverResponse(BaseStringLoader loader, String response) {
        loader.onNetworkResponse(response);
    }

    public T getValue() {
        // Emptiness depends on getDefault's class: for String, null or "" triggers start,
        // otherwise only null does. start reads only the cache, so no network call happens here.
        if(getDefault().getClass()== String.class){
            if(TextUtils.isEmpty(((String)value))){
                start();
            }
        }else{
            if(value == null){
                start();
            }
        }
        return value;
    }

    /**
     * Shared by readInternalFile and writeFile so a read of the internal cache file never overlaps
     * a write of it.
     */
    final private Object lock = new Object();

    protected void start() {
        Context ctx = context;
        String fileName = getCacheKey();

        if(useExternalFile.get()){
            boolean ret = readExternalFile(ctx, fileName);
            if(!ret){
                ALog.d(tag, 2, "loadFromExternalFile false");
                value = getDefault();
            }
        }else{
            boolean ret = readInternalFile(ctx, fileName);
            if(!ret){
                value = getDefault();
            }
        }

        onLoaded(value,false);
    }

    /**
     * Returns true only for a non-empty file that parses. A file that fails to parse is deleted,
     * so later starts fall back to the default instead of parsing it again. Read errors such as a
     * missing file are logged and give false.
     */
    private boolean readInternalFile(Context ctx, String fileName) {
        boolean parseJsonSuccess = false;
        synchronized (lock) {
            String value;
            try{
                value = FileUtils.readFileToString(ctx.getFileStreamPath(fileName));
                if(TextUtils.isEmpty(value)){
                    return parseJsonSuccess;
                }
                parseJsonSuccess = parseValue(value, getDefault());
                if(parseJsonSuccess){
                    return  parseJsonSuccess;
                }else{
                    try {
                        new File(ctx.getFilesDir(), fileName).delete();
                    }catch(Exception e){
                        ALog.e(tag, 2, e.getMessage());
                    }
                }
            }catch(Exception e){
                ALog.e(tag, 2, e.getMessage());
            }
        }
        return parseJsonSuccess;
    }

    private boolean readExternalFile(Context ctx, String fileName) {
        boolean parseJsonSuccess = false;
        try {
            File file = new File(FileUtils.getExternalStorageDir(), fileName);
            String value = FileUtils.readFileToString(file);
            ALog.d(tag, 2, "file = " + file.getAbsolutePath());
            if(!TextUtils.isEmpty(value)){
                parseJsonSuccess = parseValue(value, getDefault());
                ALog.d(tag, 2, "loadFromExternalFile success");
            }
        }catch(Exception e){
            ALog.w(tag, 2, e.getMessage());
        }
        return parseJsonSuccess;
    }

    /**
     * save is true only when the value came from the network and is about to be written to the
     * cache.
     */
    public abstract void onLoaded(T object, boolean save);

    /**
     * Does nothing unless shouldRefresh returns true and getUrl is non-empty; the reply arrives
     * through ResponseCallback.
     */
    public void stop() {
        if (shouldRefresh()) {
            AppBizHandler handler = new AppBizHandler(context);
            String url = getUrl();
            if(TextUtils.isEmpty(url)){
                return;
            }
            ALog.d(tag, 2, "url:"+url);
            handler.postWithCommonParams(url, new ResponseCallback(this,url));
        }
    }


    /**
     * Invalid or unparseable responses are dropped, leaving value and the cache file untouched.
     * Otherwise the order is: set value, notify with save true, then write the raw response, so
     * the file holds text that start can parse again.
     */
    private void onNetworkResponse(String response) {
        T newValue;
        if(getDefault().getClass()!=String.class) {
            T object = parseJson(response, getDefault());
            if(object != null){
                if(isValid(object)) {
                    newValue = object;
                    BaseStringLoader.this.value = newValue;
                    onLoaded(BaseStringLoader.this.value, true);
                    writeFile(context, getCacheKey(), response);
                }
            }
        }else{
            if(isValid((T)response)) {
                newValue = (T) response;
                BaseStringLoader.this.value = newValue;
                onLoaded(BaseStringLoader.this.value, true);
                writeFile(context, getCacheKey(), response);
            }
        }

    }
    private T parseJson(String response,T defaultValue){
        Object newValue = response;
        if(defaultValue.getClass()!=String.class){
            try {
                newValue = new Gson().fromJson(response, defaultValue.getClass());
            } catch (Exception e) {
                ALog.e(tag, 2, e.getMessage());
                newValue = null;
            }
        }
        return (T)newValue;
    }
    /**
     * Stores the parsed result straight into value; a null from Gson, as for the JSON literal
     * null, counts as failure. String defaults always succeed with the text as it is.
     */
    private boolean parseValue(String response,T defaultValue){
        boolean parseJsonSuccess = true;
        if(defaultValue.getClass()!=String.class){
            try {
                value = (T) new Gson().fromJson(response, defaultValue.getClass());
                if(value == null){
                    parseJsonSuccess = false;
                }
            } catch (Exception e) {
                ALog.e(tag, 2, e.getMessage());
                parseJsonSuccess = false;
            }
        }else{
            value = (T) response;
        }
        return parseJsonSuccess;
    }

    /**
     * Replaces the named file in the app's private files directory with the text in UTF-8; null
     * text writes nothing. The finally block closes the stream even when writing throws.
     */
    private boolean writeFile(Context ctx, String fileName, String text) {
        boolean writeFileSuccess = false;
        if(text != null){
            synchronized (lock){
                try{
                    FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
                    try {
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, "UTF-8");
                        outputStreamWriter.write(text);
                        outputStreamWriter.close();
                    } finally {
                        fos.close();
                    }
                    writeFileSuccess = true;
                }catch(Exception e){
                    ALog.e(tag, 2, e.getMessage());
                }
            }
        }
        return writeFileSuccess;
    }

}
