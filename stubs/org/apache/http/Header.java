// Stands in for org.apache.http.Header of Apache HttpCore (Android's legacy HTTP library, not in android-all):
// Volley's BasicNetwork links it through its adapter for the legacy stacks; the app uses HurlStack.
package org.apache.http;

public interface Header {
}
