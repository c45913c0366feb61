/*
 * Converts between objects and JSON with one shared Gson instance, and turns a JSON object into a
 * map, either with Gson's default value types or with every value as a string.
 */
package com.renteto.webview.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * json 解析工具
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so this one serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * 对象转 json
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 对象转 Map,数字为 Double,嵌套的对象/数组为 Map/List
     *
     * @return 解析失败返回 null
     */
    public static Map<String, Object> json2Map(String json) {
        try {
            // A null json makes fromJson return null rather than throw.
            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * json 对象转 Map,值都为字符串:数字保持原样("9" 不会变成 "9.0"),
     * 嵌套的对象/数组为其 json 文本,null 为 null
     *
     * @return 解析失败或不是 json 对象时返回 null
     */
    public static Map<String, String> json2MapStr(String json) {
        if (json == null) {
            return null;
        }
        JsonObject object;
        try {
            JsonElement element = new JsonParser().parse(json);
            // Text such as "[1,2]" or "5" parses fine but is not an object, so null is returned.
            if (!element.isJsonObject()) {
                return null;
            }
            object = element.getAsJsonObject();
        } catch (JsonParseException e) {
            return null;
        }
        // HashMap does not keep the key order of the JSON text.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                map.put(entry.getKey(), null);
            } else if (value.isJsonPrimitive()) {
                // getAsString returns a number's own text, so 9 stays "9", and true becomes
                // "true".
                map.put(entry.getKey(), value.getAsString());
            } else {
                // For example, {"a":[1,2]} stores "[1,2]" under key a.
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }
}
