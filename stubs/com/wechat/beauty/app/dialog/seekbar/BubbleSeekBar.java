// Stand-in for the BubbleSeekBar library widget (no registry serves it): a plain SeekBar over the
// range android:min..android:max that reports the value while it changes, on touch down and up, and the
// final value after the finger lifts, in the listener shapes the panels implement.
package com.wechat.beauty.app.dialog.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library, no bubble showing the current value is drawn over the thumb while dragging.
 */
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
        void changed(int progress);

        void down(int progress);

        void up(int progress);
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

    public void setOnProgressChangedListener(final ProgressListener listener) {
        events = new Events() {
            // The float argument always equals the integer progress here, while the library
            // reports a fractional value when the bar is set up for floats.
            public void changed(int progress) { listener.onProgressChanged(progress, progress); }
            public void down(int progress) { }
            // getProgressOnFinally fires straight after finger up here, while the library calls it
            // once the thumb has settled after its snapping animation.
            public void up(int progress) { listener.getProgressOnActionUp(progress, progress); listener.getProgressOnFinally(progress, progress); }
        };
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        events = new Events() {
            public void changed(int progress) { listener.onProgressChanged(progress, progress); }
            public void down(int progress) { listener.onStartTracking(progress, progress); }
            public void up(int progress) { listener.onStopTracking(progress, progress); }
        };
    }

    void configure(ConfigBuilder builder) {
        setMin(builder.minProgress);
        setEnabled(builder.touchable);
        setProgressTintList(ColorStateList.valueOf(builder.secondTrackColor));
        setThumbTintList(ColorStateList.valueOf(builder.thumbColor));
    }

    void setConfigBuilder(BubbleConfigBuilder builder) {
        setMin((int) builder.min);
        setMax((int) builder.max);
        setProgress((int) builder.progress);
        setProgressTintList(ColorStateList.valueOf(builder.trackColor));
        setThumbTintList(ColorStateList.valueOf(builder.thumbColor));
    }
}
