/*
 * Gives every subclass activity a shared frame: its own layout is inflated into a body container,
 * with or without a title bar and back button. onCreate runs a fixed sequence: it sets the status
 * bar colour, then builds the content, then calls initViews. The flags statusBarWhite and
 * titleHidden are only read during that sequence, so they must be set before super.onCreate runs.
 * Changing them afterwards has no effect until setContentView or setStatusBar is called again.
 */
package com.wechat.beauty.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalsavel.lib.R;

import unnamed.StatusBarUtils;

public abstract class BaseActivity extends Activity {
    private FrameLayout bodyLayout;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Set to this in onCreate so that anonymous listeners in subclasses can reach the activity.
     */
    public Activity activity;
    public boolean statusBarWhite;
    private boolean titleHidden;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Returning 0 from getLayoutId skips the status bar, the layout and initViews entirely,
        // leaving the subclass to build its own content.
        if(getLayoutId()!=0) {
            setStatusBar();
            setContentView(getLayoutId());
            initViews(savedInstanceState);
        }
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    public void setContentView(int layoutResID) {
        // titleHidden is read at call time, so setTitleHidden or setFullScreen must be called
        // before this method to get the layout without a title bar.
        if(!titleHidden){
            super.setContentView(R.layout.activity_title);
            bodyLayout = findViewById(R.id.body);
            titleView = findViewById(R.id.title_text);
            backButton = findViewById(R.id.ic_back);
            bodyLayout.requestFocus();
            // The inflated views are attached inside bodyLayout, so the subclass can still find
            // its own views with findViewById.
            getLayoutInflater().inflate(layoutResID, bodyLayout, true);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }else{
            super.setContentView(R.layout.activity_title_null);
            bodyLayout = findViewById(R.id.body);
            bodyLayout.requestFocus();
            getLayoutInflater().inflate(layoutResID, bodyLayout, true);
        }
    }
    public void onBackClick() {
        this.finish();
    }
    public boolean getStatusBarWhite() {
        return statusBarWhite;
    }

    public void setStatusBarWhite(boolean statusBarWhite) {
        this.statusBarWhite = statusBarWhite;
    }
    /**
     * A white bar also gets light-status-bar styling so its icons stay visible; otherwise the bar
     * is made transparent.
     */
    protected void setStatusBar() {
        if(statusBarWhite){
            StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
            StatusBarUtils.setLightStatusBar(this);
        }else{
            StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.transparent));
        }
    }


    public boolean getTitleHidden() {
        return titleHidden;
    }

    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    /** Called before the layout is built: no title bar and no status bar. */
    public void setFullScreen(boolean fullScreen) {
        setTitleHidden(fullScreen);
        hideStatusBar(fullScreen);
    }

    public void hideStatusBar(boolean hide) {
        if (hide) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    /**
     * titleView is assigned only when setContentView builds the title layout, so call this after
     * content is set and with the title shown.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }
    public void setTitleText(int id) {
        titleView.setText(getResources().getText(id));
    }
}
