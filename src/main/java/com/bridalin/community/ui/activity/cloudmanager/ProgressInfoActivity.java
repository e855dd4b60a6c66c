/*
 * Shows the photos attached to one stage of a customer project in a grid and lets the signed-in
 * user confirm that stage. onCreate reads the stage, project and approval flags from the intent
 * and the user's role from shared preferences, then loads the stage with request 52. accessServer
 * hands each request id and this activity to LoadDataTask, getResponse builds the matching
 * request, and onReceiveData either fills the grid or records a confirmation. Tapping a photo
 * opens a full-screen viewer over listExtra, whose order matches the grid.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ProgressInfoRequest;
import com.bridalin.community.json.request.ProgressSubmitRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ProgressConfirmResponse;
import com.bridalin.community.json.response.ProgressInfoResponse;
import com.bridalin.community.model.ProgressModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.widget.WaitDialog;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ProgressInfoActivity extends BaseActivity implements
		AccessServerInterface, View.OnClickListener {
	private WaitDialog mWaitDialog;

	private GridView gvContract;
	private TextView btnProgressConfirm;// 进度确认按钮 TextView
	/**
	 * Set when the request-52 response arrives; ProgressAdapter reads its list, so the adapter is
	 * only created after this field is assigned.
	 */
	private ProgressInfoResponse info;// 进度信息对象

	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	/**
	 * Sent only with the confirm request 53; the load request 52 identifies the stage by
	 * customerId and progressType instead.
	 */
	private String progressId;// 某个进度的id
	private String progressType;// 进度的状态
	private String customerId;// 客户项目id
	private int competence;// 当前用户的权限
	/**
	 * Holds "1" once the engineering manager has accepted the stage. onClick makes a CUSTOMER user
	 * wait while it is "0", and onReceiveData sets it to "1" after this user's own acceptance.
	 */
	private String processEmp;//工程经理是否已经验收过
	private String ProcessOperateFlag;//客服是否已经审核过
	/**
	 * One viewer entry per item of info.list, appended in the same order as the grid cells.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		String titleName = getIntent().getStringExtra("progressName");
		if (titleName != null) {
			setTitleAndBackListener(titleName, ProgressInfoActivity.this);
		} else {
			setTitleAndBackListener("进度详情", ProgressInfoActivity.this);
		}
		// Role code from shared preferences, 0 when missing; it picks the confirm branch in
		// onClick and is sent with request 53.
		competence = ((MyApplication) getApplication()).mShareFileUtils
				.getInt("cloud_manager_competence",0);
		gvContract = (GridView) findViewById(R.id.gv_contract);
		btnProgressConfirm = (TextView) findViewById(R.id.btn_progress_confirm);
		progressType = getIntent().getStringExtra("progressType");
		customerId = getIntent().getStringExtra("customerId");// 某个客户的项目id
		processEmp = getIntent().getStringExtra("processEmp");
		ProcessOperateFlag=getIntent().getStringExtra("ProcessOperateFlag");
		progressId = getIntent().getStringExtra("progressId");// 某个进度的id
		btnProgressConfirm.setVisibility(View.VISIBLE);
		// Thumbnails get rounded corners of radius 10, show default_image for an empty address or
		// a failed load, and are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		
		gvContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 调用类似gallery的查看大图的功能
				Intent intent = new Intent(ProgressInfoActivity.this, ShowBigImageContainer.class);
				// The tapped grid position doubles as the index into listExtra, since both follow
				// info.list order.
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent); 
			}
		});
		btnProgressConfirm.setOnClickListener(ProgressInfoActivity.this);
		accessServer(52);
	}

	@Override
	public void accessServer(int requestId) {
		// The dialog is created once and reused, so the confirm request shows the same
		// non-cancelable dialog as the first load.
		if (this.mWaitDialog == null)
			this.mWaitDialog = new WaitDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar);
		this.mWaitDialog.setWaitText("加载数据中...");
		this.mWaitDialog.setCancelable(false);
		this.mWaitDialog.setCanceledOnTouchOutside(false);
		this.mWaitDialog.show();
		new LoadDataTask().execute(requestId, this, this);

	}

	@Override
	public Object getResponse(int requestId) {
		switch (requestId) {
		case 52:
			ProgressInfoRequest request1 = new ProgressInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), customerId,
					progressType);
			// Request 52 asks for the stage by customer project id and stage type, signed with the
			// stored user id and token.
			return mJsonFactoryYunApi.getData(
					"http://www.yun-service.example/yunapi/?actid=52", request1, requestId);
		case 53:
			// Request 53 confirms the stage, sending the role code as a string together with the
			// user name.
			ProgressSubmitRequest request2 = new ProgressSubmitRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), progressId,
					customerId, competence + "",((MyApplication) getApplication()).getUserName());
			return mJsonFactoryYunApi.getData(
					"http://www.yun-service.example/yunapi/?actid=53", request2, requestId);
		default:
			return null;
		}
	}

	@Override
	public void onReceiveData(Object msg) {
		// Dismissed before any branch runs, so the screen is usable again whatever kind of result
		// arrived.
		if (this.mWaitDialog != null && this.mWaitDialog.isShowing()) {
			this.mWaitDialog.dismiss();
		}

		if (msg instanceof ProgressInfoResponse) {
			info = (ProgressInfoResponse) msg;
			// Each photo's fileAddress becomes the remote path of one viewer entry.
			for (int i = 0; i < info.list.size(); i++) {
				ShowBigImageModel mode = new ShowBigImageModel();
				mode.remotepath = info.list.get(i).fileAddress;
				listExtra.add(mode);
			}
			ProgressAdapter adapter = new ProgressAdapter();
			gvContract.setAdapter(adapter);
		} else if (msg instanceof ProgressConfirmResponse) {
			String infoList = (((ProgressConfirmResponse) msg).list);
			Toast.makeText(this, infoList, Toast.LENGTH_SHORT).show();
			// Marking the flag locally means a second tap on the button shows the repeat-action
			// toast instead of sending request 53 again.
			if (competence == FinalStaticUtil.ENGINEERING_MANAGER) {
				processEmp = "1";
			} else if (competence == FinalStaticUtil.CUSTOMER) {
				ProcessOperateFlag = "1";
			}
		}else if ( msg instanceof BaseResponse) {
			// Any other BaseResponse is forwarded with code 17 to the inherited sendBackMessage.
			sendBackMessage(17, msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.btn_progress_confirm:
			// Engineering managers may accept once; CUSTOMER users may review once and only when
			// processEmp is not "0", so a missing extra does not block them; every other role gets
			// only a refusal toast.
			if (competence == FinalStaticUtil.ENGINEERING_MANAGER) {
				if("1".equals(processEmp))
				{
					Toast.makeText(this, "您已验收当前进度，请不要重复验收！", Toast.LENGTH_SHORT).show();
				}else{
					accessServer(53);
				}
			} else if (competence ==  FinalStaticUtil.CUSTOMER) {
				if("1".equals(ProcessOperateFlag))
				{
					Toast.makeText(this, "您已审核当前进度，请不要重复审核！", Toast.LENGTH_SHORT).show();
				}else if("0".equals(processEmp)){
					Toast.makeText(this, "请等待工程经理验收", Toast.LENGTH_SHORT).show();
				}else{
					accessServer(53);
				}
			} else {
				Toast.makeText(ProgressInfoActivity.this, "抱歉！您的权限不匹配,不能操作！", Toast.LENGTH_SHORT).show();
			}	
			break;
		default:
			break;
		}
	}

	@Override
	public void overTime() {

	}
	// 填充GridView的数据适配器
	class ProgressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return info.list.size();
		}

		@Override
		public Object getItem(int position) {
			return info.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views carry their ViewHolder in the tag, so findViewById runs only when a
			// new cell is inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ProgressInfoActivity.this)
						.inflate(R.layout.item_contract, null);
				holder = new ViewHolder();
				holder.ivContract = (ImageView) convertView
						.findViewById(R.id.contract_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProgressModel progInfo = info.list.get(position);
			mImgLoader.displayImage(progInfo.fileAddress, holder.ivContract,
					options, imgFirstDisplyListener);
			// FIT_XY stretches each image to fill the cell regardless of its aspect ratio.
			holder.ivContract.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivContract;
		}

	}

}
