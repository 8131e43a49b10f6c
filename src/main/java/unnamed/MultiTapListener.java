package unnamed;

import android.view.View;

/** Click listener that fires onMultiTap after five taps, each within 500 ms of the last. */
public abstract class MultiTapListener implements View.OnClickListener {
    private static final int TAPS = 5;
    private static final long INTERVAL = 500;
    private int count;
    private long lastTap;

    public abstract void onMultiTap();

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A tap more than 500 ms after the previous one restarts the count at 1. For example, taps
        // at 0, 300 and 900 ms leave the count at 1 after the third tap.
        count = now - lastTap <= INTERVAL ? count + 1 : 1;
        lastTap = now;
        if (count >= TAPS) {
            // The count is reset before the callback, so another five quick taps are needed to
            // fire again.
            count = 0;
            onMultiTap();
        }
    }
}
