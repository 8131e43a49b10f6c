// Stand-in for the BubbleSeekBar library widget (no registry serves it): a plain SeekBar over the
// range android:min..android:max that reports the value while it changes, on touch down and up, and the
// final value after the finger lifts, in the listener shapes the panels implement.
package com.wechat.beauty.app.dialog.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    /** The library's listener, as the beauty panels implement it. */
    public interface ProgressListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    /** Listener of the camera dialog. */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void onStartTracking(int progress, float progressFloat);

        void onStopTracking(int progress, float progressFloat);
    }

    private interface Events {
        void changed(int v);

        void down(int v);

        void up(int v);
    }

    private Events events;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && events != null) events.changed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (events != null) events.down(getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (events != null) events.up(getProgress());
            }
        });
    }

    public void setOnProgressChangedListener(final ProgressListener l) {
        events = new Events() {
            public void changed(int v) { l.onProgressChanged(v, v); }
            public void down(int v) { }
            public void up(int v) { l.getProgressOnActionUp(v, v); l.getProgressOnFinally(v, v); }
        };
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener l) {
        events = new Events() {
            public void changed(int v) { l.onProgressChanged(v, v); }
            public void down(int v) { l.onStartTracking(v, v); }
            public void up(int v) { l.onStopTracking(v, v); }
        };
    }

    void configure(ConfigBuilder b) {
        setMin(b.minProgress);
        setEnabled(b.touchable);
        setProgressTintList(ColorStateList.valueOf(b.secondTrackColor));
        setThumbTintList(ColorStateList.valueOf(b.thumbColor));
    }

    void setConfigBuilder(BubbleConfigBuilder b) {
        setMin((int) b.min);
        setMax((int) b.max);
        setProgress((int) b.progress);
        setProgressTintList(ColorStateList.valueOf(b.trackColor));
        setThumbTintList(ColorStateList.valueOf(b.thumbColor));
    }
}
