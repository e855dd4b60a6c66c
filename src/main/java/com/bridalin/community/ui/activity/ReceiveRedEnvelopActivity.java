/*
 * Shows the details of a red envelope: sender avatar and name, message, how fast it was claimed,
 * who received it, and the current user's amount when they received one without being the sender.
 * initData picks the source. When the "flag" extra is 1 it requests actid 62 with the "hb_id"
 * extra. Otherwise it reads the recipient list, message and envelope model from extras. Both paths
 * end in initdata, which fills the views and sets the recipient grid adapter.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.RedInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.RedInfoResponse;
import com.bridalin.community.model.GotHbInfoModel;
import com.bridalin.community.model.HbInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.RecriveRedAdapter;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.CircleImageView;
import com.bridalin.community.ui.view.Gridview1;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ReceiveRedEnvelopActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	/**
	 * Passed to each ImageLoader.displayImage call for the avatar.
	 */
	private  AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	/**
	 * Built in initView: default avatar for empty or failed loads, disk cache only, rounded
	 * corners of radius 10.
	 */
	private DisplayImageOptions options;
	private ImageLoader mImgLoader;
	
	private TextView tvRedName;
	private TextView tvMessage;
	private TextView tvMoney;
	private TextView tvFlag;
	private TextView tvHbNum;
	private LinearLayout llReceiveMoney;
	private Gridview1 lvHbList;
	private TextView tvSeeHbRecord;
	private CircleImageView rd_head;
	private ScrollView sl;
	private RelativeLayout rlTitleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_red_envelop);
		initView();
		// Runs after initView, which assigns rlTitleBar.
		rlTitleBar.setBackgroundColor(Color.parseColor("#f55248"));
		setTitleAndBackListener("红包详情", this);
		((TextView) findViewById(R.id.title_text)).setTextColor(Color.WHITE);
	
		initData();
	}

	private void initData() {
		// A missing extra reads as 0, which takes the extras path.
		int flag=getIntent().getIntExtra("flag", 0);
		// flag为1时从服务器获取红包信息,否则使用传入的数据
		if(flag==1){	
			// The server path hides the record link but keeps its space, since the visibility is
			// INVISIBLE rather than GONE.
			tvSeeHbRecord.setVisibility(View.INVISIBLE);
			accessServer(62);
		}else {
			ArrayList<GotHbInfoModel> list=getIntent().getParcelableArrayListExtra("list");
			String message=getIntent().getStringExtra("message");
			HbInfoModel model=(HbInfoModel) getIntent().getSerializableExtra("hbinfo");
			initdata(list, message, model);
		}
	}

	

	private void initdata(ArrayList<GotHbInfoModel> list,String message,HbInfoModel model) {
		int user_id=((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
		// If the current user sent the envelope, the avatar is the local image from MineFragment's
		// path scaled to 100x100; otherwise it is loaded by sender name and the received amount
		// may be shown.
		if(model.user_id==user_id){
			String xiangce_url= MineFragment.getImagePath();
			rd_head.setImageBitmap(getSuolue(xiangce_url));
		}else {
			user_id=((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
			String url = MyChatFragment.getImgUrl(model.user_name);
			
			 mImgLoader.displayImage(url, rd_head, options,imgFirstDisplyListener);
			
			// Index -1 means the user is not among the recipients, so the amount views keep their
			// layout visibility.
			if(getIsRed(user_id, list)!=-1){
				llReceiveMoney.setVisibility(View.VISIBLE);
				tvMoney.setVisibility(View.VISIBLE);
				tvMoney.setText(list.get(getIsRed(user_id, list)).money);
				tvFlag.setVisibility(View.VISIBLE);
			}
		}
		
		tvMessage.setText(message);
		// Falls back to the user name when the nickname is null or empty.
		if(model.user_nickname==null||"".equals(model.user_nickname)){
			tvRedName.setText(model.user_name+"的红包");
		}else {
			tvRedName.setText(model.user_nickname+"的红包");
		}
		
		if(model.finished_time!=null&&!"".equals(model.finished_time)){
			// Both strings are parsed as integers and subtracted. For time "1000" and
			// finished_time "8300", cha is 7300, above 3600, so 7300/3600 = 2 hours. A cha of 90
			// shows 1 minute, 45 shows 45 seconds, and 0 or less shows only the count. Exactly
			// 3600 falls to the minute branch as 60.
			long cha=Integer.parseInt(model.finished_time)-Integer.parseInt(model.time);
			if(cha>3600){
				long stime=cha/3600;
				tvHbNum.setText(model.num_of_hb+"个红包,"+stime+"小时被抢完");
			}else if(cha>60) {
				long stime=cha/60;
				tvHbNum.setText(model.num_of_hb+"个红包,"+stime+"分钟被抢完");
			}else if(cha>0) {
				long stime=cha;
				tvHbNum.setText(model.num_of_hb+"个红包,"+stime+"秒被抢完");
			}else {
				tvHbNum.setText(model.num_of_hb+"个红包");
			}
		}else {
			tvHbNum.setText(model.num_of_hb+"个红包");
		}
		
		RecriveRedAdapter adapter=new RecriveRedAdapter(list,this);
		lvHbList.setAdapter(adapter);
	}

	// 返回该用户在领取列表中的位置,未领取返回-1
	private int getIsRed(int user_id, ArrayList<GotHbInfoModel> list) {
		// Returns the first matching entry, so a duplicated user id shows the earlier amount.
		for(int i=0;i<list.size();i++){
			if(list.get(i).user_id==user_id){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Decodes the file at full size, since inJustDecodeBounds is false, and returns a 100x100
	 * thumbnail from BitmapUtil, or null when decoding fails.
	 */
	public Bitmap getSuolue(String path) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm != null) {
			return BitmapUtil.extractMiniThumb(bm, 100, 100);
		}
		return null;
	}
	
	private void initView() {
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(false).cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		mImgLoader=ImageLoader.getInstance();
		rlTitleBar=(RelativeLayout) findViewById(R.id.title_layout);
		rd_head=(CircleImageView) findViewById(R.id.iv_head_red);
		tvRedName=(TextView) findViewById(R.id.tv_name_red);
		tvMessage=(TextView) findViewById(R.id.tv_message);
		tvMoney=(TextView) findViewById(R.id.tv_money);
		tvFlag=(TextView) findViewById(R.id.tv_flag);
		tvHbNum=(TextView) findViewById(R.id.tv_hb_num);
		llReceiveMoney=(LinearLayout) findViewById(R.id.ll_receive_money);
		lvHbList=(Gridview1) findViewById(R.id.lv_hb_list);
		tvSeeHbRecord=(TextView) findViewById(R.id.tv_see_my_hb);
		sl=(ScrollView) findViewById(R.id.sl);
		tvFlag.setOnClickListener(this);
		tvSeeHbRecord.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// Scrolls back to the top on each resume so the header is in view.
		sl.smoothScrollTo(0, 0);
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.tv_flag:
			startActivity(new Intent(this,MyChangeActivity.class));
			break;
		case R.id.tv_see_my_hb:
			startActivity(new Intent(this,HbRecordActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Nothing to hide on timeout, because this screen shows no progress dialog.
	 */
	@Override
	public void overTime() {

	}

	@Override
	public void accessServer(int actId) {
		// Unlike the other screens, no progress dialog is shown while loading.
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		case 62:
			RedInfoRequest request = new RedInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils
							.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""),getIntent().getStringExtra("hb_id"));
			response = mJsonFactory.getData("http://www.app-backend.example/api/?actid=62",
					request, actId);
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		if(response instanceof RedInfoResponse){
			RedInfoResponse r=(RedInfoResponse) response;
			// The server path passes a fixed greeting as the message, then shares initdata with
			// the extras path.
			initdata(r.got_info, "恭喜发财！大吉大利！", r.hb_info);
		}else if (response instanceof BaseResponse) {
			sendBackMessage(17, response);
		}
	}
}
