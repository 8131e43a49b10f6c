/*
 * Shows a web page in a WebView. initViews reads an int extra "type" (default 0) to pick the title
 * for types 0–4 and a string extra as the URL, then sets up the WebView and loads it.
 * UrlLoadingClient keeps clicked links inside this view, and ProgressChromeClient drives the
 * progress bar.
 */
package com.wechat.beauty.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;

import unnamed.ExtraKeyResolver;
import unnamed.WebUrlResolver;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(true);
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // A type above 4 or below 0 matches no branch, so no title is set here.
        int type = getIntent().getIntExtra("type",0);
        String url = getIntent().getStringExtra(ExtraKeyResolver.resolve(""));
        if (type == 0) {
            setTitleText(WebUrlResolver.resolve(""));
        } else if (type ==1) {
            setTitleText(ExtraKeyResolver.resolve(""));
        } else if (type ==2) {
            setTitleText(WebUrlResolver.resolve(""));
        } else if (type ==3) {
            setTitleText(ExtraKeyResolver.resolve(""));
        } else if (type ==4) {
            setTitleText(WebUrlResolver.resolve(""));
        }

        webView = (WebView)findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        webView.getSettings().setAllowFileAccess(true);
        // The second call wins, so network images end up allowed.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBlockNetworkImage(false);
        // JavaScript and DOM storage are enabled so script-driven pages that use local storage can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存、不从缓存中读取

        webView.setWebViewClient(new UrlLoadingClient());

        webView.setWebChromeClient(new ProgressChromeClient());

        webView.loadUrl(url);
    }


    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again if hidden, so a later
            // navigation after a finished load shows progress again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL in this same view and returning true keeps every link inside the app
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
