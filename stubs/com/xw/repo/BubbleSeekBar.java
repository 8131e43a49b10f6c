// Stand-in for the BubbleSeekBar library widget under the library's own name (no registry serves
// it): the app's copy, com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar, does the work; its
// listener here has the shape the effect dialog implements.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleSeekBar extends com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar {

    /** The library's listener: the value while it changes, on finger up, and the final value. */
    public interface OnProgressChangedListener extends ProgressListener {
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
