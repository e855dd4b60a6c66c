/*
 * Shows a project's engineering documents (contract, design images and budget) and lets users with
 * certain roles upload photos under one of three categories. initView starts a load with server
 * action 37: accessServer shows a progress dialog and hands the action id to LoadDataTask,
 * getResponse builds and sends the request for that id, and onReceiveData closes the dialog and
 * updates the rows. An upload runs from popWin, which stores the chosen category, through the
 * image picker and onActivityResult, which stores the picked paths in the static mResult, to
 * action 59 and then a reload with action 37. progressMessage must be set before each accessServer
 * call, because the dialog reads it when it is created.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.request.UploadPhotoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.DataResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.model.AcceptanceModel;
import com.bridalin.community.model.BudgetAndContractModel;
import com.bridalin.community.model.ChangeModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 类描述：工程资料页面
 */
public class EngineeringDataActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
    /**
     * Rows for contract, acceptance (relabelled and used for design images), change (hidden in
     * initView) and settlement (used for the budget).
     */
    private RelativeLayout contract, acceptance, change, settlement;
    /**
     * enDataCommit opens the upload dialog; each is...Data label takes the place of its row's
     * arrow icon when that row's list is empty.
     */
    private TextView enDataCommit, lastLine, isContractData, isAcceptanceData, isChangeData, isSettlemenData;
    private NormalListDialog actionSheetDialog;
    /**
     * Position chosen in the upload dialog; getResponse uses it to pick the category label from
     * submitPhoto for action 59.
     */
    private int submitType;
    /**
     * Replaced on every accessServer call; onReceiveData and overTime dismiss whichever dialog was
     * created last.
     */
    private ProgressDialog pd;
    private CloudSelectMaterialRequest data;
    /**
     * Upload categories in the order the dialog lists them, so a dialog position is also the index
     * of the label sent to the server.
     */
    private String[] submitPhoto = {"合同扫描", "预算扫描", "效果图"};
    private ImageView ivContract, ivAcceptance, ivChange, ivSettlemen;
    private TextView acceptanceName;
    /**
     * Project id from the projectId extra, sent with both the load request and the upload request.
     */
    private String id;

    private ArrayList<BudgetAndContractModel> contractData;
    private ArrayList<BudgetAndContractModel> designData;
    private ArrayList<BudgetAndContractModel> budgetData;
    private ArrayList<AcceptanceModel> acceptanceData;
    private ArrayList<ChangeModel> changeData;
    /**
     * Static so that getImagePath can return the picked paths without an instance; it holds the
     * last picker result and is cleared each time a category is chosen.
     */
    private static ArrayList<String> mResult;
    /**
     * Text the next progress dialog shows; it is switched to the uploading text before action 59
     * and back to the loading text before the reload.
     */
    private String progressMessage = "加载中...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_data);
        id = getIntent().getStringExtra("projectId");
        setTitleAndBackListener("工程资料", this);
        initView();
    }

    private void initView() {
        contract = (RelativeLayout) findViewById(R.id.contract);
        acceptance = (RelativeLayout) findViewById(R.id.acceptance);
        change = (RelativeLayout) findViewById(R.id.change);
        settlement = (RelativeLayout) findViewById(R.id.settlement);
        lastLine = (TextView) findViewById(R.id.last_line);
        lastLine.setVisibility(View.GONE);
        change.setVisibility(View.GONE);
        ivContract = (ImageView) findViewById(R.id.iv_contract);
        ivAcceptance = (ImageView) findViewById(R.id.iv_acceptance);
        ivChange = (ImageView) findViewById(R.id.iv_change);
        ivSettlemen = (ImageView) findViewById(R.id.iv_settlement);
        isContractData = (TextView) findViewById(R.id.is_contract_data);
        isAcceptanceData = (TextView) findViewById(R.id.is_acceptance_data);
        isChangeData = (TextView) findViewById(R.id.is_change_data);
        isSettlemenData = (TextView) findViewById(R.id.is_settlement_data);
        enDataCommit = (TextView) findViewById(R.id.en_data_commit);
        acceptanceName = (TextView) findViewById(R.id.acceptance_name);
        acceptanceName.setText("效果图");

        contract.setOnClickListener(this);
        acceptance.setOnClickListener(this);
        change.setOnClickListener(this);
        settlement.setOnClickListener(this);
        enDataCommit.setOnClickListener(this);

        // The stored competence value defaults to 0 when absent, and only the four listed roles
        // see the upload button; INVISIBLE rather than GONE keeps the button's space in the
        // layout.
        int shopId = ((MyApplication) getApplication()).mShareFileUtils.getInt(
                "cloud_manager_competence", 0);
        if (shopId == FinalStaticUtil.ENGINEERING_MANAGER || shopId == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
                || shopId == FinalStaticUtil.MATERIAL_SCIENCE || shopId == FinalStaticUtil.PURCHASE) {
            enDataCommit.setVisibility(View.VISIBLE);
        }else {
            enDataCommit.setVisibility(View.INVISIBLE);
        }
        // The first load is started only after all views are bound, because onReceiveData writes
        // to them.
        accessServer(37);

    }

    public static ArrayList<String> getImagePath() {
        return mResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the picker started in popWin; a cancelled picker leaves mResult
        // unchanged and starts no upload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mResult = data.getStringArrayListExtra("selector_results");
            progressMessage = "上传中...";
            accessServer(59);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.contract:
                // Each row opens its detail screen only when the last load returned a non-empty
                // list, which is passed as a parcelable extra. Before the first response arrives
                // the lists are null, so the toast is shown instead.
                if (contractData != null && contractData.size() != 0) {
                    Intent contractIntent = new Intent(this, ContractActivity.class);
                    contractIntent.putParcelableArrayListExtra("contract", contractData);
                    startActivity(contractIntent);
                } else {
                    Toast.makeText(this, "暂时没有数据！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.acceptance:
                if (designData != null && designData.size() != 0) {
                    Intent acceptanceIntent = new Intent(this, DesignActivity.class);
                    acceptanceIntent.putParcelableArrayListExtra("design", designData);
                    startActivity(acceptanceIntent);
                } else {
                    Toast.makeText(this, "暂时没有数据！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.settlement:
                if (budgetData != null && budgetData.size() != 0) {
                    Intent settlementIntent = new Intent(this, BudgetActivity.class);
                    settlementIntent.putParcelableArrayListExtra("budget", budgetData);
                    startActivity(settlementIntent);
                } else {
                    Toast.makeText(this, "暂时没有数据！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.en_data_commit:
                popWin();
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片弹窗
     */
    private void popWin() {
        actionSheetDialog = new NormalListDialog(this, submitPhoto);

        actionSheetDialog.title("请选择类别");

        // Limits the dialog to half the screen height.
        actionSheetDialog.heightScale(0.5f);

        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the picker starts, so the upload that follows
                // onActivityResult is filed under this category; choosing position 1, for example,
                // sends submitPhoto[1].
                submitType = position;
                // Clearing mResult and ImageListContent makes the picker start with nothing
                // preselected; before the first pick mResult is null, and null is then passed as
                // the initial list.
                if (mResult != null) mResult.clear();
                ImageListContent.clear();
                Intent intent = new Intent(EngineeringDataActivity.this, ImagesSelectorActivity.class);
                // The picker is asked for at most 9 images, a minimum image size of 20000 and a
                // camera entry.
                intent.putExtra("selector_max_image_number", 9);
                intent.putExtra("selector_min_image_size", 20000);
                intent.putExtra("selector_show_camera", true);
                intent.putStringArrayListExtra(
                        "selector_initial_selected_list", mResult);
                startActivityForResult(intent, 1);
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.show();
    }

    @Override
    public void accessServer(int actID) {

        // Each call creates a new dialog that an outside touch cannot close, showing the current
        // progressMessage.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(progressMessage);
        pd.show();
        // This activity is passed twice to LoadDataTask along with the action id.
        new LoadDataTask().execute(actID, this, this);
    }

    @Override
    public Object getResponse(int actId) {

        // Unknown action ids fall through, and null is returned.
        Object response = null;
        switch (actId) {

            case 37:
                // User id and token come from shared preferences with the defaults 0 and an empty
                // string; the last argument is left empty for the load.
                CloudSelectMaterialRequest selectData = new CloudSelectMaterialRequest(
                        ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), id,
                        "");

                response = mJsonFactoryYunApi
                        .getData("https://www.cloudhome.example/yunapi/?actid=37", selectData, actId);
                break;
            case 59:
                // The upload request also carries the user account and the category label that
                // submitType selects.
                UploadPhotoRequest upData = new UploadPhotoRequest(
                        ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), id,
                        UserInfoUtil.getUserAccount(), submitPhoto[submitType]);

                response = mJsonFactoryYunApi
                        .getData("https://www.cloudhome.example/yunapi/?actid=59", upData, actId);

                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object res) {
        pd.dismiss();

        // BaseResponse is tested last, so DataResponse and UploadPhotoResponse reach their own
        // branches even if they are also BaseResponse instances. Any other object, including null,
        // only closes the dialog.
        if (res instanceof DataResponse) {

            DataResponse contractResponse = (DataResponse) res;
            // All five lists are replaced on every load, but only design, budget and contract
            // drive the rows shown here.
            acceptanceData = contractResponse.list.acceptance;
            budgetData = contractResponse.list.budget;
            changeData = contractResponse.list.change;
            contractData = contractResponse.list.contract;
            designData = contractResponse.list.design;

            // For each row the arrow icon and the no-data label are shown one at a time: a
            // non-empty list shows the icon, and a null or empty list shows the label.
            if (designData != null && designData.size() != 0) {
                ivAcceptance.setVisibility(View.VISIBLE);
                isAcceptanceData.setVisibility(View.GONE);
            } else {
                ivAcceptance.setVisibility(View.GONE);
                isAcceptanceData.setVisibility(View.VISIBLE);
            }

            if (budgetData != null && budgetData.size() != 0) {
                ivSettlemen.setVisibility(View.VISIBLE);
                isSettlemenData.setVisibility(View.GONE);
            } else {
                ivSettlemen.setVisibility(View.GONE);
                isSettlemenData.setVisibility(View.VISIBLE);
            }

            if (contractData != null && contractData.size() != 0) {
                ivContract.setVisibility(View.VISIBLE);
                isContractData.setVisibility(View.GONE);
            } else {
                ivContract.setVisibility(View.GONE);
                isContractData.setVisibility(View.VISIBLE);
            }
        } else if (res instanceof UploadPhotoResponse) {
            UploadPhotoResponse res1 = (UploadPhotoResponse) res;
            if (res1 != null) {
                // After an upload the server's redirect text is shown. The progress message is reset before
                // the reload so that the data is fetched again with the loading text.
                Toast.makeText(context, res1.redirect, Toast.LENGTH_SHORT).show();
                progressMessage = "加载中...";
                accessServer(37);
            }
        } else if (res instanceof BaseResponse) {
            sendBackMessage(17, res);
        }
    }

    /**
     * 由实现此接口的子类完成超时需要做的事情。
     */
    @Override
    public void overTime() {
        // On timeout only the dialog is closed; nothing is retried, and the lists keep their
        // previous values.
        pd.dismiss();
    }

}
