/*
 * Shows a news article in a WebView under a title bar, taking the url and title from the intent.
 * The title-bar button and the back key both go through onBackPressed, so both step back through
 * the page history before closing the screen.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridalin.zhihuiguanjia.R;

/**
 * 社区资讯详情：标题栏和一个加载 url 的 WebView。
 * extras: url, title
 */
public class WebNewsActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news_page);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Only a null title falls back to the default; an empty string is shown as it is.
        setTitleAndBackListener(title == null ? "资讯" : title, this);

        mWebView = (WebView) findViewById(R.id.web_news_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A null url leaves the view blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
