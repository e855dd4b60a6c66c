/*
 * Lists design styles in a grid. onCreate starts action 19 through LoadDataTask; getResponse sends
 * the stored user id and token, and onReceiveData places the returned casestyle_list into a
 * DesignStyleAdapter. Tapping a cell opens DesignStyleInfoActivity with that style's id and name,
 * and the submit text opens GlobalSearchActivity with the search box text passed as "goodsName".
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
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.DesignStyleResponse;
import com.bridalin.community.model.DesignStyleModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.DesignStyleAdapter;
import com.bridalin.community.ui.view.Gridview1;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class DesignStyleActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{
	
	private Gridview1 gd;
	private TextView tvDesginSubmit;
	private DesignStyleAdapter adapter;
	private EditText etDesginSearch;
	/**
	 * Backs both the adapter and the item-click lookup; it is null until the response arrives.
	 */
	private ArrayList<DesignStyleModel> casestyleList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_style);
		initView();
		setTitleAndBackListener("设计风格", this);
		accessServer(19);
	}
	private void initView() {
		gd = (Gridview1) findViewById(R.id.design_style);
		tvDesginSubmit = (TextView) findViewById(R.id.desgin_true);
		etDesginSearch = (EditText) findViewById(R.id.desgin_search);
		tvDesginSubmit.setOnClickListener(this);
		// Taps can only reach this listener once an adapter has been set, which happens in
		// onReceiveData after casestyleList is filled.
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The grid position equals the list index because the adapter is built from this
				// same list.
				DesignStyleModel model = casestyleList.get(position);
				Intent intent = new Intent(DesignStyleActivity.this,DesignStyleInfoActivity.class);
				intent.putExtra("casestyle_id", model.casestyle_id);
				intent.putExtra("casestyle_name", model.casestyle_name);
				startActivity(intent);
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.desgin_true:
			Intent intent = new Intent(DesignStyleActivity.this,GlobalSearchActivity.class);
			// The search text is passed exactly as typed, including an empty string.
			intent.putExtra("goodsName",etDesginSearch.getText().toString());
			startActivity(intent);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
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
		 Object obj =null;
		 switch (actId) {
		case 19:
			// When nothing is stored, the request carries user id 0 and an empty token.
			YunApiBaseRequest baseRequest = new YunApiBaseRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""));
			obj = mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=19", baseRequest, actId);
			break;
			
		default:
			break;
		}
		return obj;
	}
	@Override
	public void onReceiveData(Object response) {
		if (response instanceof DesignStyleResponse) {
			DesignStyleResponse rsp = (DesignStyleResponse) response;
			casestyleList = rsp.casestyle_list;
			// Each response builds a new adapter and replaces the old one along with
			// casestyleList.
			adapter = new DesignStyleAdapter(this, casestyleList);
			gd.setAdapter(adapter);
		} else if (response instanceof BaseResponse) {
			// Other BaseResponse results are passed to sendBackMessage with code 17.
			sendBackMessage(17, response);
		}
	}
	@Override
	public void overTime() {
		
	}
}
