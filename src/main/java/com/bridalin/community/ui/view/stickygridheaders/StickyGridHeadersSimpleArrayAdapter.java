/*
 * Backs a photo grid with headers: each item is cast to CloudPhotoModel, grouped by its
 * upload_time and shown as a thumbnail through ImageLoader with an optional delete checkbox.
 * update shows or hides the checkboxes. Clicking a checkbox records the item's position in
 * deleteSubscript and its photo_id in the static delete list. udpateDelete then removes the
 * recorded items and redraws. Items must be CloudPhotoModel despite the generic T, since
 * getHeaderId, getHeaderView and getView all cast them.
 */
package com.bridalin.community.ui.view.stickygridheaders;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.CloudPhotoModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 适配器
 * 
 */
public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = "StickyGridHeadersSimpleArrayAdapter";

    private LayoutInflater mInflater;

    private List<T> mItems;

    private int mHeaderResId;

    private int mItemResId;

    /**
     * Shared singleton loader, used with the options built in init.
     */
    private ImageLoader mImgLoader = ImageLoader.getInstance();

    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

    private Context context;

    private DisplayImageOptions options;

    // 设置删除按钮或多选按钮是否显示
    private int deleteIsShow = 0;

    // 被选中待删除的照片id
    public static ArrayList<String> delete = new ArrayList<String>();

    private int deletePosition;

    /**
     * Positions of checked items, stored as decimal strings; the checkbox listener keeps this in
     * step with delete, and udpateDelete empties it.
     */
    public ArrayList<String> deleteSubscript = new ArrayList<String>();

    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        init(context, items, headerResId, itemResId);
    }

    public StickyGridHeadersSimpleArrayAdapter(Context context, T[] items, int headerResId, int itemResId) {
        // Arrays.asList wraps the array in a list backed by it, without copying.
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    private void init(Context context, List<T> items, int headerResId, int itemResId) {
        // The list is kept by reference, so removals in udpateDelete also change the caller's
        // list.
        this.mItems = items;
        this.mHeaderResId = headerResId;
        this.mItemResId = itemResId;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Thumbnails fall back to default_image for empty or failed URLs, are cached on disc but
        // not in memory, and get rounded corners with a radius of 10.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).cacheInMemory(false).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * 0 hides the delete checkboxes and any other value shows them; notifyDataSetChanged makes
     * getView apply the new mode.
     */
    public void update(int deleteIsShow) {
        this.deleteIsShow = deleteIsShow;
        notifyDataSetChanged();
    }

    // 更新删除
    public void udpateDelete() {
        // 先取出所有选中的条目，避免删除过程中下标错位
        List<T> selectItems = new ArrayList<T>();
        // Each stored position is resolved to its item before anything is removed. For example,
        // positions "1" and "3" in [a,b,c,d] collect b and d.
        for (int index = 0; index < deleteSubscript.size(); index++) {
            String integer = deleteSubscript.get(index);
            int selectItemId = Integer.valueOf(integer);
            selectItems.add(getItem(selectItemId));
            Log.e("integer", "" + index);
        }
        for (T item : selectItems) {
            // remove(Object) drops the first equal element, so with equal duplicates it may not be
            // the selected one.
            mItems.remove(item);
        }
        // The positions no longer match the shorter list; the static delete list of photo ids is
        // left as is.
        deleteSubscript.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mItems.size();

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that not every item is enabled, so the widget checks isEnabled for each
        // position.
        return false;
    }

    @Override
    public long getHeaderId(int position) {
        // 去掉上传时间首尾字符后作为分组id
        String header = ((CloudPhotoModel) getItem(position)).upload_time;
        // Drops the first and last characters of upload_time and parses the rest; for example,
        // "x123x" gives 123.
        header = header.substring(1, header.length() - 1);
        try {
            return Long.parseLong(header);
        } catch (Exception e) {
            // Any parse failure yields 1, so every unparseable time maps to the same header id.
            return 1;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            // The header layout must contain a TextView with id android.R.id.text1.
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // 以上传时间作为标题文字
        String headerText = ((CloudPhotoModel) getItem(position)).upload_time;
        // toString returns the same string, so the header shows the full upload_time, including
        // the characters that getHeaderId strips.
        headerText = headerText.toString();

        holder.textView.setText(headerText);
        return convertView;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after udpateDelete removes items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its holder cached in the tag; a recycled row reuses the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mItemResId, parent, false);
            // The item layout must provide the contract_photo and is_delete views.
            holder.imageView = (ImageView) convertView.findViewById(R.id.contract_photo);
            holder.chIsDelete = (CheckBox) convertView.findViewById(R.id.is_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置删除多选框是否显示
        if (deleteIsShow == 0) {
            holder.chIsDelete.setVisibility(View.GONE);
        } else {
            holder.chIsDelete.setVisibility(View.VISIBLE);
        }
        // Restores the checked state from deleteSubscript, because a recycled row still carries
        // the previous row's checkbox state.
        holder.chIsDelete.setChecked(deleteSubscript.contains(String.valueOf(position)));
        String imageUrl = ((CloudPhotoModel) getItem(position)).small_photo;

        // 选择删除，多选按钮被点击时调用
        holder.chIsDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the new state; position
                // is the one captured at the last bind, since each bind replaces the listener.
                if (holder.chIsDelete.isChecked()) {
                    // delete is static, so photo ids selected in every adapter instance collect in
                    // one list.
                    delete.add(((CloudPhotoModel) getItem(position)).photo_id);
                    deleteSubscript.add(String.valueOf(position));
                } else {
                    delete.remove(((CloudPhotoModel) getItem(position)).photo_id);
                    // With a String argument this calls remove(Object), which removes the matching
                    // entry rather than an index.
                    deleteSubscript.remove(String.valueOf(position));
                }

            }
        });
        // Loads the thumbnail into the reused ImageView; an empty or failing URL shows
        // default_image.
        mImgLoader.displayImage(imageUrl, holder.imageView, options, imgFirstDisplyListener);
        return convertView;
    }

    /**
     * Cached title view of one header row, kept in the row's tag.
     */
    protected class HeaderViewHolder {
        public TextView textView;
    }

    /**
     * Cached image and checkbox of one grid cell, kept in the cell's tag.
     */
    protected class ViewHolder {
        public ImageView imageView;
        public CheckBox chIsDelete;
    }
}
