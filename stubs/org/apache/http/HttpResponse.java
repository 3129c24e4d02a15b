// Stands in for org.apache.http.HttpResponse of Apache HttpCore (Android's legacy HTTP library, not in android-all):
// Volley's BasicNetwork links it through its adapter for the legacy stacks; the app uses HurlStack.
package org.apache.http;

public interface HttpResponse {
}
