// Stands in for com.lidroid.xutils.HttpUtils of xUtils 2 (not served).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs requests on its own pool of background threads (3 unless configured). */
public class HttpUtils {
    private int poolSize = 3;
    private ExecutorService executor;

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        // A size set after the first request is ignored here, whereas xUtils applies it to its
        // executor at any time.
        if (threadPoolSize > 0 && executor == null) {
            poolSize = threadPoolSize;
        }
        return this;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        return start(new HttpHandler<String>(method, url, params, null, false, callBack));
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
        return start(new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, callback));
    }

    private synchronized <T> HttpHandler<T> start(HttpHandler<T> handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "HttpUtils");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        executor.execute(handler);
        return handler;
    }
}
