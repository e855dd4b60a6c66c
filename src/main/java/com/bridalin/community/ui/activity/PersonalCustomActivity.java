/*
 * Collects a list of personal customization entries for rooms and sends them to the server as
 * JSON. onCreate splits two pipe-delimited intent extras into room and room-size arrays and gives
 * them to the list adapter. The list opens with one blank entry, and the footer's add link appends
 * more. The submit button rejects the whole list if any entry has a blank name or content.
 * Otherwise it builds objectCustom with a "material_list" array and calls accessServer(12).
 * getResponse sends objectCustom for id 12, and onReceiveData closes the dialog, then either shows
 * the message and finishes or forwards the error.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.AddPersonalCustomRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.PersonalCustomXlistViewAdapter;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCustomActivity extends BaseActivity implements View.OnClickListener ,AccessServerInterface{
	/** * 显示列表的 */
	private XListView mListView;
	/** * 适配器 */
	private PersonalCustomXlistViewAdapter adapter;
	// 存放ListView需要显示的数据
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * Room names from the "roomList" extra, split on '|' and handed to the adapter.
	 */
	private String[] splitRooms;
	
	private String[] splitRoomSizes;
	
	/**
	 * Set by the submit handler just before accessServer(12); getResponse serializes it, so it has
	 * to be built before that call.
	 */
	private JSONObject objectCustom;
	
	/**
	 * Created in accessServer and dismissed by both overTime and onReceiveData, so each request
	 * has its own dialog.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personalized_customization_xlistview);

		setTitleAndBackListener("个性化装饰", this);

		Intent i = this.getIntent();

		String roomList = i.getStringExtra("roomList");
		
		String roomSizeList= i.getStringExtra("roomSizeList");
		
		// split takes a regex, so the pipe must be escaped; "a|b" gives {"a", "b"}.
		splitRooms = roomList.split("\\|");
		splitRoomSizes = roomSizeList.split("\\|");
		
		initView();
	}

	private void initView() {
		// 找到这个mListView,并添加头尾
		mListView = (XListView) findViewById(R.id.xListView);

		// 禁用上拉加载和下拉刷新
		mListView.setPullLoadEnable(false);
		// With refresh and load-more both off, the list shows only the entries kept locally.
		mListView.setPullRefreshEnable(false);
		// 添加头尾,否则不会显示
		View headView = getLayoutInflater().inflate(R.layout.personal_custom_head, null);
		View footView = getLayoutInflater().inflate(R.layout.personal_custom_foot, null);
		
		// 添加一条个性化项的按钮
		final TextView add_custom = (TextView) footView.findViewById(R.id.add_custom);
		Button material_submit = (Button) footView.findViewById(R.id.material_submit);

		
		add_custom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("CustomName", "");
				map.put("CustomContent", "");
				
				// New entries start blank, so submit keeps refusing until they are filled in;
				// notifyDataSetChanged makes the adapter redraw.
				list.add(map);
				adapter.notifyDataSetChanged();
			}
		});
		
		mListView.addHeaderView(headView);
		mListView.addFooterView(footView);

		// 添加数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("CustomName", "");
		map.put("CustomContent", "");
		// Seed one blank entry so the form opens with a row to fill.
		list.add(map);

		// set adapter
		adapter = new PersonalCustomXlistViewAdapter(this, list, splitRooms,splitRoomSizes);

		// 设置适配器
		mListView.setAdapter(adapter);

		material_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs over every entry before any JSON is built; one null or
				// whitespace-only field shows a toast and returns, and nothing is sent.
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> temp = list.get(i);
					 //判断是否有空值
					 if (temp.get("CustomName") != null
							 && temp.get("CustomContent") != null
							 && temp.get("CustomName").trim()
							 .length() > 0
							 && temp.get("CustomContent")
							 .trim().length() > 0) {}else{
						 Toast.makeText(PersonalCustomActivity.this, "不能有空的！", Toast.LENGTH_SHORT).show();
						 return;
					 }
				}
				
				 objectCustom = new JSONObject();
				
				
				JSONArray jsonArray  = new JSONArray();
				
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> temp = list.get(i);
					JSONObject obj = new JSONObject();
					
					String customName = temp.get("CustomName");
					String customContent = temp.get("CustomContent");
					
					// For a name like "abc|Bedroom:20", divideLength is 2, roomInfo is
					// "Bedroom:20", roomName is "Bedroom" and roomSize is "20". A name without '|'
					// leaves both null.
					int divideLength = 	customName.split("\\|").length;
					
					String roomName = null;
					String roomSize = null;
					
					// 名称格式为 "xxx|房间名:面积"
					if (divideLength>1) {
						String roomInfo = customName.split("\\|")[1];
						roomName = roomInfo.split(":")[0];
						roomSize = roomInfo.split(":")[1];
					}
					
					try {
						// org.json's put with a null value stores no key, so entries without room
						// info carry only room_custom.
						obj.put("room_name", roomName);
						obj.put("room_size", roomSize);
						obj.put("room_custom", customContent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					jsonArray.put(obj);
				}
				
				try {
					objectCustom.put("material_list", jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				 // 12 must match the case in getResponse, or no request is built.
				 accessServer(12);
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void overTime() {
		// Hides the dialog when the request times out so the screen is usable again.
		pd.dismiss();
	}

	@Override
	public void accessServer(int actId) {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在提交...");
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
			switch (actId) {
			case 12: {
				// User id falls back to 0 and token to "" when nothing is stored.
				AddPersonalCustomRequest request = new AddPersonalCustomRequest(
						((MyApplication) getApplication()).mShareFileUtils
								.getInt("m_user_id", 0),
						((MyApplication) getApplication()).mShareFileUtils
								.getString("m_user_token", ""), objectCustom.toString());
				response = mJsonFactoryYunApi.getData("http://www.app-backend.example/yunapi/?actid=12",
						request, actId);
				break;
			}
			}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		pd.dismiss();
		// Success shows the server message and closes the screen; any other BaseResponse is passed
		// to sendBackMessage with code 17.
		if (response instanceof OneToOneReceiveRespone) {
			Toast.makeText(PersonalCustomActivity.this,
					((OneToOneReceiveRespone) response).msg,
					Toast.LENGTH_SHORT).show();
			PersonalCustomActivity.this.finish();
		}else if (response instanceof BaseResponse) {
			sendBackMessage(17, response);
		}
		
	
	}

}
