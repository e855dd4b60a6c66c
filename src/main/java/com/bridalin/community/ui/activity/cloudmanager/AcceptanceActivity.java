/*
 * Shows the list of acceptance stages for one customer and opens a detail screen for the tapped
 * stage. The customer id and an initial list come from the intent, and onCreate at once asks the
 * server for fresh data with action id 66. LoadDataTask receives this activity twice, and the
 * activity implements AccessServerInterface: getResponse builds and sends the request, and
 * onReceiveData or overTime closes the progress dialog opened in accessServer. A successful
 * AcceptanceResponse replaces listExtra and attaches a new adapter, and row clicks index that same
 * field.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.response.AcceptanceResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.model.AcceptanceModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class AcceptanceActivity extends BaseActivity implements OnClickListener, AccessServerInterface{

	private ListView lvAcceptance;
	/**
	 * Starts as the intent's "acceptance" list, but no adapter shows it; rows appear only after
	 * onReceiveData swaps in the server list. The click listener and the adapter both read this
	 * field, so a row position always indexes the list being shown.
	 */
	private ArrayList<AcceptanceModel> listExtra;
	/**
	 * A new dialog is created on each accessServer call and dismissed in onReceiveData or
	 * overTime.
	 */
	private ProgressDialog pd;
	/**
	 * Customer id, used in the request and forwarded to the detail screen.
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptance);
		
		lvAcceptance = (ListView) findViewById(R.id.lv_acceptance);
		
		listExtra = getIntent().getParcelableArrayListExtra("acceptance");
		id = getIntent().getStringExtra("customId");
		
		setTitleAndBackListener("验收", this);
		
		lvAcceptance.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AcceptanceModel model = listExtra.get(position);
				
				Intent intent = new Intent(AcceptanceActivity.this, AcceptanceInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("acceptanceModel", model);
				intent.putExtras(bundle);
				// The qualified name is required because the click callback's long parameter, also
				// named id, shadows this field.
				intent.putExtra("customId", AcceptanceActivity.this.id);
				startActivity(intent);
				
			}
		});
		// The list stays empty until this request answers.
		accessServer(66);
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
	public void accessServer(int actId) {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		pd.show();
		LoadDataTask task = new LoadDataTask();
		// The activity is passed twice: once as the caller and once as the AccessServerInterface
		// callback.
		task.execute(actId, this,this);
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 66:
			// Uses the stored user id (0 if none was saved), the stored token ("" if none), the
			// customer id and an empty last argument.
			CloudSelectMaterialRequest request2 = new CloudSelectMaterialRequest(
					((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""),id,"");
			object = mJsonFactoryYunApi.getData(
					"http://www.api.example/yunapi/?actid=66", request2, actId);
			
			break;

		default:
			break;
		}
		
		return object;
	}

	@Override
	public void onReceiveData(Object data) {
		
		// Dismissed first, so the dialog closes whatever type of result arrives.
		pd.dismiss();
		
		if (data instanceof AcceptanceResponse) {
			// The adapter reads listExtra directly, so only a non-null list gets an adapter.
			listExtra = ((AcceptanceResponse)data).list;
			if(listExtra!=null) {
				AcceptanceAdapter adapter = new AcceptanceAdapter();
				lvAcceptance.setAdapter(adapter);
			}
		}
		else if(data instanceof BaseResponse){
			// Any other BaseResponse, such as an error reply, is handed to sendBackMessage with
			// code 17.
			sendBackMessage(17, data);
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}
	
	class AcceptanceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listExtra.size();
		}

		@Override
		public Object getItem(int position) {
			return listExtra.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated with a null parent, and the holder is stored as the tag so recycled
				// rows skip the findViewById lookup.
				convertView = LayoutInflater.from(AcceptanceActivity.this).inflate(
						R.layout.item_acceptance, null);
				holder = new ViewHolder();
				holder.typaName = (TextView) convertView.findViewById(R.id.acceptance_type_name);
						convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AcceptanceModel model = listExtra.get(position);
			holder.typaName.setText(model.name);
			return convertView;
		}
		
		class ViewHolder{
			TextView typaName;
		}
		
	}

}
