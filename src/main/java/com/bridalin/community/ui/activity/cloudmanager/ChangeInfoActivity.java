/*
 * Shows one change record passed in as a parcelable (its time, phase, description, amount and a
 * grid of photos) and lets some roles add photos to it. onCreate fills the fields and builds
 * listExtra, a ShowBigImageModel copy of changeList, so a tapped photo opens ShowBigImageContainer
 * at the same index. Tapping the trailing add cell runs ImageOpen. Its result comes back in
 * onActivityResult under request code 1 and is stored in the static mResult before
 * accessServer(69) runs. getResponse builds the commit request for 69, and onReceiveData appends
 * the returned image URLs to both changeList and listExtra, so the grid and the viewer list stay
 * index-aligned.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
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

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ChangeBaseInfoPhotoCommitRequest;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.model.ChangeBaseInfoModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 变更信息
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    private TextView changeTime;
    private TextView changePhase;
    private TextView changeDescription;
    private TextView changeAmount;
    private TextView changeInfo;
    private DisplayImageOptions options;
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
    /**
     * Holds the model's own path list, not a copy; onReceiveData appends to it and the adapter
     * reads it.
     */
    private ArrayList<String> changeList;
    private String changeId;
    private String changeName;
    private GridView gvChangePhoto;
    private ChangeInfoAdapter adapter;
    private ProgressDialog pd;
    private String customId;
    /**
     * Role code read from preferences in onCreate; the adapter compares it with the
     * FinalStaticUtil roles to decide whether the add cell appears.
     */
    private int competence;
    /**
     * Static, so the last selection outlives this activity instance and is shared by all
     * instances; getImagePath exposes it to other classes.
     */
    private static ArrayList<String> mResult = null;
    /**
     * Parallel to changeList, with one entry per photo URL in the same order, handed whole to
     * ShowBigImageContainer.
     */
    private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        setTitleAndBackListener("变更详情", this);
        changeTime = (TextView) findViewById(R.id.change_time);
        changePhase = (TextView) findViewById(R.id.change_phase);
        changeDescription = (TextView) findViewById(R.id.change_description);
        changeAmount = (TextView) findViewById(R.id.change_amount);
        changeInfo = (TextView) findViewById(R.id.item_name);
        
        gvChangePhoto = (GridView) findViewById(R.id.gv_change_photo);

        // Empty or failed URIs fall back to default_image; images are cached on disk only and
        // drawn with rounded corners of radius 10.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image);
        options = builder.cacheInMemory(false).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        // The caller must put a ChangeBaseInfoModel under "changeModel"; without it changeModel is
        // null and the field reads below throw.
        ChangeBaseInfoModel changeModel = getIntent().getParcelableExtra("changeModel");
        customId = getIntent().getStringExtra("customId");
        changeId = changeModel.id;
        changeName = changeModel.bgName;
        changeList = changeModel.path;
        adapter = new ChangeInfoAdapter();
        gvChangePhoto.setAdapter(adapter);
        changeTime.setText(changeModel.bgTime);
        changePhase.setText(changeModel.bgjd);
        changeDescription.setText(changeModel.bgDemo);
        DecimalFormat df = new DecimalFormat("0.00");
        // zcDj must be a numeric string and is printed with two decimals, so "12.5" shows as
        // "12.50"; a non-number makes parseDouble throw NumberFormatException.
        changeAmount.setText(df.format(Double.parseDouble(changeModel.zcDj)));
        changeInfo.setText(changeModel.bgName + "详情");
        // Defaults to 0 when the key was never stored.
        competence = ((MyApplication) getApplication()).mShareFileUtils.
                getInt("cloud_manager_competence", 0);
        // Builds listExtra once from the initial paths; later uploads are appended in
        // onReceiveData, not here.
        for(int i = 0;i < changeList.size();i++) {
            ShowBigImageModel showImageBean = new ShowBigImageModel();
            showImageBean.remotepath = changeList.get(i);
            listExtra.add(showImageBean);
        }
        changeInfo.setOnClickListener(this);
        gvChangePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Positions below changeList.size() are photos, and the only other position is the
                // add cell that getCount adds for the listed roles. With 3 photos and such a role,
                // getCount is 4, and tapping position 3 opens the picker.
                if (changeList != null && position < changeList.size()) {
                    Intent intent = new Intent(ChangeInfoActivity.this,
                            ShowBigImageContainer.class);
                    intent.putExtra("position", position);
                    intent.putParcelableArrayListExtra("list", listExtra);
                    startActivity(intent);
                } else {
                    ImageOpen();
                }
            }
        });
    }
    
    /**
     * Returns the shared static selection, which is null until a picker result arrives and is
     * replaced on each result.
     */
    public static ArrayList<String> getImagePath() {
        return mResult;
    }
    
    private void ImageOpen() {
        // Clearing first means the picker is launched with an empty initial selection instead of
        // the previous one; mResult may still be null on the first call.
        if (mResult != null) {
            mResult.clear();
        }
        ImageListContent.clear();
        Intent intent = new Intent(ChangeInfoActivity.this, ImagesSelectorActivity.class);
        // Picker settings: at most 9 images, a minimum size value of 20000, and a camera entry.
        intent.putExtra("selector_max_image_number", 9);
        intent.putExtra("selector_min_image_size", 20000);
        intent.putExtra("selector_show_camera", true);
        intent.putStringArrayListExtra("selector_initial_selected_list", mResult);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Replaces the static list with the picker's result; the upload starts only when a
            // non-null list came back, and canceled or other results are ignored.
            mResult = data.getStringArrayListExtra("selector_results");
            if (null != mResult) {
                accessServer(69);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            onBackPressed();
            break;
        case R.id.item_name:
            Intent intent = new Intent(ChangeInfoActivity.this,ChangeDetailInfoActivity.class);
            intent.putExtra("changeId", changeId); 
            intent.putExtra("changeName", changeName);
            startActivity(intent);
            break;
        }
    }

    @Override
    public void accessServer(int actId) {
        // A new dialog is created on each call and cannot be dismissed by touching outside;
        // onReceiveData or overTime dismiss it.
        pd = new ProgressDialog(ChangeInfoActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("提交数据中...");
        pd.show();
        new LoadDataTask().execute(actId, this, ChangeInfoActivity.this);
    }

    @Override
    public Object getResponse(int actId) {
        Object resbody = null;
        ChangeBaseInfoPhotoCommitRequest request;
        switch (actId) {
        // Builds the request from the stored user id (default 0), the token (default ""), the
        // customer id, the account and this change's id; any other actId returns null.
        case 69:
            request = new ChangeBaseInfoPhotoCommitRequest(
                    ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                    ((MyApplication) getApplication()).mShareFileUtils.getString(
                            "m_user_token", ""), customId, UserInfoUtil.getUserAccount(),changeId);
            resbody = mJsonFactoryYunApi.getData(
                    "http://www.cloud-keeper.example/yunapi/?actid=69",
                    request, actId);
        }
        return resbody;
    }

    @Override
    public void onReceiveData(Object resbody) {
        // Dismissed before the type check, so the dialog closes even when the response is not an
        // UploadPhotoResponse.
        pd.dismiss();
        if (resbody instanceof UploadPhotoResponse) {
            UploadPhotoResponse uploadPhotoResponse = (UploadPhotoResponse) resbody;
            // Appending before notifyDataSetChanged makes the new photos appear ahead of the add
            // cell; listExtra gets the same URLs in the same order, so viewer indices still match.
            changeList.addAll(uploadPhotoResponse.imageList);
            adapter.notifyDataSetChanged();
            for(int i = 0;i < uploadPhotoResponse.imageList.size();i++) {
                ShowBigImageModel showImageBean = new ShowBigImageModel();
                showImageBean.remotepath = uploadPhotoResponse.imageList.get(i);
                listExtra.add(showImageBean);
            }
        }
    }

    @Override
    public void overTime() {
        pd.dismiss();        
    }
    /**
     * Grid adapter over changeList; for the extra position past the photos, getItem returns null
     * and getView draws roominfo_add_btn.
     */
    class ChangeInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // These roles get an extra "add photo" cell at the end
            if (competence == FinalStaticUtil.ENGINEERING_MANAGER
                    || competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
                    || competence == FinalStaticUtil.MATERIAL_SCIENCE
                    || competence == FinalStaticUtil.PURCHASE) {
                return changeList.size() + 1;
            }
            return changeList.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < changeList.size()) {
                return changeList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Recycles convertView and its ViewHolder tag, so findViewById runs only when a cell
            // is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChangeInfoActivity.this).inflate(
                        R.layout.item_construct_photo, null);
                holder = new ViewHolder();
                holder.ivContract = (ImageView) convertView.findViewById(R.id.image_drawee);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < changeList.size()) {
                String str = changeList.get(position);
                mImgLoader.displayImage(str, holder.ivContract, options, imgFirstDisplyListener);
                holder.ivContract.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.ivContract.setImageResource(R.drawable.roominfo_add_btn);
            }
            return convertView;
        }

        class ViewHolder {
           ImageView ivContract;
        }
    }
}
