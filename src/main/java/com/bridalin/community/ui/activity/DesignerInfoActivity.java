/*
 * Shows a designer profile. initView reads goods_id from the intent, and onCreate then starts
 * action 26 through LoadDataTask. onReceiveData fills the name label, the description rendered
 * from HTML, and the round-cornered header photo, all from the first entry of casestyle_list, and
 * lists cases_list through DesignStyleInfoAdapter in mode 1. It sends the same
 * DesignerDetailsRequest as DesignerDetialsActivity, but uses a different action and response
 * type.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DesignerDetailsRequest;
import com.bridalin.community.json.response.DesignerInfoResponse;
import com.bridalin.community.model.DesignerInfoCasestyleListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.DesignStyleInfoAdapter;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DesignerInfoActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	private ListView1 lvDetial;
	/**
	 * The universal image loader singleton; displayImage below combines it with options and the
	 * first-display listener.
	 */
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private TextView designerName, designerDescription;
	private ImageView ivHeaderPhoto;
	private DesignStyleInfoAdapter adapter;
	/**
	 * Set in initView, which onCreate runs before accessServer, so the request always sees it.
	 */
	private String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_info);
		initView();
		setTitleAndBackListener("设计师信息", this);
		accessServer(26);
	}

	private void initView() {
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		lvDetial = (ListView1) findViewById(R.id.lv_detial);
		ivHeaderPhoto = (ImageView) findViewById(R.id.iv_header_photo);
		designerName = (TextView) findViewById(R.id.designer_name);
		designerDescription = (TextView) findViewById(R.id.designer_description);
		// Read here rather than in onCreate, so initView must run before accessServer(26).
		goods_id = getIntent().getStringExtra("goods_id");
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
		case 26:
			DesignerDetailsRequest baseRequest = new DesignerDetailsRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString(
					"m_user_token", ""), goods_id);
			obj = mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=26", baseRequest, actId);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object response) {
		if (response instanceof DesignerInfoResponse) {
			DesignerInfoResponse rsp = (DesignerInfoResponse) response;
			// Only the first entry supplies the header fields.
			DesignerInfoCasestyleListModel model = rsp.casestyle_list.get(0);
			designerName.setText("设计师名称：" + model.casestyle_goods_name);
			// Html.fromHtml turns the markup into styled text for a plain TextView.
			designerDescription.setText(Html.fromHtml(model.casestyle_description));
			// The options show the default avatar when the URL is empty or the load fails.
			mImgLoader.displayImage(model.casestyle_default_image, ivHeaderPhoto, options, imgFirstDisplyListener);
			// Mode 1 here, versus 0 in DesignStyleInfoActivity, for the same adapter class.
			adapter = new DesignStyleInfoAdapter(this, rsp.cases_list, 1);
			lvDetial.setAdapter(adapter);
		}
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
	public void overTime() {

	}
}
