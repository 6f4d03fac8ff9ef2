/*
 * Turns JSON response strings into Java values: a JSONObject, a HashMap built by AWapiHelpers, a
 * pass/fail Boolean, or an AWapiResponseListObject with items and paging counts. Each method
 * parses the string afresh, and parseResult and parseList first run checkError on the root. Any
 * JSONException is printed and rethrown as a RuntimeException, so a malformed body or a missing
 * field fails at runtime instead of returning null.
 */
package jp.co.ixvomex.awapi;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 応答パーサー.
 */
public abstract class AWapiResponseParser {

    public static JSONObject parseJson(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("json error", e);
        }
    }

    /**
     * 単数オブジェクトを HashMap に読み込む
     * @param value JSON 文字列
     * @param field オブジェクトを含むフィールド名 (空ならルート)
     * @return HashMap
     */
    public static HashMap parseMap(String value, String field) {
        try {
            JSONObject root = new JSONObject(value);
            // A null or empty field converts the root object itself; a missing or non-object field
            // throws and becomes the RuntimeException below.
            if (field != null && field.length() > 0) {
                root = root.getJSONObject(field);
            }
            return AWapiHelpers.toHashMap(root);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("json error", e);
        }
    }

    /**
     * When "entry" is absent or JSON null, the root must hold an integer "ret" or getInt throws;
     * the value read is discarded, so only its presence and type are checked.
     */
    private static void checkError(JSONObject root) throws JSONException {
        if (root.isNull("entry")) {
            root.getInt("ret");
        }
    }

    /**
     * JSON 文字列の指定フィールドが 0 なら true を返す (フィールド指定なしなら true)。
     */
    public static Boolean parseResult(String value, String field) {
        try {
            JSONObject root = new JSONObject(value);

            checkError(root);
            Boolean result = true;
            // With field "ret", {"ret":0} gives true and {"ret":2} gives false; a null or empty
            // field leaves the result true.
            if (field != null && field.length() > 0) {
                result = root.getInt(field) == 0;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("json error", e);
        }
    }

    /**
     * JSON 文字列から、本体の入ったフィールドを取り出して、ArrayList に変換する。
     */
    public static AWapiResponseListObject parseList(String value, String field) {
        try {
            JSONObject root = new JSONObject(value);

            checkError(root);
            JSONArray array = root.getJSONArray(field);

            ArrayList items = AWapiHelpers.toArrayList(array);

            AWapiResponseListObject listObject = new AWapiResponseListObject();
            listObject.items = items;
            // Without "totalResults" the count is the item count, e.g. 3 for a three-element
            // array, and startIndex and itemsPerPage stay unset; otherwise all three paging values
            // must be integers or getInt throws.
            if (root.isNull("totalResults")) {
                listObject.totalResults = items.size();
            } else {
                listObject.startIndex = root.getInt("startIndex");
                listObject.totalResults = root.getInt("totalResults");
                listObject.itemsPerPage = root.getInt("itemsPerPage");
            }
            return listObject;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("json error", e);
        }
    }
}
