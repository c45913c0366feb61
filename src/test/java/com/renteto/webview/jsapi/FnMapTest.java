/*
 * Checks FnMap's record of JavaScript callback names: add returns an index distinct from the
 * others given out, including across request codes; names are found by request code and index,
 * removed one at a time or per code, and an unknown code yields an empty collection.
 */
package com.renteto.webview.jsapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FnMapTest {

    @Test
    public void callbacksAreKeptByRequestCodeAndIndex() {
        FnMap map = new FnMap();
        int done = map.add(233, "done"), sent = map.add(233, "sent"), photo = map.add(272, "photo");
        assertTrue(done != sent && sent != photo && done != photo);
        assertEquals("sent", map.get(233, sent));
        assertEquals(2, map.get(233).size());
        map.remove(233, done);
        assertNull(map.get(233, done));
        assertEquals("sent", map.get(233, sent));
        map.remove(272);
        assertTrue(map.get(272).isEmpty());
        assertTrue(map.get(999).isEmpty());
    }
}
