/*
 * Shows the signed-in user's profile page (name, community and avatar) with entries to settings,
 * activities, posts, login and logout, and a nested ManagerFragment in its lower pane.
 * onActivityCreated captures the host MainActivity and the stored user id, then requests the user
 * info (actId 19), and onReceiveData fills the header from the reply. Tapping the avatar opens the
 * image picker with the static mProfile file as its output. onActivityResult then shows the
 * decoded image and sends the avatar update (actId 18). Any click while no token is stored goes to
 * login instead.
 */
package com.bridalin.community.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.UpdateUserInfoRequest;
import com.bridalin.community.json.request.UserInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.UpdateUserInfoResponse;
import com.bridalin.community.json.response.UserInfoResponse;
import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.ActiveActivity;
import com.bridalin.community.ui.activity.CommunityActivity;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.SettingActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.community.util.FileUtil;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * As an AccessServerInterface, the fragment both builds requests in getResponse and handles their
 * replies in onReceiveData for the ids it passes to accessServer.
 */
public class MineFragment extends Fragment implements View.OnClickListener,
		AccessServerInterface {

	/**
	 * Host activity, null until onActivityCreated assigns it; the click handlers, request builders
	 * and logout dialog all read it.
	 */
	private MainActivity mActivity;

	private ManagerFragment fragment1;
	private TextView mName, mCom, mVip, mLogout, mTitleText;
	private ImageView mSetting, mProfileImage;
	private String mNameString;
	/**
	 * Stored user id, read in onActivityCreated and 0 before that; both request bodies in
	 * getResponse send it.
	 */
	private int userId = 0;
	private JsonFactory mJsonFactory;
	private DataSourceManager mDbManager;
	/**
	 * Static, so the target file outlives this instance; onClick and the CROP branch each point it
	 * at a new timestamped .png under LOCAL_ARTICLE_IMAGE_PATH.
	 */
	public static File mProfile;
	private int receiveCount = 0;
	private CommunityModel mCommunityModel;
	/**
	 * Request codes for startActivityForResult, on which onActivityResult dispatches.
	 */
	public static final int CAPTURE = 1025;
	public static final int PICK = 1023;
	public static final int CROP = 1024;
	public static String user_url;
	/**
	 * Local path of the current avatar, also returned by getImagePath: a timestamped file after
	 * picking or cropping, or the cache name built from the server image URL in onReceiveData.
	 */
	public static String mPhotopath;
	/**
	 * Side length in pixels of the square crop asked of both the picker and the crop screen.
	 */
	public static final int crop = 120;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("msg_comein");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		// Kept for the community link's click handler, which passes its content on to
		// CommunityActivity.
		mCommunityModel = UserInfoUtil.getCommunity(MyApplication
				.getInstance().getUserName());
		View view = inflater.inflate(R.layout.fragment_mine, null);
		mTitleText = (TextView) view.findViewById(R.id.title_text);
		mTitleText.setText("智慧管家");
		mName = (TextView) view.findViewById(R.id.name_info_mine);
		mVip = (TextView) view.findViewById(R.id.vip_login);
		mLogout = (TextView) view.findViewById(R.id.logout_mine);
		mCom = (TextView) view.findViewById(R.id.com_info_mine);
		mProfileImage = (ImageView) view.findViewById(R.id.img_photo_info);
		mSetting = (ImageView) view.findViewById(R.id.mine_setting);
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.mine_active);
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.mine_issued);

		mSetting.setOnClickListener(this);
		mVip.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mProfileImage.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		// Through the child fragment manager the ManagerFragment is owned by this fragment rather
		// than the activity, and replace swaps out whatever already sits in mine_fragment.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fragment1 = new ManagerFragment();
		ManagerFragment.mActivity = mActivity;
		ft.replace(R.id.mine_fragment, fragment1);
		ft.commit();


		return view;
	}

	public void setImage(Bitmap bitmap) {
		mProfileImage.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// An empty stored token means nobody is signed in, so every wired view sends the user to
		// LoginActivity instead of running its own action.
		String userToken = ((MyApplication) mActivity.getApplication()).mShareFileUtils
				.getString("m_user_token", "");
		if (userToken.equals("")) {
			startActivity(new Intent(mActivity, LoginActivity.class));
		}else {
			switch (v.getId()) {
			case R.id.mine_setting:
				Intent itSetting = new Intent(mActivity, SettingActivity.class);
                startActivity(itSetting);
				break;
			case R.id.mine_active:
				startActivity(new Intent(mActivity, ActiveActivity.class));
				break;
			case R.id.vip_login:
				startActivity(new Intent(mActivity, LoginActivity.class));
				break;
			case R.id.logout_mine:
				dialog();
				break;
			case R.id.mine_issued:
				Intent it=new Intent(mActivity,ShowCameraVideoActivity.class);
				startActivity(it);
				break;
			case R.id.img_photo_info:
				Intent picker = new Intent(Intent.ACTION_PICK);
				picker.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");

				// The timestamp gives each pick its own file, e.g. LOCAL_ARTICLE_IMAGE_PATH +
				// "/<millis>.png".
				mPhotopath = FileUtil.LOCAL_ARTICLE_IMAGE_PATH + File.separator
						+ System.currentTimeMillis() + ".png";
				mProfile = new File(mPhotopath);
				// The picker is asked to write a square crop of crop x crop (120 x 120) into
				// mProfile. The PICK result is decoded from this file, or from the address in
				// the returned Intent when the picker does not write the file.
				picker.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfile));
				picker.putExtra("crop", "true");
				picker.putExtra("aspectX", 1);
				picker.putExtra("aspectY", 1);
				picker.putExtra("outputX", crop);
				picker.putExtra("outputY", crop);
				startActivityForResult(picker, PICK);

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns whatever mPhotopath last held, which is null if no pick, crop or user info reply has
	 * set it yet.
	 */
	public static String getImagePath() {
		return mPhotopath;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && fragment1 != null) {
			fragment1.updatetime();
		}
	}

	@Override
	public void accessServer(int actId) {
		// LoadDataTask receives this fragment as the AccessServerInterface whose getResponse
		// builds the request for actId.
		new LoadDataTask().execute(actId, getActivity(), this);
	}

	@Override
	public Object getResponse(int actId) {
		Object model = null;
		switch (actId) {
		case 18:
			model = mJsonFactory.getData("https://api.example/api/?actid=18",
					new UpdateUserInfoRequest(userId,
							((MyApplication) mActivity.getApplication()).mShareFileUtils
									.getString("m_user_token", "")),
					18);
			break;
		case 19:
			model = mJsonFactory.getData("https://api.example/api/?actid=19",
					new UserInfoRequest(userId,
							((MyApplication) mActivity.getApplication()).mShareFileUtils
									.getString("m_user_token", "")), 19);
		}

		return model;
	}


	/**
	 * Route through the system crop screen: return-data asks it to hand the 120 x 120 bitmap back
	 * in the result extras, which the CROP branch reads under "data".
	 */
	private void startPhotoZoom(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra(MediaStore.EXTRA_OUTPUT, mProfile.getAbsolutePath()); // 输出的路径
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", crop);
		intent.putExtra("outputY", crop);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, CROP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK) {
				// The picked image is read back from mProfile, which onClick set before launching,
				// or else from the returned address and saved to mProfile. The update (actId 18) is
				// only sent if the image decodes.
				Bitmap bitmap = BitmapFactory.decodeFile(mProfile
						.getAbsolutePath());
				if (bitmap == null && data != null && data.getData() != null) {
					bitmap = decodePicked(data.getData());
					if (bitmap != null) {
						BitmapUtil.saveBitmap(bitmap, mProfile.getAbsolutePath());
					}
				}
				Log.e("adfadsf", mProfile.getAbsolutePath());
				if (bitmap != null) {
					mProfileImage.setImageBitmap(bitmap);
					accessServer(18);
				} else {
					Toast.makeText(getActivity(), "图片没找到", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (requestCode == CAPTURE) {
				// Crops the image at mProfile, the file last set as the output target.
				startPhotoZoom(Uri.fromFile(mProfile));
			} else if (requestCode == CROP) {
				// The cropped bitmap from the extras is shown at once, then saved under a fresh
				// timestamped path that mProfile and mPhotopath both now point to.
				Bitmap bitmap = data.getExtras().getParcelable("data");
				mProfileImage.setImageBitmap(bitmap);
				mPhotopath = FileUtil.LOCAL_ARTICLE_IMAGE_PATH
						+ File.separator + System.currentTimeMillis() + ".png";
				mProfile = new File(mPhotopath);
				BitmapUtil.saveBitmap(bitmap, mPhotopath);

			}
		}

	}

	/**
	 * Reads a content address through the ContentResolver. An IOException gives null, as does a
	 * stream BitmapFactory cannot decode, and the stream is closed in finally with close errors
	 * ignored.
	 */
	private Bitmap decodePicked(Uri uri) {
		InputStream in = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onReceiveData(Object obj) {
		if (obj instanceof UserInfoResponse) {
			receiveCount++;
			final UserInfoResponse response = (UserInfoResponse) obj;
			MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(
					mProfileImage,
					R.color.gray, R.color.gray, 0);
			if (null != response && null != response.img_url && !response.img_url.equals("")) {
				mPhotopath = response.img_url.replace("http:", "").replaceAll(
						File.separator, "_");
				MyVoolleyTool.getInstance(mActivity).getmImageLoader().get(response.img_url, listener, mProfileImage, 0,mPhotopath);

				mPhotopath = FileUtil.LOCAL_ARTICLE_IMAGE_PATH + File.separator
						+ mPhotopath;
			}
			// The concatenation turns a null name into the text "null" rather than throwing.
			String nameString = "" + response.name;
			mName.setText(nameString);
			// The community label becomes a link only when a name is present. The listener
			// captures this response, so the id and name it sends come from that reply.
			if (null != response.community_name
					&& !response.community_name.equals("")) {
				mCom.setText("所在小区：" + response.community_name);
				mCom.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,
								CommunityActivity.class);
						intent.putExtra("id",
								response.community_id);
						intent.putExtra("name",
								response.community_name);
						intent.putExtra("content", mCommunityModel.content);

						startActivity(intent);
					}
				});
			} else {
				mCom.setText("你还没有加入小区");
			}

		} else if (obj instanceof UpdateUserInfoResponse) {
			UpdateUserInfoResponse response = (UpdateUserInfoResponse) obj;
			// Only status 0 is acknowledged; any other status passes silently.
			if (response.status == 0) {
				Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
			}
		} else if (obj instanceof BaseResponse) {

		}
	}

	/**
	 * Logout confirmation. The positive button blanks the stored name, token and password for the
	 * saved user id in the database, then empties the shared token so later clicks go to login,
	 * and finally sends the activity home.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("您确定要要注销吗？");
		builder.setTitle("注销");
		builder.setIcon(null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDbManager.saveUserName(((MyApplication) mActivity.getApplication()).mShareFileUtils
						.getInt("m_user_id", 0), "");
				mDbManager.saveUserToken(((MyApplication) mActivity.getApplication()).mShareFileUtils
						.getInt("m_user_id", 0), "");
				mDbManager.saveUserPassword(((MyApplication) mActivity.getApplication()).mShareFileUtils
						.getInt("m_user_id", 0), "");
				((MyApplication) mActivity.getApplication()).mShareFileUtils
						.setString("m_user_token", "");
				dialog.dismiss();
				mActivity.BackHome();
			}

		});
		builder.setNegativeButton("稍等一会",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These fields must be set before accessServer(19), since getResponse reads mJsonFactory,
		// mActivity and userId.
		mActivity = (MainActivity) getActivity();
		mJsonFactory = ((MainActivity) mActivity).mJsonFactory;
		mDbManager = MyApplication.instance.getDbSourceManager();
		userId = ((MyApplication) mActivity.getApplication()).mShareFileUtils
				.getInt("m_user_id", 0);
		getwith();
		setColor(1);
		setColor(1);
		accessServer(19);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setColor(int num) {

	}

	/**
	 * Returns the default display's width in pixels.
	 */
	public int getwith() {

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		return display.getWidth();

	}

	@Override
	public void overTime() {

	}

}
