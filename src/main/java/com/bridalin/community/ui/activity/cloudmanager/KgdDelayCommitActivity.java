/*
 * Provides a form for uploading a start order ("kgd"), a delay order ("delay") or an acceptance
 * order ("acce"), with the type, customer id and title taken from the intent. The type decides
 * what the two fields mean. For "kgd" they are start and completion dates from a date picker. For
 * "delay" the first field is a day count typed into a custom dialog and the second is hidden. For
 * "acce" they are an acceptance date and a free-text remark. The commit button checks the required
 * fields and a selected image, then sends action 64, 65 or 67. A response with a non-empty image
 * list finishes the screen with RESULT_OK, and for "acce" it also returns the image URL and date.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.request.DelayCommitRequest;
import com.bridalin.community.json.request.KgdCommitRequest;
import com.bridalin.community.json.request.UploadAcceptanceRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.ui.view.CustomBaseDialog1;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.community.util.selectimageview.utilities.DraweeUtils;
import com.bridalin.community.util.selectimageview.utilities.FileUtils;
import com.bridalin.zhihuiguanjia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class KgdDelayCommitActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    /**
     * Values copied from the views when commit is pressed; getResponse reads these copies, not the
     * views.
     */
    private String start, complete, days;
    private TextView startTime;                    //开始时间
    private TextView startTimeName;
    private TextView completeTimeName;
    private TextView completeTime;                //完成时间
    private RelativeLayout rlComplete;
    private TextView tvComplete;
    private TextView kgdDelayCommit;            //上传按钮
    private Calendar calendar;
    /**
     * Must be set before getDate is called, because the picker's OK handler uses it to choose
     * which view to fill.
     */
    private int isKai = 0;                        //日期选择目标   0：开始日期   1：竣工日期
    /**
     * Defaults to 1 and is replaced from the "ysType" extra only for acceptance orders; it is sent
     * only with action 67.
     */
    private int ysType = 1;                        //验收单类型
    private String customerId, type, typeName;
    private ProgressDialog pd;
    /**
     * Static, so one selection is shared by every instance of this activity and is readable
     * through getImagePath. It stays until onDestroy clears it or a new selector result replaces
     * it.
     */
    private static ArrayList<String> mResult;    //图片返回结果
    private SimpleDraweeView ivSubmitImage;        //添加图片
    private DatePickerDialog dialogDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kgd_delay_commit);
        initView();
    }

    private void initView() {
        calendar = Calendar.getInstance();
        startTime = (TextView) findViewById(R.id.start_time);
        startTimeName = (TextView) findViewById(R.id.start_time_name);
        completeTimeName = (TextView) findViewById(R.id.complete_time_name);
        completeTime = (TextView) findViewById(R.id.complete_time);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        kgdDelayCommit = (TextView) findViewById(R.id.kgd_delay_commit);
        rlComplete = (RelativeLayout) findViewById(R.id.rl_complete);
        ivSubmitImage = (SimpleDraweeView) findViewById(R.id.image_drawee);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        customerId = intent.getStringExtra("customerId");
        typeName = intent.getStringExtra("typeName");
        setTitleAndBackListener(typeName + "上传", this); //标题

        // For "kgd" the layout's default labels and both pickers stay in place.
        if ("delay".equals(type)) {    //上传延期单
            rlComplete.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
            startTimeName.setText("变更天数");
            startTime.setHint("点击输入天数");
        } else if ("acce".equals(type)) {    //上传验收单
            ysType = intent.getIntExtra("ysType", 1);
            startTimeName.setText("验收日期");
            completeTimeName.setText("备注");
            completeTime.setHint("点击输入备注");

        }


        startTime.setOnClickListener(this);
        completeTime.setOnClickListener(this);
        kgdDelayCommit.setOnClickListener(this);
        ivSubmitImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;

            case R.id.start_time:    //开始时间选择

                // For both start and acceptance orders, the first field holds a date.
                if ("kgd".equals(type) || "acce".equals(type)) {
                    isKai = 0;
                    getDate();
                } else if ("delay".equals(type)) {
                    CustomBaseDialog1 dialog = new CustomBaseDialog1(this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // The typed day count is stored and shown, but commit reads it again from
                    // startTime.
                    dialog.setTextEd(new CustomBaseDialog1.GetText() {

                        @Override
                        public void setEdText(String text) {
                            days = text;            //延期天数
                            startTime.setText(days);
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.complete_time:    //竣工日期
                // Delay orders hide the second field, so there is no branch for them here.
                if ("kgd".equals(type)) {
                    isKai = 1;
                    getDate();
                } else if ("acce".equals(type)) {    //备注
                    inputBox(completeTime.getText().toString());

                }

                break;

            case R.id.kgd_delay_commit:    //上传
                if ("kgd".equals(type) || "acce".equals(type)) {
                    start = startTime.getText().toString();
                    complete = completeTime.getText().toString();
                    // Example: "acce" with a date and an empty remark still reaches action 67 if
                    // an image was chosen. "kgd" with either field empty stops with a toast.
                    if (start == null || "".equals(start) || complete == null || "".equals(complete)) {
                        if ("acce".equals(type)) {//备注可以为空
                            if (start == null || "".equals(start)) {
                                Toast.makeText(this, "请输入验收日期！", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if (mResult != null && mResult.size() > 0) {
                                accessServer(67);
                            } else {
                                Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        } else {
                            Toast.makeText(this, "请输入开工或竣工日期！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // With both fields filled, an image is still required before any request is
                    // sent.
                    if (mResult != null && mResult.size() > 0) {
                        //开工单
                        if ("kgd".equals(type)) {
                            accessServer(64);
                        } else if ("acce".equals(type)) {    //验收单
                            accessServer(67);
                        }
                    } else {
                        Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show();
                    }

                } else {    //延期单
                    // Any type that is not "kgd" or "acce", including a missing extra, is handled
                    // as a delay order.
                    days = startTime.getText().toString();
                    if (days != null && !"".equals(days)) {
                        if (mResult != null && mResult.size() > 0) {
                            accessServer(65);
                        } else {
                            Toast.makeText(this, "请添加延期图片！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入延期天数！", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.image_drawee:
                ImageOpen();
                break;
            default:
                break;
        }
    }

    /**
     * Alert对话框动态加入EditText控件
     *
     * @param str
     */
    private void inputBox(String str) {
        // The edit box is prefilled with the current remark, so reopening the dialog edits the
        // earlier text instead of starting over.
        final EditText photoName = new EditText(this);
        if (str != null) {
            photoName.setText(str);
        }
        new AlertDialog.Builder(this).setIcon(R.drawable.spot_up)
                .setTitle("备注输入").setView(photoName)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        //获取值
                        String str = photoName.getText().toString();
                        // Confirming stores the text as it is, even when empty, which the commit
                        // check accepts for "acce".
                        completeTime.setText(str);
                        dialog.dismiss();

                    }
                }).create().show();

    }

    /**
     * Opens the selector for at most one image, passes 20000 as the minimum size, enables the
     * camera, and pre-selects the current mResult. Request code 1 is matched in onActivityResult.
     */
    private void ImageOpen() {
        ImageListContent.clear();
        Intent intent = new Intent(this, ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", 1);
        intent.putExtra("selector_min_image_size", 20000);
        intent.putExtra("selector_show_camera", true);
        // Default select images (support array list)
        intent.putStringArrayListExtra("selector_initial_selected_list", mResult);
        startActivityForResult(intent, 1);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static list means a later instance starts with no image selected; the same
        // list object returned by getImagePath is emptied as well.
        if (mResult != null)
            mResult.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //获取选择结果
            mResult = data.getStringArrayListExtra("selector_results");
            String imgPath = mResult.get(0);
            File file = new File(imgPath);
            Uri imgUri;
            if (file.exists()) {
                imgUri = Uri.fromFile(file);
            } else {
                imgUri = FileUtils.getUriByResId(R.drawable.default_image);
            }
            DraweeUtils.showThumb(imgUri, ivSubmitImage);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public static ArrayList<String> getImagePath() {
        return mResult;
    }

    @Override
    public void accessServer(int actId) {
        // A new saving dialog is created for each request and is closed in onReceiveData or
        // overTime.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("保存中...");
        pd.show();
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int what) {
        Object response = null;
        KgdCommitRequest kgdCommitRequest;        //开工单
        DelayCommitRequest delayCommitRequest;    //延期单
        UploadAcceptanceRequest uploadAcceptanceRequest;  //验收单

        switch (what) {
            case 64:
                // The start order sends the two dates copied in onClick, together with the user
                // id, token, customer id and account.
                kgdCommitRequest = new KgdCommitRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), customerId, UserInfoUtil.getUserAccount(), start, complete);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=64", kgdCommitRequest, what);

                break;
            case 65:
                // The delay order sends only the day count, without any dates.
                delayCommitRequest = new DelayCommitRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), customerId, UserInfoUtil.getUserAccount(), days);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=65", delayCommitRequest, what);
                break;
            case 67:

                Log.e("customid", customerId + " ");
                // For acceptance orders, start is the acceptance date, complete is the remark, and
                // ysType selects the kind of acceptance.
                uploadAcceptanceRequest = new UploadAcceptanceRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), customerId, UserInfoUtil.getUserAccount(), ysType, start, complete);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=67", uploadAcceptanceRequest, what);

                break;
        }

        return response;
    }

    @Override
    public void onReceiveData(Object data) {
        // The dialog is closed before the result is inspected, whatever its type.
        pd.dismiss();
        if (data instanceof UploadPhotoResponse) {

            UploadPhotoResponse response = (UploadPhotoResponse) data;

            // Success is judged only by a non-empty image list in the response.
            if (response != null && response.imageList != null && response.imageList.size() > 0) {
                Toast.makeText(this, "上传成功！", Toast.LENGTH_SHORT).show();
                if ("acce".equals(type)) {    //验收单 需要返回imageList.get(0)     图片
                    // The launching intent is reused as result data, carrying "imageurl" and
                    // "date" back to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("imageurl", response.imageList.get(0));
                    intent.putExtra("date", start);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            } else {
                // When no images come back but the parsed "success" field is "true", the user is
                // told that the start order must be audited before a delay order can be uploaded.
                if ("true".equals(JsonFactoryYunApi.jsonUtil.getString("success"))) {
                    Toast.makeText(context, "开工单审核后才能上传延期单！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "上传失败！", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (data instanceof BaseResponse) {
            // Any other BaseResponse is passed to sendBackMessage with code 17.
            this.sendBackMessage(17, data);
        }

    }

    @Override
    public void overTime() {
        // On timeout only the dialog is closed; the form and the selected image stay as they were.
        pd.dismiss();
    }

    private void getDate() {
        // The date-set callback is empty; the chosen date is read in the OK button handler below.
        // The picker opens on the date captured when initView ran.
        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialogDate.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //日期选择器对象
                DatePicker datePicker = dialogDate.getDatePicker();
                //通过日期选择器对象获取年，月，日
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                if (isKai == 0) {    //开始日期
                    // DatePicker months start at 0, hence the +1. For example, month 0 and day 5
                    // give "year-1-5", with no zero padding.
                    startTime.setText(year + "-" + (month + 1) + "-" + day);
                } else if (isKai == 1) {    //竣工日期
                    completeTime.setText(year + "-" + (month + 1) + "-" + day);
                }
            }
        });

        dialogDate.show();

    }
}
