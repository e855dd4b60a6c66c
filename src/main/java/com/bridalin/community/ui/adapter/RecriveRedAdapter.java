/*
 * Shows who received a red envelope, one GotHbInfoModel per row: name, time, amount, a best-luck
 * badge and an avatar. getView reuses rows through a ViewHolder, then picks the avatar source:
 * when the row's user_name matches UserInfoUtil.getUserAccount, it decodes the local picture at
 * MineFragment.getImagePath into a thumbnail; otherwise it asks MyChatFragment.getImgUrl for a URL
 * and loads it with Universal Image Loader. The two paths share one ImageView, so the local path
 * first cancels any pending network load.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.model.GotHbInfoModel;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.CircleImageView;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 收到的红包适配
 */
public class RecriveRedAdapter extends BaseAdapter {
	private ArrayList<GotHbInfoModel> list;
	private Context context;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private DataSourceManager mDbSourceManager = MyApplication.instance
			.getDbSourceManager();

	public RecriveRedAdapter(ArrayList<GotHbInfoModel> list, Context cxt) {
		this.list = list;
		this.context = cxt;
		// Same disk-only caching and 10-pixel rounded corners as the plan list, with
		// default_avatar for empty URIs and failed loads.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
				.build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(
					R.layout.receive_red_envelove_item, null);
			holder.receiveName = (TextView) rowView
					.findViewById(R.id.receive_name);// 领取人的名字
			holder.receiveTime = (TextView) rowView
					.findViewById(R.id.receive_time); // 领取时间
			holder.receiveMoney = (TextView) rowView
					.findViewById(R.id.receive_money);// 领取金额
			holder.ivHeader = (CircleImageView) rowView
					.findViewById(R.id.iv_head_red);// 头像
			holder.maxHb = (TextView) rowView.findViewById(R.id.max_hb); // 手气最佳标记
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GotHbInfoModel model = list.get(position);
		// The nickname wins when it is non-null and non-empty; otherwise the account name is
		// shown.
		if (model.user_nickname == null || "".equals(model.user_nickname)) {
			holder.receiveName.setText(model.user_name);
		} else {
			holder.receiveName.setText(model.user_nickname);
		}

		// Only the exact value 1 shows the badge; any other value sets GONE, so a recycled row
		// never keeps a stale badge.
		if (model.max_hb == 1) { // 手气最佳时显示标记
			holder.maxHb.setVisibility(View.VISIBLE);
		} else {
			holder.maxHb.setVisibility(View.GONE);
		}

		holder.receiveTime.setText(model.time_label);
		holder.receiveMoney.setText(model.money);

		// 领取人是当前用户时，显示自己的本地头像
		String userName = UserInfoUtil.getUserAccount();
		// user_name must be non-null here or equals throws; with the comparison written this way
		// round, a null account simply takes the else branch.
		if (model.user_name.equals(userName)) {
			String userHeaderPath = MineFragment.getImagePath();
			Bitmap suolue_userHeaderPath = getSuolue(userHeaderPath);
			// Cancelling first stops a network load still pending for this recycled view from
			// later overwriting the local picture; if the file cannot be decoded, the bitmap is
			// null and the view is cleared.
			mImgLoader.cancelDisplayTask(holder.ivHeader);
			holder.ivHeader.setImageBitmap(suolue_userHeaderPath);
		}else{
			String img_path = MyChatFragment.getImgUrl(model.user_name) ;
			
			mImgLoader.displayImage(img_path, holder.ivHeader, options, imgFirstDisplyListener);
		}

		return rowView;
	}

	/**
	 * 从文件路径解码图片并生成缩略图
	 */
	public Bitmap getSuolue(String filePath) {
		// Decodes the full image, then BitmapUtil.extractMiniThumb shrinks it to a 100 by 100
		// thumbnail; a file that cannot be decoded yields null.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
		return bmp != null ? BitmapUtil.extractMiniThumb(bmp, 100, 100) : null;
	}

	class ViewHolder {
		TextView receiveName, receiveTime, receiveMoney, maxHb;
		CircleImageView ivHeader;
	}

}
