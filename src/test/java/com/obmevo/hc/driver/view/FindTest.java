/*
 * Tests the Find screens, with a driver signed in before each test. The first test clicks
 * NewFindFragment's tiles inside MainActivity and checks the web page each one opens in
 * WXEntryActivity. The second hosts FindFragment in a bare SupportActivity and waits for its grid
 * adapter. The third gives FindAdapter sections of zero to five tiles and checks the padded item
 * count and the header positions.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.find.FindAdapter;
import com.obmevo.hc.driver.model.bean.FindBean;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Before
    public void signIn() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
    }

    /** On the main screen's Find page the tiles and the VIP image open their web pages; the last tile is to come. */
    @Test
    public void tilesOpenTheirPages() {
        MainActivity main = (MainActivity) Screens.start(MainActivity.class, new Intent());
        Screens.run(0);
        NewFindFragment find = null;
        // If no NewFindFragment is attached, find stays null and the first click fails with a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFindFragment) find = (NewFindFragment) f;
        }
        while (shadowOf(main).getNextStartedActivity() != null) ;
        int[] views = {R.id.find_rl_1, R.id.find_rl_2, R.id.find_rl_3, R.id.find_openVip, R.id.find_rl_4};
        // null marks the tile expected to open nothing; each other name is appended to the web
        // base in the check below.
        String[] pages = {"couponList", "couponItemList", "myQrcode", "privilegeCard", null};
        for (int i = 0; i < views.length; i++) {
            find.getView().findViewById(views[i]).performClick();
            Screens.run(0);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (pages[i] == null) {
                assertNull(next);
            } else {
                assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("https://m.driverportal.example/ApiDriverWeb/" + pages[i], next.getStringExtra("url"));
            }
        }
    }

    /** FindFragment (no screen opens it): menuFind's sections in a grid of four, a tile opens its page, padding does not. */
    @Test
    public void menuFindGridOpensTilePages() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, new FindFragment());
        Screens.run(0);
        RecyclerView grid = host.findViewById(R.id.find_xv);
        // Waits up to 100 rounds of 100 ms for the adapter to be set. The extra run lets the grid
        // lay out its children before describe reads them.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) Screens.run(100);
        Screens.run(0);
        assertEquals("SupportActivity | 发现 | 婚车服务 | 婚车攻略 | 车队排名 | 热 | 司机课堂 | 更多 | 联系客服 | 关于我们", Screens.describe(host));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Position 5 fills a whole row of four; position 6, the tile after it, takes one cell.
        assertEquals(4, spans.getSpanSize(5));
        assertEquals(1, spans.getSpanSize(6));
        grid.getChildAt(6).performClick();
        assertEquals("http://api.example/ApiDriverWeb/findService", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        grid.getChildAt(8).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void sectionsArePaddedToRowsOfFour() {
        String tile = "{\"title\":\"t\"}", json = "";
        for (int n = 0; n <= 5; n++) {
            // Section n gets n tiles, so s0 has none and s5 has five; the inner loop adds tiles 2
            // to n after the first.
            json += (n > 0 ? "," : "") + "{\"title\":\"s" + n + "\",\"find_list\":[" + (n > 0 ? tile : "");
            for (int i = 1; i < n; i++) json += "," + tile;
            json += "]}";
        }
        List<FindBean.ReturnBean> sections = new Gson().fromJson("[" + json + "]",
                new TypeToken<List<FindBean.ReturnBean>>() {}.getType());
        FindAdapter adapter = new FindAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(sections);
        // Six headers, plus each section's tiles rounded up to a multiple of four: 0, 1, 2, 3, 4
        // and 5 tiles become 0, 4, 4, 4, 4 and 8, giving 30.
        assertEquals(6 + 0 + 4 + 4 + 4 + 4 + 8, adapter.getItemCount());
        // setData pads the lists in place, as the size-8 check shows, so a count of 30 also shows
        // the padding was not applied twice.
        assertEquals("padded once", 30, adapter.getItemCount());
        assertEquals(8, sections.get(5).getFind_list().size());
        // Padding is appended to the section's own find_list with no title; index 5 is the first
        // padded entry after s5's five tiles.
        assertNull(sections.get(5).getFind_list().get(5).getTitle());
        // Position 0 is s0's header and 1 is s1's header, because s0 adds no tiles. s1's four
        // cells fill 2 to 5, so s2's header is at 6 and 7 is a tile.
        assertTrue(adapter.isSectionHeaderPosition(1) && adapter.isSectionHeaderPosition(6) && !adapter.isSectionHeaderPosition(7));
    }
}
