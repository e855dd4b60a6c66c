/*
 * Opens a web page in a WebView under a title bar, with an optional share button. The url, title
 * and shareImage extras are read once in onCreate and kept in fields, because the share handler
 * later passes them on to EChatShareActivity. When no title is passed, the page's own title fills
 * the title bar. The back key steps back through the page history before it closes the screen.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 网页：标题栏和一个加载 url 的 WebView。
 * 带 shareImage 进来的页面可以分享（EChatShareActivity）。
 * extras: url, title, shareImage（link_type M/HG/3Q/YS/YG 只是来源，页面一样加载）
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView mShare;
    private String url;
    private String title;
    private String shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareImage = getIntent().getStringExtra("shareImage");
        setTitleAndBackListener(title == null ? "" : title, this);

        mShare = (TextView) findViewById(R.id.web_page_share);
        mShare.setOnClickListener(this);
        // The share entry is made visible only when a non-empty shareImage was passed.
        if (shareImage != null && !shareImage.equals("")) {
            mShare.setVisibility(View.VISIBLE);
        }

        mWebView = (WebView) findViewById(R.id.web_page_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 没有传标题时用网页自己的标题
                if ((title == null || title.equals("")) && mTitle != null) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        // A missing url leaves the view blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // The title-bar back button closes the screen at once. The back key, by contrast,
                // first walks back through the WebView history.
                finish();
                break;
            case R.id.web_page_share: {
                Intent intent = new Intent(this, EChatShareActivity.class);
                intent.putExtra("shareImage", shareImage);
                // Uses the text shown in the title bar, which may be the page's own title, so the
                // share carries the title the user saw.
                intent.putExtra("shareTitle", mTitle != null ? mTitle.getText().toString() : title);
                intent.putExtra("shareUrl", url);
                startActivity(intent);
                break;
            }
            default:
                break;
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
