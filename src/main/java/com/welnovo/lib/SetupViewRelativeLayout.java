/*
 * Pairs an activity with a root RelativeLayout. Both fields are final and package-visible, so
 * classes in com.welnovo.lib read them directly.
 */
package com.welnovo.lib;

import android.app.Activity;
import android.widget.RelativeLayout;

/** The activity and the root layout that a TipOverlay is set up in. */
public class SetupViewRelativeLayout {
    final Activity activity;
    final RelativeLayout rootLayout;

    public SetupViewRelativeLayout(Activity activity, RelativeLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }
}
