/*
 * Shows a start order (type "kgd") or a delay order (type "delay") for the customer named in the
 * intent extras. For a start order it loads the record from the server with action 63 and fills
 * the fields from the first list entry. For a delay order every value comes from intent extras and
 * no request is made. The commit button is shown only for four roles, is always hidden for delay
 * orders, and is hidden again once a loaded start order is audited. The button opens
 * KgdDelayCommitActivity, and a RESULT_OK from it reloads the record; tapping the image opens a
 * full-screen viewer over listExtra.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.KgdDelayRequest;
import com.bridalin.community.json.response.KgdResponse;
import com.bridalin.community.model.KgdModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class KgdDelayActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    private TextView                     startTime;             //开始时间
    private TextView                     startTimeName;
    private TextView                     completeTime;          //完成时间
    private TextView                     completeTimeName;
    private TextView                     changeDayNum;          //变更天数
    private TextView                     tvChangeDay;
    private RelativeLayout                 rlChangeDay;
    private TextView                     appleType;             //申请类型
    private TextView                     auditStatus;           //审核状态
    private TextView                     uploadTime;            //上传时间
    private TextView                     tvCommit;              //提交按钮
    private String                         customerId;
    private String                         type;
    private ArrayList<KgdModel>         list;
    private ProgressDialog                 pd;
    private ImageView                     ivKgd;                 //开工单图片
    private String                         typeName;             //标题
    /**
     * Sent as the order type in the action 63 request; 1 is kept for "kgd" and 2 is set for
     * "delay".
     */
    private int                         typeDan                = 1;//单类型   1：开工单  ；2： 延期单
    private DisplayImageOptions            options;
    /**
     * Image list handed to ShowBigImageContainer; it holds at most one entry, because
     * onReceiveData clears it before adding the newly loaded URL.
     */
    private ArrayList<ShowBigImageModel> listExtra              = new ArrayList<>();
    private ImageLoader                    mImgLoader             = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_kgd_delay);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        customerId = intent.getStringExtra("customerId");
        typeName = intent.getStringExtra("typeName");

        setTitleAndBackListener(typeName, this);

        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {

        // Empty URIs and failed loads both fall back to default_image, images are cached on disk
        // but not in memory, and corners are rounded with radius 10.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image).cacheInMemory(false)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
                .build();

        startTime = (TextView) findViewById(R.id.start_time);
        startTimeName = (TextView) findViewById(R.id.start_time_name);
        completeTime = (TextView) findViewById(R.id.complete_time);
        completeTimeName = (TextView) findViewById(R.id.complete_time_name);
        changeDayNum = (TextView) findViewById(R.id.change_day_num);
        tvChangeDay = (TextView) findViewById(R.id.tv_change_day);
        appleType = (TextView) findViewById(R.id.apple_type);
        auditStatus = (TextView) findViewById(R.id.audit_status);
        uploadTime = (TextView) findViewById(R.id.upload_time);
        tvCommit = (TextView) findViewById(R.id.kgd_delay_commit);
        ivKgd = (ImageView) findViewById(R.id.kgd_image);
        rlChangeDay = (RelativeLayout) findViewById(R.id.rl_change_day);

        // The role is read from shared preferences and defaults to 0; only the four listed roles
        // see the commit button at this point.
        int competence = ((MyApplication) getApplication()).mShareFileUtils.getInt("cloud_manager_competence", 0);
        if(competence == FinalStaticUtil.ENGINEERING_MANAGER || competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT || competence == FinalStaticUtil.MATERIAL_SCIENCE||competence == FinalStaticUtil.PURCHASE){
            tvCommit.setVisibility(View.VISIBLE);
        }else{
            tvCommit.setVisibility(View.GONE);
        }

        //看开工单
        if ("kgd".equals(type)) {
            typeDan = 1;
            rlChangeDay.setVisibility(View.GONE);
            tvChangeDay.setVisibility(View.GONE);
            accessServer(63);

        } else if ("delay".equals(type)) {
            // Delay orders are read-only on this screen whatever the role, so the visibility set
            // above is overridden here.
            tvCommit.setVisibility(View.GONE);
            typeDan = 2;
            startTimeName.setText("实际开工时间");
            completeTimeName.setText("实际竣工时间");
            tvCommit.setVisibility(View.GONE);
            // The delay values arrive as extras from the launching screen, so nothing is loaded
            // over the network for this type.
            Intent intent = getIntent();
            //图片url
            String fileUrl = intent.getStringExtra("fileUrl");
            if (!"".equals(fileUrl)) {

                mImgLoader.displayImage(fileUrl,ivKgd, options,imgFirstDisplyListener);

                ShowBigImageModel extra = new ShowBigImageModel();
                extra.remotepath = fileUrl;
                listExtra.add(extra);
            }
            //审核
            String auditValue = intent.getStringExtra("isAudit");
            //审核状态
            if ("0".equals(auditValue)) {
                auditStatus.setText("未审核");
            } else if ("1".equals(auditValue)) {
                auditStatus.setText("已审核");
            }
            //上传时间
            String uploadTimeValue = intent.getStringExtra("uploadTime");
            if (!"".equals(uploadTimeValue)) {
                uploadTime.setText(uploadTimeValue);
            }
            //开工日期
            String startTimeValue = intent.getStringExtra("sjkgTime");
            if (!"".equals(startTimeValue)) {
                startTime.setText(startTimeValue);
            }
            //竣工日期
            String completeTimeValue = intent.getStringExtra("sjjg_time");
            if (!"".equals(completeTimeValue)) {
                completeTime.setText(completeTimeValue);
            }
            //变更天数
            String daysValue = intent.getStringExtra("days");
            if (!"".equals(daysValue)) {
                changeDayNum.setText(daysValue);
            }

            appleType.setText("延期单");

        }

        //上传开工单/延期单
        tvCommit.setOnClickListener(this);
        ivKgd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back from the title bar behaves like the system back key.
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.kgd_delay_commit:    //跳到上传或修改延期单界面
                intent = new Intent(this, KgdDelayCommitActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("type", type);
                intent.putExtra("typeName", typeName);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
            case R.id.kgd_image:         //显示图片
                // Until an image URL is known, listExtra is empty and tapping the image does
                // nothing.
                if (listExtra.size() > 0) {
                    intent = new Intent(this, ShowBigImageContainer.class);
                    intent.putExtra("position", 0);
                    intent.putParcelableArrayListExtra("list", listExtra);
                    startActivity(intent);

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful upload, the record is fetched again with action 63 so the new data
        // and audit state appear on screen.
        if (resultCode == RESULT_OK && requestCode == 1) {

            accessServer(63);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void accessServer(int actId) {
        // A new dialog is created for each call; it is closed by onReceiveData or overTime.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载数据中...");
        pd.show();
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int what) {
        Object response = null;
        switch (what) {
            case 63:
                // The request carries the stored user id (default 0), the stored token (default
                // empty), the customer id from the intent, and typeDan.
                KgdDelayRequest kgdDelayRequest = new KgdDelayRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), customerId, typeDan);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=63", kgdDelayRequest, what);

                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object data) {
        // The dialog is dismissed before the type check, so it closes even when the result is not
        // a KgdResponse.
        pd.dismiss();
        if (data instanceof KgdResponse) {
            list = ((KgdResponse) data).list;
            // Only the first entry is shown. A null or empty list keeps the current fields and
            // prompts the user to upload a start order.
            if (list != null && list.size() > 0) {
                if (!"".equals(list.get(0).applyTime)) {
                    startTime.setText(list.get(0).applyTime);
                }
                if (!"".equals(list.get(0).yjjg_time)) {
                    completeTime.setText(list.get(0).yjjg_time);
                }
                if (!"".equals(list.get(0).fileType)) {
                    appleType.setText(list.get(0).fileType);
                }
                // Replacing listExtra keeps the viewer pointed at the image that is currently
                // displayed.
                if (!"".equals(list.get(0).fileUrl)) {
                    listExtra.clear();
                    ShowBigImageModel extra = new ShowBigImageModel();
                    extra.remotepath = list.get(0).fileUrl;
                    listExtra.add(extra);
                    mImgLoader.displayImage(list.get(0).fileUrl,ivKgd, options,imgFirstDisplyListener);
                }
                if (!"".equals(list.get(0).uploadTime)) {
                    uploadTime.setText(list.get(0).uploadTime);
                }
                if ("0".equals(list.get(0).isAudit)) {
                    auditStatus.setText("未审核");
                } else if ("1".equals(list.get(0).isAudit)) {
                    auditStatus.setText("已审核");
                    // An audited record can no longer be re-uploaded, so the commit button is
                    // removed even for roles that had it.
                    tvCommit.setVisibility(View.GONE);    // 清除上传
                }
            } else {
                Toast.makeText(this, "没有开工单记录。请上传！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void overTime() {
        // On timeout only the dialog is closed; the fields keep whatever they showed before.
        pd.dismiss();
    }

}
