/*
 * Hosts the demo layout. It makes the status bar translucent and lets the first content view draw
 * under it, then creates a BeautyPanel on this activity.
 */
package com.wechat.beauty.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalsavel.lib.R;

import unnamed.BeautyPanel;

public class DemoActivity extends FragmentActivity {
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = contentView.getChildAt(0);
        // The layout may have no child, so the null check avoids a crash there.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        BeautyPanel panel = new BeautyPanel(this);
        panel.initView(-12);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Must run after setContentView, because it reads the first child of the content view.
        setupWindow();
    }
}
