package cn.cyrenia.mcd.util.jsonparse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson parsing of a whole reply into a bean, or of the list under one node.
 */
public class JsonParserUtil {

    /** The reply as a bean; null when it doesn't parse. */
    public static <T> T parseJson2Vo(String json, Class<T> cls) {
        return JsonParserDyn.parseJson2Vo(json, cls);
    }

    /** The list under the node (listType is the TypeToken type of the whole list). */
    public static ArrayList parseJson2List(String json, Type listType, String node) {
        return JsonParserDyn.parseItem2Vo(json, listType, node);
    }
}
