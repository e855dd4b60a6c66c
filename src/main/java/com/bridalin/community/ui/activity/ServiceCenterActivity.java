/*
 * Shows a service page whose address comes from the server, and falls back to a no-data label when
 * there is no address. onCreate sets up the WebView and starts request 30. accessServer hands that
 * id and this activity to a LoadDataTask, getResponse builds the request from the stored user
 * token and id, and onReceiveData decides which of the two views is visible. The WebView and the
 * label are always switched as a pair, so after a response or a timeout only one of them is shown.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.IdeaRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.IdeaResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

/**
 * 服务中心：api 30 给出页面地址 web_url，有值就显示网页，无值显示暂无数据。
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private WebView mWebView;
    private TextView mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        setTitleAndBackListener("服务中心", this);
        mNoData = (TextView) findViewById(R.id.service_center_no_data);
        mWebView = (WebView) findViewById(R.id.service_center_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Loading each clicked link in this same view and returning true keeps navigation inside
        // this screen instead of handing the link to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        accessServer(30);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int actId) {
        if (actId == 30) {
            // The token and user id are read from shared storage with defaults "" and 0, so a user
            // who is not logged in still sends the request, only with empty credentials.
            IdeaRequest request = new IdeaRequest(
                    ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                    ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0));
            return mJsonFactory.getData(URL.IDEA, request, actId);
        }
        // Any id other than 30 gets no request object.
        return null;
    }

    @Override
    public void onReceiveData(Object data) {
        // IdeaResponse is tested before BaseResponse so that a specific result is not taken by the
        // generic branch. A null or empty web_url counts as no data.
        if (data instanceof IdeaResponse) {
            String webUrl = ((IdeaResponse) data).web_url;
            if (webUrl != null && !webUrl.equals("")) {
                mNoData.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(webUrl);
            } else {
                showNoData();
            }
        } else if (data instanceof BaseResponse) {
            showNoData();
            sendBackMessage(17, data);
        }
    }

    private void showNoData() {
        mWebView.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * A timeout also shows the no-data label and hides any page left from an earlier load.
     */
    @Override
    public void overTime() {
        showNoData();
    }
}
