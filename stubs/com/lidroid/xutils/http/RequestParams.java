// Stands in for com.lidroid.xutils.http.RequestParams of xUtils 2 (not served).
package com.lidroid.xutils.http;

import org.apache.http.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

/** Headers and body of one request. */
public class RequestParams {
    final List<String[]> headers = new ArrayList<String[]>();
    StringEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setBodyEntity(StringEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }
}
