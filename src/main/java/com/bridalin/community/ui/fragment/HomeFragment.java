/*
 * Builds the home screen: a banner ViewPager with dot indicators, a search box, and shortcut
 * buttons that each open another activity. Most shortcuts read the saved user token from the
 * application's mShareFileUtils and send the user to LoginActivity when it is empty. The
 * cloud_manager_competence level, read in onCreateView, decides both whether the project-record
 * button is visible and which project screen it opens. onActivityCreated takes the host
 * BaseActivity and its JsonFactory, requests the banner list with action id 1 through
 * LoadDataTask, and sizes the banner and button areas from the screen width; onReceiveData then
 * fills the pager and builds one dot per banner.
 */
package com.bridalin.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.response.BannerResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.model.BannerModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.CollectActivity;
import com.bridalin.community.ui.activity.ComInfoActivity;
import com.bridalin.community.ui.activity.ComServiceActivity;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.SearchListActivity;
import com.bridalin.community.ui.activity.ServiceCenterActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProjectInfoActivity;
import com.bridalin.community.ui.adapter.ViewPagerAdapter;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener,AccessServerInterface{

	private ImageView mCoupon;
	private ImageView mComInfo;
	private ImageView mComService;
	private ImageView  mFavor;
	private ImageView mRecord;
	private ImageView mshake;
	private ImageView mLifeStore;
	private ImageView mCaculater;
	private ImageView mFullView;
	/**
	 * Highlights the dot at the page index modulo the dot count; with 5 dots, page 7 lights dot 2
	 * with spot_down and sets all others to spot_up. It is attached only after initViewpagerPoints
	 * has filled mImage.
	 */
	ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int postion) {

			int j = postion % mImage.size();

			for (int i = 0; i < mImage.size(); i++) {
				if (i == j) {
					mImage.get(i).setImageResource(R.drawable.spot_down);
				} else {
					mImage.get(i).setImageResource(R.drawable.spot_up);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};
	private ViewPager mPage;
	ViewPagerAdapter mAdapter;
	public LinearLayout mPoints;
	private RelativeLayout mLayout;
	private BaseActivity mActivity;
	private JsonFactory mJsonFactory;
	List<BannerModel> mImageList = new ArrayList<BannerModel>();
	/**
	 * One ImageView per banner dot, rebuilt when banners arrive; index i matches banner i.
	 */
	List<ImageView> mImage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_home, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);
		mPage = (ViewPager) v.findViewById(R.id.home_viewpager);
		mPoints = (LinearLayout) v.findViewById(R.id.home_points);
		mLayout = (RelativeLayout) v.findViewById(R.id.viewpager_layout);
		mSearchText = (EditText) v.findViewById(R.id.home_search_text);
		mSearch = (ImageView) v.findViewById(R.id.home_search_up);
		mCoupon = (ImageView) v.findViewById(R.id.home_btn_coupon);
		mComService = (ImageView) v.findViewById(R.id.home_btn_sevice);
		mComInfo = (ImageView) v.findViewById(R.id.home_btn_info);
		mFavor = (ImageView) v.findViewById(R.id.home_btn_my_favor);
		mRecord = (ImageView) v.findViewById(R.id.home_btn_record);
		mshake = (ImageView) v.findViewById(R.id.home_btn_shake);
		mLifeStore = (ImageView) v.findViewById(R.id.home_btn_life_hotel);
		mCaculater = (ImageView) v.findViewById(R.id.home_btn_caculate);
		mFullView = (ImageView) v.findViewById(R.id.home_btn_full_view);
		mSeviceCenter = (ImageView) v.findViewById(R.id.home_btn_service_center);
		llHomeBtnRecord = (LinearLayout) v.findViewById(R.id.ll_home_btn_record);

		mSearch.setOnClickListener(this);
		mCoupon.setOnClickListener(this);
		mComService.setOnClickListener(this);
		mComInfo.setOnClickListener(this);
		mFavor.setOnClickListener(this);
		mRecord.setOnClickListener(this);
		mshake.setOnClickListener(this);
		mLifeStore.setOnClickListener(this);
		mCaculater.setOnClickListener(this);
		mFullView.setOnClickListener(this);
		mSeviceCenter.setOnClickListener(this);

		mLin = (LinearLayout) v.findViewById(R.id.home_lin);
		// Read each time the view is created, with 0 when nothing is stored; onClick uses this
		// same value for the record button.
		competence = ((MyApplication) getActivity().getApplication()).mShareFileUtils
				.getInt("cloud_manager_competence", 0);

		// Only these five levels get a visible record button; INVISIBLE hides it but keeps its
		// space in the layout, unlike GONE.
		if (competence == FinalStaticUtil.CUSTOMER
				|| competence == FinalStaticUtil.ENGINEERING_MANAGER
				|| competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
				|| competence == FinalStaticUtil.MATERIAL_SCIENCE
				|| competence == FinalStaticUtil.PURCHASE
				) {
			llHomeBtnRecord.setVisibility(View.VISIBLE);
		}else {
			llHomeBtnRecord.setVisibility(View.INVISIBLE);
		}
		return v;
	}
	private LinearLayout mLin;
	private int competence;
	private LinearLayout llHomeBtnRecord;
	private EditText mSearchText;
	private String mSearchword;
	private ImageView mSearch;
	private ImageView mSeviceCenter;
	/**
	 * Clears earlier dots and inflates count new point_pager views, keeping each dot's ImageView
	 * in mImage in the same order. count must be at least 1 because the first dot is highlighted
	 * at the end; onReceiveData calls it only for a non-empty list.
	 */
	private void initViewpagerPoints(int count) {
		mImage = new ArrayList<ImageView>();
		mPoints.removeAllViews();
		for (int i = 0; i < count; i++) {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.point_pager, null);
			ImageView img = (ImageView) view.findViewById(R.id.product_point_3);
			mPoints.addView(view);
			mImage.add(img);
		}
		// The pager starts on page 0, so its dot starts highlighted.
		mImage.get(0).setImageResource(R.drawable.spot_down);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_up:
			mSearchword = mSearchText.getText().toString();
			// Only a non-empty word opens SearchListActivity; text made only of spaces is not
			// empty and is searched.
			if (!mSearchword.equals("")) {
				Intent intent = new Intent(mActivity, SearchListActivity.class);
				intent.putExtra("name", mSearchword);
				startActivity(intent);
			}else {
				Toast.makeText(mActivity, "请输入要搜索的小区", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.home_btn_coupon:
			String mtoken = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			// With a token the web page opens with the token appended as a query parameter;
			// without one the login screen opens.
			if (!mtoken.equals("")) {
				mtoken = ((MyApplication) mActivity.getApplication()).mShareFileUtils
						.getString("m_user_token", "");
				Intent intent = new Intent(mActivity, WebActivity.class);
				intent.putExtra(
						"url",
						"http://www.community.example/index.php?app=jf&"
								+ "token=" + mtoken);
				startActivity(intent);
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}

			break;
		case R.id.home_btn_sevice:
			String token = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			// With a token, ComServiceActivity opens whether or not a community id is stored;
			// without a token, login opens.
			if (!token.equals("")
					&& mActivity.mDbSourceManager.getCommunityId() != 0) {
				startActivity(new Intent(mActivity, ComServiceActivity.class));
			}else if (!token.equals("")) {
				startActivity(new Intent(mActivity, ComServiceActivity.class));
			}else {
				startActivity(new Intent(mActivity, LoginActivity.class));
				
			}
			break;
		case R.id.home_btn_info:
			String token1 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			// A token and a non-zero community id open ComInfoActivity with that id as extra "id";
			// a token with id 0 shows a toast instead.
			if (!token1.equals("")
					&& mActivity.mDbSourceManager.getCommunityId() != 0) {
				startActivity(new Intent(mActivity, ComInfoActivity.class).putExtra("id", mActivity.mDbSourceManager.getCommunityId()));
			}else if (!token1.equals("")) {
				Toast.makeText(mActivity, "请先加入社区", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
			
		case R.id.home_btn_my_favor:
			String token2 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			if (!token2.equals("")) {
				startActivity(new Intent(mActivity, CollectActivity.class));
			}else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
			
		case R.id.home_btn_record:
			String token3 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			if (!token3.equals("")) {
				// CUSTOMER opens the single-project screen and the four staff levels open the
				// project list; any other level with a token starts nothing.
				if (competence == FinalStaticUtil.CUSTOMER) {   //客户权限
					startActivity(new Intent(mActivity, ProjectInfoActivity.class));
				}else if (competence == FinalStaticUtil.ENGINEERING_MANAGER
						|| competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
						|| competence == FinalStaticUtil.MATERIAL_SCIENCE
						|| competence == FinalStaticUtil.PURCHASE) {
					startActivity(new Intent(mActivity, ListOfProjectsActivity.class));
				}
			}else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
			
		case R.id.home_btn_shake:
			String token4 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			if (!token4.equals("")) {
				startActivity(new Intent(mActivity, ShowCameraVideoActivity.class));
			}else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		// Opens the web page with link_type "HG" without checking for a token.
		case R.id.home_btn_life_hotel: {
			((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");

			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("link_type","HG");
			intent.putExtra("url", "http://www.community.example");
			startActivity(intent);
			break;
		}
		case R.id.home_btn_caculate:
			String mtoken2 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			if (!mtoken2.equals("")) {
				startActivity(new Intent(mActivity, CloudfitManagerActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.home_btn_full_view: {
			// Opens regardless of login; an empty token is still appended to the URL.
			String mtoken3 = ((MyApplication) mActivity.getApplication()).mShareFileUtils
					.getString("m_user_token", "");
			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("link_type","3Q");
			intent.putExtra("url", "http://wap.panorama.example/360?token="+mtoken3);
			startActivity(intent);
			break;
		}
			
		case R.id.home_btn_service_center:
			startActivity(new Intent(mActivity,ServiceCenterActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (BaseActivity) getActivity();
		mJsonFactory = mActivity.mJsonFactory;
		// The banner request is sent before the sizing below; its result comes back later through
		// onReceiveData.
		accessServer(1);
		int wight = getwith();
		ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
		// Banner height is three fifths of the screen width, for example 1080 px wide gives 648
		// px.
		layoutParams.height = (int) (getwith() * 3.0f / 5.0f);
		mLayout.setLayoutParams(layoutParams);
		
		ViewGroup.LayoutParams linParams = mLin.getLayoutParams();
		// Button area height is (width minus 30dp) times 280/606; at 1080 px and density 3, 30dp
		// is 90 px, so 990 × 280 / 606 = 457.4, truncated to 457.
		linParams.height = (int) ((wight - dip2px(mActivity,30)) * 280.0f / 606.0f);
		mLin.setLayoutParams(linParams);
	}
	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, mActivity, this);	
	}
	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 1:
			// The banner request sends no body.
			object = mJsonFactory.getData("http://www.community.example/api/?actid=1", null, 1);
			break;
		default:
			break;
		}
		return object;
	}
	@Override
	public void onReceiveData(Object data) {
		if (data instanceof BannerResponse) {
			BannerResponse res = (BannerResponse)data;
			// The response's list replaces mImageList; when it is null or empty no dots are built
			// and mAdapter keeps its previous value, which is null before any banners have loaded.
			mImageList = res.list;
			if (mImageList != null && mImageList.size() > 0) {
				initViewpagerPoints(mImageList.size());
				mAdapter = new ViewPagerAdapter(mActivity, mImageList);
			}
			mPage.setAdapter(mAdapter);
			// Set after the dots exist, since the listener indexes into mImage.
			mPage.setOnPageChangeListener(mOnPageChangeListener);	
			
		} else if (data instanceof BaseResponse) {
			BaseResponse response = (BaseResponse)data;
			response.getErrCode();
		}
	}
	@Override
	public void overTime() {
		
	}
	@SuppressWarnings("deprecation")
	public int getwith(){
		return mActivity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * Converts dp to pixels by multiplying by the display density and rounding half up, so 30dp at
	 * density 2.75 gives 82.5 + 0.5 = 83.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
