// Stand-in for the bubble-popup library (called members only): a
// PopupWindow that shows the content view next to an anchor.
package com.yuyh.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow {

    private final PopupWindow window;

    public BubblePopupWindow(Context context) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    /** Sets the bubble's content. */
    public void setBubbleView(View content) {
        window.setContentView(content);
    }

    /** Shows the bubble above (Gravity.TOP) or below the anchor, shifted by offset pixels. */
    public void show(View anchor, int gravity, float offset) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Any gravity but TOP places the content below the anchor, and no arrow is drawn, while
        // the library also places the bubble left or right of the anchor.
        int y = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        window.showAsDropDown(anchor, (int) offset, y);
    }
}
