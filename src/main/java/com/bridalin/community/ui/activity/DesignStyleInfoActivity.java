/*
 * Shows the works under one design style. onCreate reads casestyle_id and the title from the
 * intent and starts action 20 for that style; the submit text starts action 24, a search of the
 * box text within the same style. Results of either action reach onReceiveData, which shows them
 * only when they arrive as a DesignStyleInfoResponse, through DesignStyleInfoAdapter. Tapping a
 * row opens DesignerDetialsActivity with that row's casestyle_goodsid.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DesignStyleInfoRequest;
import com.bridalin.community.json.request.LocalSearchRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.DesignStyleInfoResponse;
import com.bridalin.community.model.DesignStyleInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.DesignStyleInfoAdapter;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class DesignStyleInfoActivity extends BaseActivity implements AccessServerInterface,View.OnClickListener {
	private ListView1 designList;
	/**
	 * Style id from the intent; sent with both the list request (20) and the search request (24).
	 */
	private String casestyle_id;
	private TextView tvDesginSubmit;
	private EditText etDesginSearch;
	private DesignStyleInfoAdapter adapter;
	/**
	 * Replaced on every DesignStyleInfoResponse; row taps index into it.
	 */
	private ArrayList<DesignStyleInfoModel> casestyle_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_style_type_info);
		initView();
		// Read before accessServer, because getResponse puts this id into the request.
		casestyle_id = getIntent().getStringExtra("casestyle_id");
		String casestyle_name = getIntent().getStringExtra("casestyle_name");
		setTitleAndBackListener(casestyle_name, this);
		accessServer(20);
	}
	private void initView() {
		designList = (ListView1) findViewById(R.id.design_list);
		tvDesginSubmit = (TextView) findViewById(R.id.desgin_true);
		etDesginSearch = (EditText) findViewById(R.id.desgin_search);
		tvDesginSubmit.setOnClickListener(this);
		designList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(DesignStyleInfoActivity.this,DesignerDetialsActivity.class);
				// The row position equals the list index because the adapter wraps this same list.
				DesignStyleInfoModel model = casestyle_list.get(position);
				intent.putExtra("goods_id", model.casestyle_goodsid);
				startActivity(intent);
			}
			
		});
	}
	@Override
	public void accessServer(int actId) {
		LoadDataTask task = new LoadDataTask();
		task.execute(actId, this, this);
	}
	@Override
	public Object getResponse(int actId) {
		Object obj =null;
		switch (actId) {
		case 20:
			// Stored user id and token, defaulting to 0 and an empty string, plus the style id.
			DesignStyleInfoRequest baseRequest = new DesignStyleInfoRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""), casestyle_id);
			obj = mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=20", baseRequest, actId);
			break;
		case 24:
			// The search text is read from the box when the request is built, not when the button
			// is tapped.
			LocalSearchRequest localSearchRequest = new LocalSearchRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""), etDesginSearch.getText().toString(), casestyle_id);
			obj = mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=24", localSearchRequest, actId);
		default:
			break;
		}
		return obj;
	}
	@Override
	public void onReceiveData(Object response) {
		if (response instanceof DesignStyleInfoResponse) {
			DesignStyleInfoResponse rsp = (DesignStyleInfoResponse) response;
			casestyle_list = rsp.casestyle_list;
			// The last argument is 0 here and 1 in DesignerInfoActivity, which uses the same
			// adapter.
			adapter = new DesignStyleInfoAdapter(this, casestyle_list,0);
			designList.setAdapter(adapter);
		} else if (response instanceof BaseResponse) {
			sendBackMessage(17, response);
		}
	}
	@Override
	public void overTime() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.desgin_true:
			// Runs the search for the current text within this style.
			accessServer(24);
			break;
		default:
			break;
		}
	}
}
