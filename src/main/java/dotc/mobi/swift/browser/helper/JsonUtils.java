package dotc.mobi.swift.browser.helper;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads JSON text handed over by pages.
 */
public class JsonUtils {

    /** Each key of a JSON object as a pair with its value as text; null for empty or bad JSON. */
    public static List<NameValuePair> parseNameValuePairs(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                pairs.add(new BasicNameValuePair(key, object.optString(key)));
            }
            return pairs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
