// Stands in for org.apache.http.entity.StringEntity of Apache HttpCore (Android's legacy HTTP library, not in android-all).
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/** A text body typed text/plain, in ISO-8859-1 unless a charset is given, as the library makes it. */
public class StringEntity {
    protected final byte[] content;
    protected final String charset;

    public StringEntity(String string) throws UnsupportedEncodingException {
        this(string, "ISO-8859-1");
    }

    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        content = string.getBytes(charset);
        this.charset = charset;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    public long getContentLength() {
        return content.length;
    }

    /** The Content-Type value (a Header in the library). */
    public String getContentType() {
        return "text/plain; charset=" + charset;
    }
}
