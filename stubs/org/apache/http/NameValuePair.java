// Stands in for org.apache.http.NameValuePair of Apache HttpCore (Android's legacy HTTP library, not in android-all).
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
