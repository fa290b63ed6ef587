/*
 * Turns JSON text into a map from each top-level key to a JSONDataHolder around its raw value.
 * Nested objects and arrays stay unconverted until getJsonObjectMap or getList is called, and each
 * call builds a fresh map or list. Text that is not a JSON object makes parse throw JSONException.
 */
package net.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON object into a map of holders, one for each of its values.
 */
public class DefaultJSONParser {

    public static Map<String, JSONDataHolder> parse(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    static Map<String, JSONDataHolder> toMap(JSONObject object) {
        Map<String, JSONDataHolder> map = new HashMap<String, JSONDataHolder>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns JSONObject.NULL for a JSON null, which the holder's getString turns into
            // null.
            map.put(key, new JSONDataHolder(object.opt(key)));
        }
        return map;
    }

    /**
     * One JSON value; a JSON null gives null from every getter but the numeric ones.
     */
    public static class JSONDataHolder {

        private final Object value;

        JSONDataHolder(Object value) {
            this.value = value;
        }

        public Map<String, JSONDataHolder> getJsonObjectMap() {
            return value instanceof JSONObject ? toMap((JSONObject) value) : null;
        }

        public List<Map<String, JSONDataHolder>> getList() {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) value;
            List<Map<String, JSONDataHolder>> list = new ArrayList<Map<String, JSONDataHolder>>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object becomes a null entry: for [1,{"a":2}] the list
                // is [null, {a}].
                list.add(new JSONDataHolder(array.opt(i)).getJsonObjectMap());
            }
            return list;
        }

        public String getString() {
            return value == null || value == JSONObject.NULL ? null : value.toString();
        }

        public int getInt() {
            // A JSON number is truncated, so 3.7 gives 3. A string such as "12" is parsed to 12. A
            // null value gives getString() null, which makes parseInt throw.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getString());
        }

        public double getDouble() {
            // A JSON null makes getString() null here too, and Double.parseDouble then throws.
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(getString());
        }
    }
}
