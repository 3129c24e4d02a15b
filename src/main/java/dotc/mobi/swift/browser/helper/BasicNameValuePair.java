/*
 * Fixed name/value pair implementing the Apache HTTP NameValuePair interface; both getters return
 * the constructor arguments as given, null included.
 */
package dotc.mobi.swift.browser.helper;

import org.apache.http.NameValuePair;

final class BasicNameValuePair implements NameValuePair{
    final String name;
    final String value;

    BasicNameValuePair(String name, String value){
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
