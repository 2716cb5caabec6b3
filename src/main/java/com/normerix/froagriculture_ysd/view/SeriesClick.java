package com.normerix.froagriculture_ysd.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Runs a click listener only on a series of quick taps.
 */
public class SeriesClick {
    /**
     * The longest pause between two taps of one series, in ms.
     */
    private static final long INTERVAL = 500;

    /**
     * The listener runs on the third of three quick taps; a longer pause starts the count again.
     */
    public static void setThreeClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private int count = 0;
            private long lastTime = 0;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                count = (count > 0 && now - lastTime <= INTERVAL) ? count + 1 : 1;
                lastTime = now;
                if (count == 3) {
                    count = 0;
                    listener.onClick(v);
                }
            }
        });
    }
}
