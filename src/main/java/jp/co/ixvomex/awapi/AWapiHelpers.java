/*
 * Converts org.json trees into plain Java collections. toHashMap and toArrayList send each value
 * through toValue, which recurses into nested objects and arrays. Leaves become strings, so 3
 * becomes "3" and true becomes "true". HashMap does not keep the source's key order.
 */
package jp.co.ixvomex.awapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON を HashMap / ArrayList に変換する. 値は文字列、入れ子は HashMap / ArrayList になる.
 */
public abstract class AWapiHelpers {

    public static HashMap toHashMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    public static ArrayList toArrayList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toHashMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toArrayList((JSONArray) value);
        }
        // NULL is checked first, because String.valueOf would otherwise turn it into the text
        // "null".
        return value == JSONObject.NULL ? null : String.valueOf(value);
    }
}
