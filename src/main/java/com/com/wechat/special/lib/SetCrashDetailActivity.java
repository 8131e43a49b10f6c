/*
 * A bare Activity that only inflates the set_crash_detail_view layout and has no logic of its own.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.os.Bundle;

import com.jalsavel.lib.R;

/** The crash-detail page of the options dialog. */
public class SetCrashDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_crash_detail_view);
    }
}
