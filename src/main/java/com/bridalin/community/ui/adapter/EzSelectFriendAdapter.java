/*
 * Binds friend entries to rows that show an avatar, a display name, a user name and a share or
 * invite button, with no filtering or headers. Rows read directly from mList, which is held by
 * reference, so changes the caller makes appear after the next notifyDataSetChanged. Button taps
 * are passed to the registered OnItemClickListener along with the row position.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class EzSelectFriendAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference rather than copied.
     */
    List<EzFerindDataModel> mList;
    Context context;


    public EzSelectFriendAdapter(List<EzFerindDataModel> mList, Context context) {
        super();
        this.mList = mList;
        this.context = context;

        // Avatars use a default image for an empty URI, on failure and while loading. They are
        // cached in memory and on disk and drawn with corners of radius 15.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).showStubImage(R.drawable.default_avatar).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(15)).build();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EzFerindDataModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the item ID, so IDs are not stable when the list changes.
        return position;
    }


    ViewHolder viewHolder;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view carries its ViewHolder as its tag, so its child views are looked up only
        // once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ez_friend, null);
            viewHolder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.txt_nicheng = (TextView) convertView.findViewById(R.id.txt_nicheng);
            viewHolder.txt_phone_number = (TextView) convertView.findViewById(R.id.txt_phone_number);
            viewHolder.btn_right = (TextView) convertView.findViewById(R.id.btn_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mImgLoader.displayImage(mList.get(position).portrait, viewHolder.img_avatar, options, animateFirstListener);
        // The nickname is shown unless it is null or empty, in which case user_name is used.
        viewHolder.txt_nicheng.setText(mList.get(position).nickname != null && !mList.get(position).nickname.equals("")?mList.get(position).nickname : mList.get(position).user_name);
        viewHolder.txt_phone_number.setText(mList.get(position).user_name);
        // When is_yingshi is "0", the button label follows isShare (cancel share or share). Any
        // other value shows the invite label.
        if(mList.get(position).is_yingshi.equals("0")){
            if(mList.get(position).isShare){
                viewHolder.btn_right.setText("取消分享");
            }else{
                viewHolder.btn_right.setText("分 享");
            }
        }else {
            viewHolder.btn_right.setText("发送邀请");
        }
        // A new listener is attached on each bind so that it reports this row's position.
        viewHolder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v,position);
            }
        });

        return convertView;
    }

    public interface OnItemClickListener{
        void onClick(View view,int position);
    }

    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    private DisplayImageOptions options;

    class ViewHolder {
        ImageView img_avatar;
        TextView txt_nicheng;
        TextView txt_phone_number;
        TextView btn_right;
    }
}
