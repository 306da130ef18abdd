/*
 * Helpers that read JSON leniently instead of letting exceptions escape.
 */
package com.meldavel.yunyishengclinic.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String optString(String key, JSONObject json) {
        String value = "";
        try {
            // Yields "" when the key is missing, holds JSON null, or the object itself is null,
            // because the exception is caught; getString turns numbers into their text.
            value = json.isNull(key) ? "":json.getString(key);
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    /**
     * Expects each element to be an object with a "url" key; on a JSONException the partly filled
     * array is returned, with null in the slots past the failing element.
     */
    public static String[] parseUrls(JSONArray urlsJson) {
        String[] urls = null;
        try {
            urls = new String[urlsJson.length()];
            for (int i = 0; i < urlsJson.length(); i++) {
                urls[i] = urlsJson.getJSONObject(i).getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urls;
    }
}
