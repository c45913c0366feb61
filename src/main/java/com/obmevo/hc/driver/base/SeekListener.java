/*
 * SeekBar listener that ignores drag progress and, on release, calls OnSeekEnd only when the thumb
 * sits at the maximum.
 */
package com.obmevo.hc.driver.base;

import android.widget.SeekBar;

/**
 * 滑动条监听,滑到最右端松手时回调OnSeekEnd
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private OnSeekEnd onSeekEnd;

    public SeekListener(OnSeekEnd onSeekEnd) {
        this.onSeekEnd = onSeekEnd;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With max 100, a release at 99 does nothing and a release at 100 fires; a null callback
        // is skipped.
        if (seekBar.getProgress() == seekBar.getMax() && onSeekEnd != null) {
            onSeekEnd.onSeekEnd();
        }
    }

    public interface OnSeekEnd {
        void onSeekEnd();
    }
}
