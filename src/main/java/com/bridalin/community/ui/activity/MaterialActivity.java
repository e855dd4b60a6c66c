/*
 * Shows the materials list for one solution and room, and opens the detail screen for a tapped
 * item. onCreate copies the solution, room and material extras from the starting intent into
 * fields and then starts request 15. getResponse sends those fields, together with the stored user
 * id and token, through mJsonFactoryYunApi, and onReceiveData places the returned material_list in
 * a MaterialListAdapter. The item click listener reads the same fields again and forwards them to
 * MaterialInfoActivtiy.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.MaterialListCheckRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MaterialListResponse;
import com.bridalin.community.model.MaterialSolutionListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.MaterialListAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class MaterialActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private ListView list;

    private String solution_id;

    private String roomSize;

    private String roomType;

    private String roomType_Index;

    private ArrayList<MaterialSolutionListModel> material_list;

    private MaterialListAdapter adapter;

    private String material_id;
    private String material_cate_id;
    /**
     * Read with a default of 0; only when it equals 1 is customer_id forwarded on an item click.
     */
    private int isYun;
    private String material_num;
	private String customer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_material);
	setTitleAndBackListener("材料", this);

	Intent intent = getIntent();
	solution_id = intent.getStringExtra("solution_id");
	roomSize = intent.getStringExtra("roomSize");
	roomType = intent.getStringExtra("roomType");
	roomType_Index = intent.getStringExtra("roomType_Index");
	material_id = intent.getStringExtra("material_id");
	material_cate_id = intent.getStringExtra("material_cate_id");
	isYun = intent.getIntExtra("isYun", 0);
	material_num = intent.getStringExtra("material_num");
	customer_id=getIntent().getStringExtra("customer_id");
	list = (ListView) findViewById(R.id.material_list);
	// Sent after the ListView is found, because onReceiveData sets the adapter on it.
	accessServer(15);

	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Uses the goods_id of the first entry in the tapped row's material_solution_info; rows
		// exist only after onReceiveData has set material_list and the adapter.
		String goodsId = material_list.get(position).material_solution_info.get(0).goods_id;
			Intent intent = new Intent(MaterialActivity.this, MaterialInfoActivtiy.class);
			intent.putExtra("goods_id", goodsId);
			intent.putExtra("solution_id", solution_id);
			intent.putExtra("roomSize", roomSize);
			intent.putExtra("roomType", roomType);
			intent.putExtra("roomType_Index", roomType_Index);
			intent.putExtra("material_id", material_id);
			intent.putExtra("material_cate_id", material_cate_id);
			intent.putExtra("isYun", isYun);
			intent.putExtra("material_num", material_num);
			if(isYun==1){
				intent.putExtra("customer_id", customer_id);
			}
			startActivity(intent);
	    }
	});
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.title_back:

	    finish();
	    break;

	default:
	    break;
	}
    }

    @Override
    public void accessServer(int actId) {
	new LoadDataTask().execute(actId, this,this);
    }

    @Override
    public Object getResponse(int actId) {

	Object response = null;
	switch (actId) {

	case 15:
		// The user id defaults to 0 and the token to an empty string when nothing is stored.
		MaterialListCheckRequest materialListCheck = new MaterialListCheckRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), solution_id, roomSize, roomType, roomType_Index, material_id, material_cate_id);
	    response = mJsonFactoryYunApi.getData("http://www.community-host.example/yunapi/?actid=15", materialListCheck, actId);
	    break;

	default:
	    break;
	}
	return response;
    }

    private static final MaterialListResponse MaterialListResponse = null;

    @Override
    public void onReceiveData(Object response) {

	// Each MaterialListResponse replaces both the list and the adapter; other BaseResponse replies
	// go to sendBackMessage with code 17.
	if (response instanceof MaterialListResponse) {
	    MaterialListResponse mq = (MaterialListResponse) response;
	    material_list = mq.material_list;
	    adapter = new MaterialListAdapter(this, material_list);
	    list.setAdapter(adapter);

	}else if(response instanceof BaseResponse){
		sendBackMessage(17, response);
	}

    }

	@Override
	public void overTime() {

	}
}
