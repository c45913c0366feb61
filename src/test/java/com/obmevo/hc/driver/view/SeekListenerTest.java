/*
 * Checks that SeekListener fires its OnSeekEnd callback on release only when the bar is at its
 * max: nothing at 99 of 100, once at 100.
 */
package com.obmevo.hc.driver.view;

import android.widget.SeekBar;

import com.obmevo.hc.driver.base.SeekListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SeekListenerTest {

    @Test
    public void firesOnlyWhenLetGoAtTheEnd() {
        // An array, so the anonymous callback can count through a final reference.
        final int[] ends = {0};
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        SeekListener listener = new SeekListener(new SeekListener.OnSeekEnd() {
            @Override
            public void onSeekEnd() {
                ends[0]++;
            }
        });
        bar.setProgress(99);
        // Calls the listener directly, without any touch events on the bar.
        listener.onStopTrackingTouch(bar);
        assertEquals(0, ends[0]);
        bar.setProgress(100);
        listener.onStopTrackingTouch(bar);
        assertEquals(1, ends[0]);
    }
}
