/*
 * Checks the shared reply helpers directly: when BaseAct.checkResult reports success and which
 * message it toasts, JsonParserDyn's list and item parsing with its empty and null results, and
 * the JSON text PublicUtil.map2Json builds.
 */
package cn.cyrenia.yygy_ass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.FindPassVo;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.StubTestBase;

/** The reply markers, JSON parsing and map2Json that every screen rests on. */
public class FoundationTest extends StubTestBase {

    @Test
    public void replyMarkersDecideSuccessAndToastTheRightMessage() {
        BaseAct act = Robolectric.buildActivity(BaseAct.class).setup().get();
        // With retFlag 1 the result is true, and the last argument is toasted as the success
        // message.
        assertTrue(act.checkResult("{\"retFlag\":\"1\",\"retMsg\":\"\"}", "err", "done"));
        assertEquals("done", ShadowToast.getTextOfLatestToast());
        // With retFlag 0, the server's retMsg is toasted, not the given error text.
        assertFalse(act.checkResult("{\"retFlag\":\"0\",\"retMsg\":\"no stock\"}", "err"));
        assertEquals("no stock", ShadowToast.getTextOfLatestToast());
        assertFalse(act.checkResult(WebServiceRequest.WEB_ERROR, "network down"));
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        // retFlag 1 alone is not enough: without retMsg the reply counts as bad and the error text
        // is toasted.
        assertFalse(act.checkResult("{\"retFlag\":\"1\"}", "bad reply", null)); // retMsg missing
        assertEquals("bad reply", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsCarryTheirCountAndBadRepliesGiveNull() {
        String json = "{\"retFlag\":\"1\",\"retMsg\":\"\",\"count\":\"7\",\"rows\":[{\"smsPhone\":\"138\"},{}]}";
        ArrayList<FindPassVo> list = JsonParserDyn.parseJson2List(json,
                new TypeToken<ArrayList<FindPassVo>>() {}.getType(), "rows", "count");
        assertEquals(2, list.size());
        assertEquals("138", list.get(0).getSmsPhone());
        // The list-level count 7 is copied onto the items. It is checked on the empty object,
        // which had no fields of its own.
        assertEquals(7, list.get(1).getCount());
        // A missing list key gives an empty list, while non-JSON text and the NO_DATA marker give
        // null.
        assertEquals(0, JsonParserDyn.parseItem2Vo(json, new TypeToken<ArrayList<FindPassVo>>() {}.getType(), "none").size());
        assertNull(JsonParserDyn.parseItem2Vo("<html>", new TypeToken<ArrayList<FindPassVo>>() {}.getType(), "rows"));
        assertNull(JsonParserDyn.parseJson2Vo(WebServiceRequest.NO_DATA, FindPassVo.class));
    }

    @Test
    public void map2JsonKeepsNumbersAndDropsNulls() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currPage", 2);
        map.put("keyword", "a<b");
        map.put("none", null);
        // The int stays unquoted, the < is kept as is rather than escaped, the null entry is left
        // out and keys keep insertion order.
        assertEquals("{\"currPage\":2,\"keyword\":\"a<b\"}", PublicUtil.map2Json(map));
    }
}
