// Stands in for com.lidroid.xutils.exception.DbException of xUtils 2 (not served).
package com.lidroid.xutils.exception;

/** The download records could not be stored. */
public class DbException extends Exception {
    public DbException(Throwable throwable) {
        super(throwable);
    }
}
