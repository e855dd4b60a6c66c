/*
 * Shows one item's description as HTML. onCreate reads goods_id from the intent and starts action
 * 25 through LoadDataTask. onReceiveData takes the first entry of the returned list, removes link
 * tags from its description, and loads the rest into a WebView.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DesignerDetailsRequest;
import com.bridalin.community.json.response.DesignerDetailsResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DesignerDetialsActivity extends BaseActivity implements AccessServerInterface,View.OnClickListener {

	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private WebView tvInfo;
	/**
	 * Item id from the intent, sent with request 25.
	 */
	private String goods_id;
	private static final DesignerDetailsResponse obj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_detail);
		// Read before accessServer, because getResponse puts it into the request.
		goods_id = getIntent().getStringExtra("goods_id");
		initView();
		accessServer(25);
	}

	private void initView() {
		// Uses the default avatar for empty or failed image URIs, caches on disk but not in
		// memory, and rounds corners by 10 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		tvInfo = (WebView) findViewById(R.id.tv_info_designer);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
	
	@Override
	public void accessServer(int actId) {
		LoadDataTask task = new LoadDataTask();
		task.execute(actId, this, this);
	}
	
	@Override
	public Object getResponse(int actId) {
		Object obj = null;
		switch (actId) {
		case 25:
			DesignerDetailsRequest request = new DesignerDetailsRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""),goods_id);
			obj = mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=25", request, actId);			
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object response) {
		if (response instanceof DesignerDetailsResponse) {
			// Only the first list entry is read. The pattern removes each opening a tag that
			// contains href= and each closing a tag, and keeps the link text, so <a
			// href="x">Hi</a> becomes Hi; a tags without href remain.
			DesignerDetailsResponse obj = (DesignerDetailsResponse) response;
			// strip link tags from the description
			String html = obj.casestyle_list.get(0).casestyle_description.replaceAll("<a[^>]*href=[^>]*>|<\\/a\\s*>",  "");
			// With a null base URL the cleaned string is treated as standalone HTML decoded as
			// UTF-8.
			tvInfo.loadDataWithBaseURL(null, html, "text/html",
					"UTF-8", null);
		}
	}

	@Override
	public void overTime() {
		
	}
}
