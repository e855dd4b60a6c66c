/*
 * Shows a list of friends with an avatar, a display name, a user name and an action button, groups
 * rows under letter headers, and supports text filtering and section lookups for a sidebar index.
 * Two lists are kept: userList, which is the list the ArrayAdapter reads rows from, and
 * copyListUser, a snapshot of the full set that the filter searches. getView works out each item's
 * header letter and stores it on the item, and the filter and getSections later read those stored
 * headers. notifyDataSetChanged refreshes the snapshot from userList, except while a filter result
 * is being published, so a filtered subset never replaces the full set.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.Sidebar;
import com.bridalin.community.util.CharacterParser;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class EzSelectContactAdapter extends ArrayAdapter<EzFerindDataModel> implements SectionIndexer {

    /**
     * Shared ImageLoader instance used to load avatars into each row.
     */
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private Context mContext;
    /**
     * Full, unfiltered snapshot of the items. It starts as a copy of the constructor list and is
     * refilled in place by notifyDataSetChanged, so its object identity never changes.
     */
    private ArrayList<EzFerindDataModel> copyListUser;

    /**
     * Callback for taps on a row's action button. The position is an index into the list currently
     * shown, which may be a filtered subset.
     */
    public interface OnItemClickListener{
        void onClick(View view,int position);
    }

    /**
     * performFiltering runs on a Filter worker thread and publishResults on the UI thread.
     * mOriginalList is the copyListUser object handed in by getFilter, so it always reflects the
     * latest snapshot.
     */
    protected class MyFilter extends Filter {
        ArrayList<EzFerindDataModel> mOriginalList = null;

        public MyFilter(ArrayList<EzFerindDataModel> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalList == null) {
                mOriginalList = new ArrayList<>();
            }

            // An empty query restores the whole snapshot. results.values is copyListUser itself,
            // and publishResults copies its contents into userList.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyListUser;
                results.count = copyListUser.size();
            } else {
                String prefixString = prefix.toString();
                int count = mOriginalList.size();
                ArrayList<EzFerindDataModel> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    EzFerindDataModel user = mOriginalList.get(i);
                    String value = user.nickname;
                    if (value == null) {
                        value = user.nickname;
                    }

                    // A user matches when the header equals the prefix ignoring case (so typing
                    // "b" keeps the whole B section), when user_name or nickname starts with the
                    // prefix, or when any space-separated word of the nickname does. For example,
                    // nickname "Anna Lee" with prefix "Le" fails startsWith but matches on the
                    // word "Lee".
                    boolean contains = user.header != null ? user.header.equalsIgnoreCase(prefixString) : false;
                    if(!contains && user.user_name != null){
                        contains = user.user_name.startsWith(prefixString);
                    }
                    if (value.startsWith(prefixString) || contains) {
                        newValues.add(user);
                    } else {
                        final String[] words = value.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(user);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

            // userList is the same list object the ArrayAdapter holds, so clearing and refilling
            // it changes what getCount and getItem return.
            userList.clear();
            final ArrayList<EzFerindDataModel> values =
                    (ArrayList<EzFerindDataModel>) results.values;
            userList.addAll((ArrayList<EzFerindDataModel>) results.values);

            // The flag is raised around notifyDataSetChanged so that the override does not copy
            // this filtered subset over copyListUser. With zero results, notifyDataSetInvalidated
            // is called, which does not go through that override.
            if (results.count > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * The list the base ArrayAdapter was built with, mutated in place by the filter.
     */
    private ArrayList<EzFerindDataModel> userList;
    private EditText query;
    private ImageButton clearSearch;
    private Sidebar sidebar;
    private int res;
    private LayoutInflater layoutInflater;
    private CharacterParser characterParser;
    /**
     * True only while publishResults is notifying. It tells notifyDataSetChanged to leave the
     * snapshot alone.
     */
    private boolean notiyfyByFilter;
    private MyFilter myFilter;
    /**
     * Both maps are rebuilt by getSections, so the two lookup methods depend on it having run
     * first.
     */
    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;

    public EzSelectContactAdapter(Context context, int resource, ArrayList<EzFerindDataModel> objects, Sidebar sidebar) {
        super(context, resource, objects);
        res = resource;
        this.sidebar = sidebar;
        userList = objects;
        mContext = context;
        this.copyListUser = new ArrayList<EzFerindDataModel>();
        copyListUser.addAll(objects);
        layoutInflater = LayoutInflater.from(context);
        characterParser = CharacterParser.getInstance();

        // Avatars use a default image for an empty URI, on failure and while loading. They are
        // cached in memory and on disk and drawn with corners of radius 15.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).showStubImage(R.drawable.default_avatar).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(15)).build();

    }

    @Override
    public Filter getFilter() {
        // The filter is created once with copyListUser. This works because the snapshot is
        // refilled in place rather than replaced.
        if (myFilter == null) {
            myFilter = new MyFilter(copyListUser);
        }
        return myFilter;
    }

    /**
     * Holder for the row being bound. It is reassigned on every getView call.
     */
    ViewHolder viewHolder;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view carries its ViewHolder as its tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_ez_friend, null);
            viewHolder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.txt_nicheng = (TextView) convertView.findViewById(R.id.txt_nicheng);
            viewHolder.txt_phone_number = (TextView) convertView.findViewById(R.id.txt_phone_number);
            viewHolder.btn_right = (TextView) convertView.findViewById(R.id.btn_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mImgLoader.displayImage(userList.get(position).portrait, viewHolder.img_avatar, options, animateFirstListener);
        // The nickname is shown unless it is null or empty, in which case user_name is used.
        viewHolder.txt_nicheng.setText(userList.get(position).nickname != null && !userList.get(position).nickname.equals("")?userList.get(position).nickname : userList.get(position).user_name);
        viewHolder.txt_phone_number.setText(userList.get(position).user_name);
        // When is_yingshi is "0", the button toggles share or cancel-share according to isShare.
        // Any other value shows the invite label.
        if(userList.get(position).is_yingshi.equals("0")){
            if(userList.get(position).isShare){
                viewHolder.btn_right.setText("取消分享");
            }else{
                viewHolder.btn_right.setText("分 享");
            }
        }else {
            viewHolder.btn_right.setText("发送邀请");
        }
        // A new listener is attached on each bind so that it captures this row's current position.
        viewHolder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v,position);
            }
        });

        Log.d("zsx", "getView");

        TextView header = (TextView) convertView.findViewById(R.id.header);

        EzFerindDataModel item = getItem(position);

        // The header source is MyChatFragment.getName(nickname), falling back to user_name when
        // that is blank. The first character of characterParser.getSelling's result, uppercased,
        // becomes the header if it is A–Z. The entries named item_group, item_groups and
        // item_new_friends get an empty header, and anything else gets "#".
        String nickname = item.nickname;
        String userName = MyChatFragment.getName(nickname);

        if (userName == null || "".equals(userName.trim())) {
            userName = item.user_name;
        }
        String headerName = characterParser.getSelling(userName);
        String firstChar = headerName.substring(0, 1);
        firstChar = firstChar.toUpperCase();
        if (firstChar.matches("[A-Z]")) {
            if (nickname.equals("item_group") || nickname.equals("item_groups") || nickname.equals("item_new_friends")) {
                item.header = "";
            } else {
                item.header = firstChar.toUpperCase();
            }
        } else {
            item.header = "#";
        }

        String head = item.header;
        // A header is shown on the first row and wherever this row's header differs from the
        // previous item's header. For headers A, A, B, rows 0 and 2 show their letter and row 1
        // hides it. An empty header is always hidden.
        if (position == 0 || (head != null && !head.equals(getItem(position - 1).header))) {
            if ("".equals(head)) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setText(head);
            }
        } else {
            header.setVisibility(View.GONE);
        }

        if (position == super.getCount()) {
            notifyDataSetChanged();
        }
        return convertView;
    }

    @Override
    public EzFerindDataModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        Log.d("zsx", " super.getCount() = " + super.getCount());
        return super.getCount();
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a section that was never recorded, which maps to the
        // top of the list.
        return positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    private DisplayImageOptions options;

    @Override
    public Object[] getSections() {
        // Section 0 is always "S" at position 0. From position 1 on, a new section starts whenever
        // the header differs from the last label. For example, headers A, A, B, B at positions 1–4
        // give sections S, A, B, positionOfSection {0:0, 1:1, 2:3} and sectionOfPosition {0:0,
        // 1:1, 2:1, 3:2, 4:2}. The headers read here are the ones stored by getView.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<String>();
        list.add("S");//搜索
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);
        for (int i = 1; i < count; i++) {
            String letter = getItem(i).header;
            System.err.println("contactadapter getsection getHeader:" + letter + " name:" + getItem(i).user_name);

            int section = list.size() - 1;
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Loads url into img through the shared Volley-based loader, with gray placeholders. Slashes
     * are replaced by "-" to form the cache key, and a null url does nothing.
     */
    public void setimage2(Context mContext, final String url, final ImageView img) {// 图片设置

        if (url != null) {
            MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(img, R.color.gray, R.color.gray, 0);
            MyVoolleyTool.getInstance(mContext).getmImageLoader().get(url, listener, img, 0, url.replaceAll("/", "-"));
            Log.e("other_url", url);
        }
    }

    class ViewHolder {
        ImageView img_avatar;
        TextView txt_nicheng;
        TextView txt_phone_number;
        TextView btn_right;
    }
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Outside a filter publish, this copies userList into the snapshot after notifying. As a
     * result, caller changes to the list become part of what later filtering searches.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!notiyfyByFilter) {
            // Update the backup info with the contents of the adapted list before notifying it
            Log.d("zsx", "刷新！userList.size = " + userList.size());
            copyListUser.clear();
            copyListUser.addAll(userList);
        }
    }
}
