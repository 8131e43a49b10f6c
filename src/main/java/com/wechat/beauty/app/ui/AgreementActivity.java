/*
 * Shows an agreement page in a WebView with a back button and a progress bar. JavaScript and DOM
 * storage are on and caching is off. Links open in the same WebView, and the bar hides at 100% and
 * reappears when a later load reports progress.
 */
package com.wechat.beauty.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;

import unnamed.UrlDecoder;

public class AgreementActivity extends BaseActivity {
    private WebView webView;
    private ImageView backButton;

    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementActivity.this.finish();
            }
        });

        /* 允许访问文件 */
        webView.getSettings().setAllowFileAccess(true);

        // The second call wins, so network images end up allowed.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBlockNetworkImage(false);

        /* 支持js */
        webView.getSettings().setJavaScriptEnabled(true);

        //开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // No cache is used, so every load fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressClient());

        webView.loadUrl(UrlDecoder.resolve(""));
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Keeps navigation inside this WebView instead of handing the link to another app.
            webView.loadUrl(url);
            return false;
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 40 shows the bar at 40, progress 100 hides it, and the next
            // page's first update makes it visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
