// Stands in for com.lidroid.xutils.http.client.HttpRequest of xUtils 2 (not served): only its method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
