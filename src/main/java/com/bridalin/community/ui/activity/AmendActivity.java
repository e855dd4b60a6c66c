/*
 * Lets the user edit nickname, email, address and QQ, then sends them to the server as operation
 * 36. onCreate fills the inputs from UserInfoUtil. The commit click copies them into the public
 * String fields, validates them and starts LoadDataTask, whose worker thread calls getResponse to
 * build the request from those same fields. onReceiveData writes the values back into UserInfoUtil
 * only after the server answers with status 0.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.AmendRequest;
import com.bridalin.community.json.response.AmendResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmendActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    private EditText mName;
    private EditText mEmail;
    private EditText mAddr;
    private EditText mQQ;

    /**
     * Snapshot of the inputs taken on commit. getResponse and onReceiveData read these rather than
     * the EditTexts, so they must be set before accessServer runs.
     */
    public String name;
    public String email;
    public String addr;
    public String qq;
    private ProgressDialog pd;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.amend_commit:
                name = mName.getText().toString();
                email = mEmail.getText().toString();
                addr = mAddr.getText().toString();
                qq = mQQ.getText().toString();

                // Email is checked first, so an invalid email hides the nickname checks. The
                // nickname must be non-empty and shorter than 6 characters: "abcde" (5) is sent,
                // "abcdef" (6) is rejected.
                if (!verifyEmail(email)) {
                    Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                } else if (name != null && !name.equals("")) {
                    if (name.length() < 6) {
                        pd.show();
                        accessServer(36);
                    } else {
                        Toast.makeText(this, "昵称不超过五个字", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "昵称为空", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    public boolean verifyEmail(String email){
        Pattern regex = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = regex.matcher(email);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend);
        setTitleAndBackListener("修改资料", this);


        mName = (EditText) findViewById(R.id.tv_name);
        mEmail = (EditText) findViewById(R.id.tv_email);
        mAddr = (EditText) findViewById(R.id.tv_addr);
        mQQ = (EditText) findViewById(R.id.tv_qq);
        Button mBtnCommit = (Button)findViewById(R.id.amend_commit);
        mBtnCommit.setOnClickListener(this);

        mName.setText(UserInfoUtil.getName());
        mEmail.setText(UserInfoUtil.getEmail());
        mAddr.setText(UserInfoUtil.getAddr());
        mQQ.setText(UserInfoUtil.getQQ());

        // The dialog cannot be dismissed by touching outside, so it stays up until onReceiveData
        // dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);

        pd.setMessage("正在提交...");
    }

    @Override
    public void accessServer(int operation) {
        new LoadDataTask().execute(operation, this, this);
    }

    @Override
    public Object getResponse(int operation) {
        Object object = null;
        switch (operation) {
            case 36:
                // User id and token come from shared preferences with defaults 0 and an empty
                // string.
                AmendRequest request = new AmendRequest((((MyApplication) getApplication()).mShareFileUtils
                        .getInt("m_user_id", 0)), name,
                        (((MyApplication) getApplication()).mShareFileUtils
                                .getString("m_user_token", "")), email, addr,qq);
                object = mJsonFactory.getData("http://www.server.example/api/?actid=36",request, operation);
                break;
            default:
                break;

        }
        return object;
    }

    @Override
    public void onReceiveData(Object object) {
        // Dismissed first so the dialog closes for every response type. That includes an
        // AmendResponse with a non-zero status, which shows no message.
        pd.dismiss();
        if (object instanceof AmendResponse){
            AmendResponse response = (AmendResponse) object;
            if (response.status == 0){
                Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                UserInfoUtil.saveName(name);
                UserInfoUtil.saveEmail(email);
                UserInfoUtil.saveQQ(qq);
                UserInfoUtil.saveAddr(addr);
                finish();
            }
        }else if (object instanceof BaseResponse){
            BaseResponse response = (BaseResponse) object;
            Toast.makeText(this, response.error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void overTime() {

    }
}
