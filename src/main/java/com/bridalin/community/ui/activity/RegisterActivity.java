/*
 * Drives phone sign-up in two stages: an account on the app server first, then a chat account on
 * the chat SDK. The user loads an image captcha for an 11-digit phone and submits the captcha code
 * to request an SMS code, while mHandler runs a 60-second countdown on the SMS button; then the
 * user submits the form. Each step goes through accessServer with an action id: getResponse turns
 * that id into a request, and onReceiveData dispatches the result by response type. A
 * RegisterResponse stores the user id, phone, password and token locally, then calls register(),
 * which creates the chat account on a background thread with up to three attempts and closes the
 * screen on success. When started with the extra "login" equal to 1 and a non-empty "name", the
 * activity skips the server stages and goes straight to register().
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.RegisterAuthRequest;
import com.bridalin.community.json.request.RegisterRequest;
import com.bridalin.community.json.request.VerificationCodeRequest;
import com.bridalin.community.json.response.AuthResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.RegisterResponse;
import com.bridalin.community.json.response.VerificaionCodeResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    public int chooseID = 2;

    /**
     * Phone number shared by every request. It is refreshed from the phone field before each
     * captcha, SMS or sign-up call and read later by getResponse and register(), so it must be set
     * before accessServer is called.
     */
    private String mPhone;

    private String mPassword;

    private String mName;

    private String mEmail;

    private String mSmsCode;

    private String mPhoneText;

    private EditText mEmailEdit;
    private EditText registerPhone;
    private EditText registerVendorcode;

    private EditText firstPassword;

    private EditText secondPassword;

    private EditText photoNum;

    private EditText name;

    private EditText smsCode;

    private ProgressDialog pd;

    private TextView tvPhotoCode;
    private TextView sms;

    private ImageView ivPhotoCode;

    private EditText etPhotoCode;

    /**
     * Image captcha text, either typed into etPhotoCode or returned through onActivityResult; it
     * is sent with the phone in action 37.
     */
    private String verificationCode;
    private boolean mClickable=true;

    /**
     * Built in onCreate: no memory cache but a disk cache, the default image for an empty URI or a
     * failed load, and corners rounded with radius 10.
     */
    private DisplayImageOptions options;
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // 末尾输入 '#' 时将其删除并提示
            if (s.length() > 0) {
                int pos = s.length() - 1;
                if (s.charAt(pos) == '#') {
                    s.delete(pos, pos + 1);
                    Toast.makeText(RegisterActivity.this, "使用正确的格式", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Wires the form views and click listeners and builds the captcha image options. The "login"
     * extra then decides whether the form is used at all or the chat account is created at once
     * from the "name" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setTitleAndBackListener("注册 ", this);

        TextView next = (TextView)findViewById(R.id.register_next);
        sms = (TextView)findViewById(R.id.register_sms);
        firstPassword = (EditText)findViewById(R.id.register_first_password);
        secondPassword = (EditText)findViewById(R.id.register_second_password);
        mEmailEdit = (EditText)findViewById(R.id.register_email_code);
        registerPhone = (EditText)findViewById(R.id.registerPhone);
        registerVendorcode=(EditText)findViewById(R.id.register_vendorcode);

        smsCode = (EditText)findViewById(R.id.register_sms_code);
        photoNum = (EditText)findViewById(R.id.register_photo_num);
        name = (EditText)findViewById(R.id.register_photo_name);
        etPhotoCode=(EditText)findViewById(R.id.et_photo_code);
        ivPhotoCode=(ImageView)findViewById(R.id.iv_photo_code);
        tvPhotoCode=(TextView) findViewById(R.id.tv_photo_code);
        tvPhotoCode.setOnClickListener(this);
        ivPhotoCode.setOnClickListener(this);
        next.setOnClickListener(this);
        sms.setOnClickListener(this);

        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_image) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(10)) // 显示圆角图片
                .build();
        int isLogin=getIntent().getIntExtra("login",0);
        if(isLogin==1){

            mPhone=getIntent().getStringExtra("name");
            Toast.makeText(this,"通信注册中...",Toast.LENGTH_SHORT).show();
            // A missing or empty name shows only the toast; no dialog is shown and nothing is
            // registered.
            if(mPhone!=null&&!mPhone.equals("")){
                pd = new ProgressDialog(this);
                pd.setMessage("语音正在注册...");
                pd.show();
                register();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }
        // Drops pending countdown ticks so the handler stops touching the SMS button once the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String getPhoneNumber() {
        TelephonyManager tel = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        return tel.getLine1Number();
    }


    /**
     * Handles the form's clickable views. Each server call first checks that the phone field holds
     * exactly 11 characters; only the length is checked, not the digits.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo_code:
                // Tapping the captcha image reloads it for the current phone; tv_photo_code does
                // the same but also hides itself.
                if(registerPhone.getText().toString().length()==11){
                    mPhone = registerPhone.getText().toString();
                    accessServer(1003);
                }else{
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_next :
                mEmail = mEmailEdit.getText().toString();
                mPhoneText = photoNum.getText().toString();
                mPassword = firstPassword.getText().toString();
                mName = name.getText().toString();
                mPhone = registerPhone.getText().toString();
                mSmsCode = smsCode.getText().toString();
                // Checks run in order and stop at the first failure: phone, first password and SMS
                // code must be non-empty, the password must be at least 6 characters, and both
                // password fields must match. Email, name and the second phone field are read but
                // not required.
                if (mPhone.equals("") || firstPassword.getText().toString().equals("") || mSmsCode.equals("")) {
                    Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mPassword.length() < 6) {
                    Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!firstPassword.getText().toString().equals(
                        secondPassword.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog stays up until a BaseResponse, a timeout or the end of register()
                // dismisses it.
                pd = new ProgressDialog(this);
                pd.setMessage("正在注册...");
                pd.show();
                accessServer(15);
                break;
            case R.id.register_sms :
                mPhone = registerPhone.getText().toString();
                if(mPhone.length()!=11){
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                verificationCode=etPhotoCode.getText().toString().trim();
                // The SMS request (action 37) and the countdown start together, and only when a
                // captcha code was entered. Once the countdown's first tick disables this button,
                // it cannot be tapped again until the count runs out.
                if(!"".equals(verificationCode)){
                    accessServer(37);
                    mHandler.sendEmptyMessage(0);
                }else{
                    Toast.makeText(this,"请输入图片验证码！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_photo_code:
                if(registerPhone.getText().toString().length()==11){
                    mPhone = registerPhone.getText().toString();
                    accessServer(1003);
                    tvPhotoCode.setVisibility(View.GONE);
                }else{
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns the captcha code in the "code" extra and triggers the same SMS
        // request and countdown as the SMS button.
        if (requestCode == 1) {
            verificationCode=data.getStringExtra("code");
            accessServer(37);
            mHandler.sendEmptyMessage(0);
        }
    }

    public boolean verifyEmail(String str) {
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(str);
        boolean isMatched = matcher.matches();
        if (isMatched) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Finishes the activity directly; register() also calls this to close the screen after
     * success.
     */
    @Override
    public void onBackPressed() {
        RegisterActivity.this.finish();
    }

    /**
     * Hands the action id to LoadDataTask with this activity as the AccessServerInterface whose
     * getResponse builds the matching request.
     */
    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    /**
     * Maps an action id to a request: 1003 fetches the captcha image for mPhone, 15 submits the
     * sign-up form, and 37 sends the phone with the captcha code. Any other id returns null.
     */
    @Override
    public Object getResponse(int actId) {
        Object data = null;
        switch (actId) {
            case 1003:
                VerificationCodeRequest vcRequest=new VerificationCodeRequest(mPhone);
                data=mJsonFactory.getData("http://api.example/api/?actid=1003",vcRequest,1003);
                break;
            case 15:
                RegisterRequest request = new RegisterRequest();
                request.email = mEmail;
                request.phone_number = mPhone;
                request.name = mName;
                request.password = mPassword;
                // The same phone fills both phone_number and phone_mob.
                request.phone_mob = mPhone;
                request.code = mSmsCode;
                request.vendorcode=registerVendorcode.getText().toString();

                // Action 15 is posted as server action 46 and parsed with type id 46.
                data = mJsonFactory.getData("http://api.example/api/?actid=46",
                        request, 46);
                break;
            case 37:
                RegisterAuthRequest raRequest=new RegisterAuthRequest(mPhone,verificationCode);
                data = mJsonFactory.getData("http://api.example/api/?actid=37",
                        raRequest, 37);

                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Dispatches on the response type; a null result is ignored and the progress dialog is left
     * showing.
     */
    @Override
    public void onReceiveData(Object data) {
        if (data != null) {
            if (data instanceof RegisterResponse) {
                RegisterResponse response = (RegisterResponse)data;
                ((MyApplication)getApplication()).mShareFileUtils.setInt(
                        "m_user_id", response.user_id);
                // The user id goes to shared preferences and the local database, together with the
                // phone as user name and the typed password, before the chat account is created.
                mDbSourceManager.saveUserId(response.user_id);
                mDbSourceManager.saveUserName(response.user_id, mPhone);
                mDbSourceManager.saveUserPassword(response.user_id,
                        mPassword);
                ((MyApplication)getApplication()).mShareFileUtils.setString(
                        "m_user_token", response.token);
                Toast.makeText(this,"通信注册中",Toast.LENGTH_SHORT).show();
                register();
            } else if(data instanceof AuthResponse){
                Toast.makeText(this,((AuthResponse) data).getMsg(),Toast.LENGTH_SHORT).show();
                // After the SMS request answers, a fresh captcha is loaded so the used one is no
                // longer shown.
                accessServer(1003);
            }else if(data instanceof VerificaionCodeResponse){
                String url=((VerificaionCodeResponse)data).imageUrl;
                //返回图片路径
                //清除缓存，避免显示旧的验证码图片
                mImgLoader.clearDiscCache();
                mImgLoader.displayImage(url, ivPhotoCode, options, imgFirstDisplyListener);
            }else if (data instanceof BaseResponse) {
                sendBackMessage(17, data);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * On a server timeout only the dialog is closed; no retry is made.
     */
    @Override
    public void overTime() {
        if (pd != null) {
            pd.dismiss();
        }
    }
    /**
     * Counts failed attempts in the current register() chain. It is static, so every instance
     * shares it, and it is reset to 0 on success or after the last attempt.
     */
    private static int regCount;
    /**
     * 注册
     */
    public void register() {


        // The chat account uses the phone as user name and a fixed password, not the typed one. Of
        // the empty checks, only the one on mPhone can stop the call.
        final String username = mPhone;
        final String pwd = "YOUR_CHAT_PASSWORD";
        String confirm_pwd = "123456";
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirm_pwd)) {
            Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // createAccount blocks, so it runs on a new thread and all UI work goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMClient.getInstance().createAccount(username, pwd);
                    regCount = 0;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog is closed only while the activity is still live; the user
                            // name is then stored in the application and the screen closes.
                            if (!RegisterActivity.this.isFinishing())
                                pd.dismiss();
                            // 保存用户名
                            MyApplication.getInstance().setUserName(username);
                            Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            onBackPressed();

                        }
                    });
                } catch (final Exception e) {
                    // Each failure calls register() again from the worker thread, which starts a
                    // new thread. As the count goes to 1, then 2, then 3, the account is tried
                    // three times before the error is shown.
                    regCount++;
                    if (regCount < 3) {
                        // 注册失败，需重试
                        register();
                    } else {
                        regCount = 0;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!RegisterActivity.this.isFinishing())
                                    pd.dismiss();
                                // The exception message picks the toast:
                                // "EMNetworkUnconnectedException" means no network, "conflict"
                                // means the user name is taken, and anything else is shown as it
                                // is.
                                if (e != null && e.getMessage() != null) {
                                    String errorMsg = e.getMessage();
                                    if (errorMsg.indexOf("EMNetworkUnconnectedException") != -1) {
                                        Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                    } else if (errorMsg.indexOf("conflict") != -1) {
                                        Toast.makeText(getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "注册失败: 未知异常", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }


                }
            }
        }).start();

    }
    /**
     * Drives the SMS button countdown, one message per second, starting from 60.
     */
    Handler mHandler = new Handler() {
        private int mTotalSencond = 60;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows 60 down to 0, one number per tick, so the button stays disabled for 61 ticks.
            // When the count drops below 0, the button is re-enabled and relabelled, and the count
            // is reset to 60 without posting another message, which ends the chain.
            if (mTotalSencond < 0) {
               sms.setEnabled(true);
                sms.setText("重新获取");
                mTotalSencond =60;
            } else {
                sms.setEnabled(false);
                sms.setText("" + mTotalSencond);
                mTotalSencond--;
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
