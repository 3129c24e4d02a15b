// Stands in for com.lidroid.xutils.http.ResponseInfo of xUtils 2 (not served).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
