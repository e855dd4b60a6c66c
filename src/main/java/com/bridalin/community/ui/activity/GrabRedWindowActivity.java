/*
 * Shows a grab window for a red envelope, or sends the user straight to the envelope's result
 * screen. onCreate fires request 62 for the envelope record and shows a progress dialog.
 * onReceiveData decides from that record whether this user may still grab the envelope, and only
 * then sets the layout and calls initView. Tapping the grab view sends claim request 55 or 61,
 * built in getResponse; the claim response sets the activity result and fetches the record again,
 * which runs the same decision once more. Every request carries the stored user id, the token and
 * the hb_id extra.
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
import com.bridalin.community.json.request.OneToOneReceiveRequest;
import com.bridalin.community.json.request.RedInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.RedInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.CircleImageView;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class GrabRedWindowActivity extends BaseActivity implements AccessServerInterface,View.OnClickListener{

	private TextView send_red_type,send_red_message,tv_see,send_red_Name;
	private TextView iv_grad_red;
	private CircleImageView iv_head;
	private DisplayImageOptions options;
	private String mImgHeadUrl;
	private Button btnBack;
	private ProgressDialog pd;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	/**
	 * Set by the first RedInfoResponse; initView and every click case read it, so they rely on
	 * that response having arrived.
	 */
	private RedInfoResponse redInfo;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private int is_group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set here. It is set only in onReceiveData if the envelope can be grabbed,
		// so the window stays empty behind the dialog until the record arrives.
		accessServer(62);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中...");
		pd.show();
	}
	
	/**
	 * Must run after redInfo is assigned, since the title and the avatar both come from its
	 * hb_info.
	 */
	private void initView() {
		is_group = getIntent().getIntExtra("chatType", 1);
		// Avatars are kept in the disk cache but not in memory, and are drawn with rounded corners
		// of radius 10.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(10)) // 10rounded
			.build();
		
		send_red_Name = (TextView) findViewById(R.id.name_red);
		send_red_type =(TextView) findViewById(R.id.tv_text);
		send_red_message =(TextView) findViewById(R.id.tv_message);
		tv_see =(TextView) findViewById(R.id.tv_see);
		iv_grad_red = (TextView) findViewById(R.id.tv_gray_red);
		iv_head =  (CircleImageView)findViewById(R.id.iv_head_red);
		btnBack = (Button)findViewById(R.id.btn_back);
		iv_grad_red.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		tv_see.setOnClickListener(this);
		// The title uses the nickname when it is non-null and non-empty, and otherwise falls back
		// to user_name.
		if (redInfo.hb_info.user_nickname!=null&&!"".equals(redInfo.hb_info.user_nickname)) {
			send_red_Name.setText(redInfo.hb_info.user_nickname+"的红包");
		}else {
			send_red_Name.setText(redInfo.hb_info.user_name+"的红包");
		}
		send_red_message.setText(getIntent().getStringExtra("message"));  //留言信息
		mImgHeadUrl = MyChatFragment.getImgUrl(redInfo.hb_info.user_name);
		mImgLoader.displayImage(mImgHeadUrl, iv_head, options, imgFirstDisplyListener);
	}

	@Override
	public void accessServer(int actID) {
		LoadDataTask task = new LoadDataTask();
		task.execute(actID, this,this);
	}

	@Override
	public Object getResponse(int actId) {
		// Ids other than 55, 61 and 62 leave the response null.
		Object response = null;
		switch(actId){
		// Request 55 claims a type S envelope and 61 claims type M or P; both take the same user
		// id, token and hb_id fields.
		case 55:
			OneToOneReceiveRequest req4 = new OneToOneReceiveRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
					getIntent().getStringExtra("hb_id"));
			response = mJsonFactory.getData("http://api.example/api/?actid=55", req4, 55);
			break;
			
		case 61:
			OneToOneReceiveRequest req5 = new OneToOneReceiveRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
					getIntent().getStringExtra("hb_id"));
			response = mJsonFactory.getData("http://api.example/api/?actid=61", req5, 61);
			break;
			
		case 62:
			RedInfoRequest req1 = new RedInfoRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
					getIntent().getStringExtra("hb_id"));//红包id
			response = mJsonFactory.getData("http://api.example/api/?actid=62", req1, 62);
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		if(response instanceof RedInfoResponse){
			redInfo = (RedInfoResponse) response;
			int myUserId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
			int user_id = redInfo.hb_info.user_id;
			// The envelope is grabbable when it is type S, sent by someone else and finished is
			// "0"; when it is type M and this user is not in got_info; or when it is type P, sent
			// by someone else and this user is not in got_info. In every other case the claim
			// list, envelope info and message go to ReceiveRedEnvelopActivity, and this activity
			// finishes.
			if(redInfo.hb_info.type.equals("S")&&myUserId!=user_id&&"0".equals(redInfo.hb_info.finished)){
				setContentView(R.layout.activity_grab_red_window);
				initView();
			}else if(redInfo.hb_info.type.equals("M")&&getIsRed(myUserId)){
				setContentView(R.layout.activity_grab_red_window);
				initView();
			}else if(redInfo.hb_info.type.equals("P")&&myUserId!=user_id&&getIsRed(myUserId)){
				setContentView(R.layout.activity_grab_red_window);
				initView();
			}else{
				Intent inte = new Intent(GrabRedWindowActivity.this,ReceiveRedEnvelopActivity.class);
				inte.putParcelableArrayListExtra("list",redInfo.got_info);
				inte.putExtra("hbinfo", redInfo.hb_info);
				inte.putExtra("message", getIntent().getStringExtra("message")); //留言信息
				startActivity(inte);
				finish();
			}
			pd.dismiss();
		}else if(response instanceof OneToOneReceiveRespone){
			OneToOneReceiveRespone res = (OneToOneReceiveRespone) response;
			Intent inte2 = getIntent();
			// The original intent is returned as the result, with the sender's user_name under
			// "phone". Record 62 is then fetched again, and the dialog shown on the grab click is
			// dismissed only when that new RedInfoResponse arrives.
			inte2.putExtra("phone", redInfo.hb_info.user_name);
			setResult(RESULT_OK, inte2);
			accessServer(62);
		}else if(response instanceof BaseResponse){
			pd.dismiss();
			sendBackMessage(17,response);
			finish();
		}
	}

	@Override
	public void overTime() {
		Toast.makeText(GrabRedWindowActivity.this, "当前网络太慢，请稍后再试！",Toast.LENGTH_SHORT).show();
		pd.dismiss();
		finish();
	}

	
	/**
	 * Returns true when no entry in got_info has myUserId, including when the list is empty; for
	 * example, ids [5, 9] with myUserId 9 give false.
	 */
	private boolean getIsRed(int myUserId) {
		boolean b = true;
		for (int i = 0; i < redInfo.got_info.size(); i++) {
			if(redInfo.got_info.get(i).user_id==myUserId){
				b = false;
				break;
			}
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_gray_red:   //抢红链包
			// Type S claims through request 55, while types M and P both claim through 61.
			if(redInfo.hb_info.type.equals("S")){
				accessServer(55);
			}else if(redInfo.hb_info.type.equals("M")){
				accessServer(61);
			}else if(redInfo.hb_info.type.equals("P")){
				accessServer(61);
			}
			// A new dialog replaces pd, so the dismiss in onReceiveData after the claim and the
			// refetch acts on this one.
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("加载中...");
			pd.show();
			break;
			
		case R.id.btn_back:   //关闭
			finish();
			break;
			
		case R.id.tv_see:
			Intent inte = new Intent(GrabRedWindowActivity.this,ReceiveRedEnvelopActivity.class);
			inte.putParcelableArrayListExtra("list",redInfo.got_info);
			inte.putExtra("message", getIntent().getStringExtra("message"));
			inte.putExtra("hbinfo", redInfo.hb_info);
			startActivity(inte);
			finish();
			break;
		}
	}
	
}
