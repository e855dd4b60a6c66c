/*
 * Fetches the user's records for server action 56 and lists them. accessServer shows a progress
 * bar as the list's empty view and starts a LoadDataTask with this activity as callback and
 * context. getResponse maps the id to queryMyChange. onReceiveData then replaces the bar with a
 * no-records label and binds the returned rows.
 */
package com.bridalin.community.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.MyChangeInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyChangeInfoResponse;
import com.bridalin.community.model.MyChangeInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.MyChangeAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class MyChangeInfoActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {

	/**
	 * Its parent must be a RelativeLayout, because both accessServer and onReceiveData cast it to
	 * add placeholder views beside it.
	 */
	private ListView lv;
	private ProgressBar pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_change_info);

		setTitleAndBackListener("零钱明细", this);
		lv = (ListView) findViewById(R.id.my_list);

		accessServer(56);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void accessServer(int act_id) {
		pro = new ProgressBar(MyChangeInfoActivity.this);
		pro.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pro.setVisibility(View.GONE);
		((RelativeLayout) lv.getParent()).addView(pro);

		// The bar was left GONE above because the ListView toggles its empty view itself; with no
		// adapter set yet, it counts as empty and shows the bar.
		lv.setEmptyView(pro);

		new LoadDataTask().execute(act_id,
				(AccessServerInterface) MyChangeInfoActivity.this,
				(Context) MyChangeInfoActivity.this);
	}

	@Override
	public Object getResponse(int act_id) {
		Object obj = null;
		// Any id other than 56 yields null, and onReceiveData lists nothing for it.
		switch (act_id) {
		case 56:
			obj = queryMyChange();
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		pro.setVisibility(View.GONE);

		TextView tv = new TextView(MyChangeInfoActivity.this);
		tv.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText("当前无零钱记录！");

		tv.setVisibility(View.GONE);
		((RelativeLayout) lv.getParent()).addView(tv);

		// From here on, an empty or absent adapter shows this label instead of the spinner,
		// including after a null or error result.
		lv.setEmptyView(tv);

		// This is tested before BaseResponse, so a valid result is listed even if its type also
		// extends BaseResponse; each response sets a new adapter rather than updating an old one.
		if (obj instanceof MyChangeInfoResponse) {
			List<MyChangeInfoModel> list = ((MyChangeInfoResponse) obj).list;
			MyChangeAdapter adapter = new MyChangeAdapter(list,
					MyChangeInfoActivity.this);
			lv.setAdapter(adapter);
		} else if (obj instanceof BaseResponse) { //错误信息
			sendBackMessage(17, obj);
		}
	}

	@Override
	public void overTime() {
		Toast.makeText(MyChangeInfoActivity.this, "当前网络太慢，请稍后再试！",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The stored user id and token default to 0 and an empty string when none has been saved.
	 */
	private Object queryMyChange() {
		MyChangeInfoRequest request = new MyChangeInfoRequest(
				((MyApplication) getApplication()).mShareFileUtils.getInt(
						"m_user_id", 0),
				((MyApplication) getApplication()).mShareFileUtils.getString(
						"m_user_token", ""));
		return mJsonFactory.getData(
				"http://www.community.example/api/?actid=56", request,
				56);
	}
}
