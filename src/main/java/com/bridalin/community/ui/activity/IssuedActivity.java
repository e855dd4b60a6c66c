/*
 * Lets a user write a title and body, attach up to three gallery images, and submit them as a
 * chain of requests with action 34. The field index_id counts the filled image slots and drives
 * the whole screen: gallery results fill the next slot, a tap on the last filled slot clears it,
 * and on submit it decides how many requests follow. onClick sends the first request with
 * mPhotopath set to the first path. Each successful onReceiveData then points mPhotopath at the
 * next path and sends again until the paths run out. One progress dialog stays up for the whole
 * chain.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.AskRequest;
import com.bridalin.community.json.response.AskResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.community.util.FileUtil;
import com.bridalin.zhihuiguanjia.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class IssuedActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private EditText mInfo;
	private EditText mTitle;
	/**
	 * Set once in onCreate, so every request in a submission chain carries the same time string.
	 */
	String time;
	String info;
	String title;
	private int userId;
	private ProgressDialog pd;
	/**
	 * Number of filled image slots, from 0 to 3; slot n (0-based) is filled exactly when n <
	 * index_id.
	 */
	private int index_id;
	private ImageView img1, img2, img3;
	public static File mProfile;
	public static String mPhotopath;

	public static final int PICK = 1023;
	public static final int CROP = 1024;
	private static int RESULT_LOAD_IMAGE = 1;
	public static final int CAPTURE = 1025;
	public static final int crop = 120;
	/**
	 * Index in str of the next path to upload when three images were chosen; it starts at 1
	 * because onClick already sent the first path.
	 */
	private int page = 1;

	/**
	 * Chosen image paths by slot; an empty string marks a slot that was never filled.
	 */
	String[] str = { "", "", "" };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.issued_commit:
			title = mTitle.getText().toString();
			info = mInfo.getText().toString();
			// A submission with no image is also refused, because index_id 0 means no slot is
			// filled.
			if (title.equals("") || info.equals("") || index_id == 0) {
				Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
				return;
			}
			// The first image always goes with the first request; onReceiveData sends the rest.
			mPhotopath = str[0];
			accessServer(34);
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			if (index_id == 1) {
				pd.setMessage("正在提交，请等待...");
			} else {
				pd.setMessage("正在提交，第1张图片正在上传，请等待...");
			}
			pd.show();
			break;
		case R.id.issued_img1:
			// Only the last filled slot reacts to a tap: with index_id 0 the first slot opens the
			// gallery, with 1 it is cleared and the second slot's add button is hidden, and with 2
			// or 3 a tap on the first slot does nothing.
			switch (index_id) {
			case 0:
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				break;
			case 1:
				img1.setImageResource(R.drawable.btn_add_img);
				index_id = 0;
				img2.setImageBitmap(null);
				break;
			}
			break;
		case R.id.issued_img2:
			switch (index_id) {
			case 1:
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				break;
			case 2:
				img2.setImageResource(R.drawable.btn_add_img);
				index_id = 1;
				img3.setImageBitmap(null);
				break;
			}
			break;
		case R.id.issued_img3:
			switch (index_id) {
			case 2:
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				break;
			case 3:
				img3.setImageResource(R.drawable.btn_add_img);
				index_id = 2;
				break;
			}
			break;
		}
	}

	public static String getImagePath() {
		return mPhotopath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issued);

		// 设置标题和返回按钮
		setTitleAndBackListener("定制", this);
		userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
		mTitle = (EditText) findViewById(R.id.issued_title);
		TextView mCommit = (TextView) findViewById(R.id.issued_commit);
		mInfo = (EditText) findViewById(R.id.issued_info);
		img1 = (ImageView) findViewById(R.id.issued_img1);
		img2 = (ImageView) findViewById(R.id.issued_img2);
		img3 = (ImageView) findViewById(R.id.issued_img3);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		time = System.currentTimeMillis() + "";
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

	@Override
	public void accessServer(int actionID) {
		new LoadDataTask().execute(actionID, this, this);
	}

	@Override
	public Object getResponse(int actionID) {
		Object obj = null;
		switch (actionID) {
		case 34:
			AskRequest data = new AskRequest(((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), title, info, time, userId);
			obj = mJsonFactory.getData("http://www.community-api.example/api/?actid=34", data, 34);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		// Any result that is not an AskResponse, or an AskResponse with status 2, ends the chain
		// with a failure message.
		if (!(obj instanceof AskResponse) || ((AskResponse) obj).status == 2) {
			pd.dismiss();
			Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (index_id == 1) {
			Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
			pd.dismiss();
			onBackPressed();
		} else if (index_id == 2) {
			mPhotopath = str[1];
			pd.setMessage("第二张图片正在上传，请等待...");
			accessServer(34);
			index_id = 0;
		} else if (index_id == 3) {
			if (page < 3) {
				mPhotopath = str[page];
				page++;
				pd.setMessage("第" + page + "张图片正在上传，请等待...");
				if (page <= 3) {
					// An empty path only dismisses the dialog and shows no success message.
					if (!mPhotopath.equals("")) {
						accessServer(34);
					} else {
						pd.dismiss();
					}
				}
			} else {
				pd.dismiss();
				index_id = 0;
				Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
		} else {
			Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
			pd.dismiss();
			onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Resolves the picked content Uri to a file path through the MediaStore DATA column;
			// that path is stored in str and decoded for the thumbnail.
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String path = cursor.getString(columnIndex);
			cursor.close();
			// The picked image fills the slot that index_id points at, and the next slot shows the
			// add button so it can be tapped.
			switch (index_id) {
			case 0:
				img1.setImageBitmap(getSuolue(path));
				str[0] = path;
				img2.setImageResource(R.drawable.btn_add_img);
				index_id = 1;
				break;
			case 1:
				img2.setImageBitmap(getSuolue(path));
				str[1] = path;
				img3.setImageResource(R.drawable.btn_add_img);
				index_id = 2;
				break;
			case 2:
				img3.setImageBitmap(getSuolue(path));
				str[2] = path;
				index_id = 3;
				break;
			}
		}
	}
	/**
	 * 生成缩略图
	 */
	public Bitmap getSuolue(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample size while halving once more still leaves both sides at least 120
		// pixels. For 1000x800, 500x400 gives 2 and 250x200 gives 4; 125x100 fails because 100 <
		// 120, so the image decodes at about 250x200 before the 120x120 thumbnail is cut.
		while (opts.outWidth / (sample * 2) >= crop && opts.outHeight / (sample * 2) >= crop) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		Bitmap b = BitmapFactory.decodeFile(path, opts);
		if (b != null) {
			// 生成微缩图
			return BitmapUtil.extractMiniThumb(b, crop, crop);
		}
		// Returns null when the file could not be decoded.
		return null;
	}
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 高度上限
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Landscape images wider than 480 scale from the width, and portrait images taller than
		// 800 scale from the height; square images are never subsampled. For 2000x1000, be =
		// (int)(2000/480) = 4.
		if (w > h && w > 480) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / 480f);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}

		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新入读图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Re-encodes as JPEG at quality 100, 90, 80 and so on while the output is above 100 KB by
		// integer division, then decodes the last bytes back into a Bitmap.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 保存图片
	 */
	public void save(Bitmap bitmap) {
		// Saves as PNG under a timestamp name and points both static fields at the new file.
		mPhotopath = FileUtil.LOCAL_ARTICLE_IMAGE_PATH + File.separator + System.currentTimeMillis() + ".png";
		mProfile = new File(mPhotopath);
		BitmapUtil.saveBitmap(bitmap, mPhotopath);
	}
}
