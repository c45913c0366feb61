/*
 * Tests JsonUtil's parsers. json2MapStr turns each top-level value into a string (2 becomes "2", a
 * nested object its JSON text, JSON null stays a present key with a null value) and returns null
 * for an array, cut-off text or null input; json2Map keeps objects, and a number comes back as the
 * Double 9.0.
 */
package com.renteto.webview.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void pageJsonToStrings() {
        Map<String, String> map = JsonUtil.json2MapStr("{\"maxNum\":2,\"quality\":\"80\",\"data\":{\"k\":\"v\"},\"url\":null}");
        assertEquals("2", map.get("maxNum"));
        assertEquals("80", map.get("quality"));
        assertEquals("{\"k\":\"v\"}", map.get("data"));
        assertTrue(map.containsKey("url") && map.get("url") == null);
        assertNull(JsonUtil.json2MapStr("[1]"));
        assertNull(JsonUtil.json2MapStr("{\"a\":"));
        assertNull(JsonUtil.json2MapStr(null));
    }

    @Test
    public void pageJsonToObjects() {
        Map<String, Object> map = JsonUtil.json2Map("{\"id\":\"EXIT\",\"n\":9}");
        assertEquals("EXIT", map.get("id"));
        assertEquals(9.0, map.get("n"));
        assertNull(JsonUtil.json2Map("{\"id\":"));
    }
}
