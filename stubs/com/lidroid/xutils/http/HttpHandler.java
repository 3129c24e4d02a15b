// Stands in for com.lidroid.xutils.http.HttpHandler of xUtils 2 (not served).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request over HttpURLConnection, run on a pool thread. The result is the body as text, or,
 * with a target file, that file (continued from its length when autoResume). Callbacks are posted
 * to the main looper.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callback;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
            boolean autoResume, RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    /** Stops the request; onCancelled follows unless it had already ended. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            finish(State.CANCELLED, null, null);
            return;
        }
        state = State.STARTED;
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        try {
            Object result = target == null ? readText() : download();
            finish(cancelled ? State.CANCELLED : State.SUCCESS, (T) result, null);
        } catch (Exception e) {
            finish(cancelled ? State.CANCELLED : State.FAILURE, null, e);
        } finally {
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * Each request is tried only once here, whereas xUtils retries failed requests through a retry
     * handler by default.
     */
    private HttpURLConnection open(long from) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        c.setRequestMethod(method.name());
        if (params != null) {
            for (String[] header : params.headers) {
                c.addRequestProperty(header[0], header[1]);
            }
        }
        if (from > 0) {
            c.setRequestProperty("Range", "bytes=" + from + "-");
        }
        if (params != null && params.bodyEntity != null) {
            if (c.getRequestProperty("Content-Type") == null) {
                c.setRequestProperty("Content-Type", params.bodyEntity.getContentType());
            }
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(params.bodyEntity.getContentLength());
            OutputStream out = c.getOutputStream();
            try {
                copy(params.bodyEntity.getContent(), out, 0, -1);
            } finally {
                out.close();
            }
        }
        return c;
    }

    private static void check(HttpURLConnection c, int code) throws Exception {
        if (code >= 300) {
            throw new HttpException(code + " " + c.getResponseMessage());
        }
    }

    private String readText() throws Exception {
        HttpURLConnection c = open(0);
        check(c, c.getResponseCode());
        String charset = "UTF-8";
        String type = c.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(c.getInputStream(), out, 0, -1);
        return out.toString(charset);
    }

    private File download() throws Exception {
        long from = autoResume && target.isFile() ? target.length() : 0;
        HttpURLConnection c = open(from);
        int code = c.getResponseCode();
        if (code == 416 && from > 0) {
            return target; // nothing left to fetch
        }
        check(c, code);
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        long done = append ? from : 0;
        long length = c.getContentLengthLong();
        long total = length < 0 ? -1 : done + length;
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(target, append);
        try {
            state = State.LOADING;
            done = copy(c.getInputStream(), out, done, total);
        } finally {
            out.close();
        }
        if (!cancelled) {
            loading(total < 0 ? done : total, done);
        }
        return target;
    }

    /** Copies in to out; with total >= 0 progress is reported on the way. Returns done plus the bytes copied. */
    private long copy(InputStream in, OutputStream out, long done, long total) throws Exception {
        try {
            byte[] buf = new byte[8192];
            long last = 0;
            for (int n; !cancelled && (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (total >= 0 && now - last >= 100) {
                    last = now;
                    loading(total, done);
                }
            }
            return done;
        } finally {
            in.close();
        }
    }

    private void loading(final long total, final long current) {
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void finish(final State end, final T result, final Exception error) {
        state = end;
        mainHandler.post(new Runnable() {
            public void run() {
                if (end == State.SUCCESS) {
                    callback.onSuccess(new ResponseInfo<T>(result));
                } else if (end == State.CANCELLED) {
                    callback.onCancelled();
                } else {
                    HttpException e = error instanceof HttpException ? (HttpException) error : new HttpException(error);
                    callback.onFailure(e, error.getMessage());
                }
            }
        });
    }
}
