package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * Gson parsing of replies: beans, lists under a node (with the total copied into each item's
 * count), single top-level values.
 */
public class JsonParserDyn {

    private static final Gson GSON = new Gson();

    /** The reply as a bean; null when it doesn't parse. */
    public static <T> T parseJson2Vo(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The object under the node as a bean; null when absent or unparseable. */
    public static <T> T parseJson2VoByNode(String json, Class<T> cls, String node) {
        try {
            JsonElement e = root(json).get(node);
            return e == null || e.isJsonNull() ? null : GSON.fromJson(e, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A reply that is a bare array. */
    public static ArrayList parseJson2List(String json, Type listType) {
        try {
            return GSON.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list under listNode; the total under countNode is copied into each item's count
     * (items that are BaseVo). Empty when the node is absent, null when the reply doesn't parse.
     */
    public static ArrayList parseJson2List(String json, Type listType, String listNode, String countNode) {
        ArrayList list = parseItem2Vo(json, listType, listNode);
        if (list != null) {
            int count = parseNodeResult2Int(json, countNode);
            for (Object item : list) {
                if (item instanceof BaseVo) ((BaseVo) item).setCount(count);
            }
        }
        return list;
    }

    /** The list under the node; empty when the node is absent, null when the reply doesn't parse. */
    public static ArrayList parseItem2Vo(String json, Type listType, String node) {
        try {
            JsonElement e = root(json).get(node);
            if (e == null || !e.isJsonArray()) return new ArrayList();
            return GSON.fromJson(e, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A top-level value as int; 0 when absent or not a number. */
    public static int parseNodeResult2Int(String json, String node) {
        try {
            JsonElement e = root(json).get(node);
            return e == null || e.isJsonNull() ? 0 : (int) Double.parseDouble(e.getAsString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A top-level value as a string (objects/arrays as JSON text); null when absent. */
    public static String parseNodeResult(String json, String node) {
        try {
            JsonElement e = root(json).get(node);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringByNodeName(String json, String node) {
        return parseNodeResult(json, node);
    }

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    private static JsonObject root(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
