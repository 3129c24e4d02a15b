// Stands in for com.lidroid.xutils.exception.HttpException of xUtils 2 (not served).
package com.lidroid.xutils.exception;

/** A failed request: an error status or an I/O fault. */
public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
