/*
 * One-method callback that applies a transform to a page, given the page's position.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.view.View;

/** Applies a card transition to one page at the given position (StyleTransformer). */
public interface PageTransformCallback {
    void applyTransition(View page, float position);
}
