/*
 * Starts TestActivity and checks its MdBottomBar: five menu items, item 2 selected at start,
 * labels shown and no toast yet. Clicking each item view in order toasts its index and leaves item
 * 4 selected.
 */
package com.obmevo.hc.driver.activity;

import android.content.Intent;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.view.ViewGroup;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.renteto.webview.bottom.MdBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** TestActivity's MdBottomBar. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void fiveItemsEachTapToastsItsIndex() {
        MdBottomBar bar = Screens.start(TestActivity.class, new Intent()).findViewById(R.id.bv);
        assertEquals(5, bar.getMenu().size());
        assertEquals(R.id.navigation_item2, bar.getSelectedItemId());
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, bar.getLabelVisibilityMode());
        assertEquals(0, ShadowToast.shownToastCount());

        // The bar's first child holds the item views in menu order, so child i is item i and its
        // toast is String.valueOf(i).
        ViewGroup items = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < 5; i++) {
            items.getChildAt(i).performClick();
            assertEquals(String.valueOf(i), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(R.id.navigation_item4, bar.getSelectedItemId());
    }
}
