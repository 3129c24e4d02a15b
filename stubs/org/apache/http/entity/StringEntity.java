// Stands in for org.apache.http.entity.StringEntity of Apache HttpCore (Android's legacy HTTP library, not in android-all).
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/** A text body in ISO-8859-1, typed text/plain, as the library's one-argument constructor makes it. */
public class StringEntity {
    protected final byte[] content;

    public StringEntity(String string) throws UnsupportedEncodingException {
        content = string.getBytes("ISO-8859-1");
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    public long getContentLength() {
        return content.length;
    }

    /** The Content-Type value (a Header in the library). */
    public String getContentType() {
        return "text/plain; charset=ISO-8859-1";
    }
}
