/*
 * Small JSON helpers for server replies, using org.json to read and Gson to write.
 */
package com.rsung.dhbplugin.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {

    /**
     * True when the server's reply says "is_success":"T".
     */
    public static boolean isSuccess(String json) {
        try {
            // optString returns "" for a missing key, so a reply without is_success counts as a
            // failure, as does text that is not valid JSON.
            return "T".equals(new JSONObject(json).optString("is_success"));
        } catch (JSONException e) {
            return false;
        }
    }

    public static String mapToJson(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
