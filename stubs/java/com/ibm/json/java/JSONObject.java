/*
 * Stand-in for the JSON object class of the maker's JSON library, which cannot be had.
 * It keeps only what the transfer preferences call: a HashMap with parse, serialize and
 * toString; the JSON text itself is read and written by org.json.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public class JSONObject extends HashMap<String, Object> {

    /** Parses a JSON object; nested objects become JSONObjects too. */
    public static JSONObject parse(String text) throws IOException {
        try {
            return from(new org.json.JSONObject(text));
        } catch (JSONException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static JSONObject from(org.json.JSONObject source) {
        JSONObject result = new JSONObject();
        for (Iterator<String> keys = source.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = source.get(key);
            if (value instanceof org.json.JSONObject) {
                value = from((org.json.JSONObject) value);
            } else if (value == org.json.JSONObject.NULL) {
                value = null;
            }
            result.put(key, value);
        }
        return result;
    }

    /** Returns the JSON text, indented when verbose. */
    public String serialize(boolean verbose) throws IOException {
        return new org.json.JSONObject(this).toString(verbose ? 2 : 0);
    }

    public String toString() {
        return new org.json.JSONObject(this).toString();
    }
}
