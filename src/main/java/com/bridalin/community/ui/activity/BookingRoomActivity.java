/*
 * Collects a name, sex, a province/city/district address, a renovation address and a residential
 * community name, plus email, remarks and QQ outside booking mode, and submits them through
 * LoadDataTask. The address pickers are AlertDialog lists built from provinceList, and
 * provinceFlag and cityFlag record which province and city the lower dialogs should read.
 * Submitting checks the required fields, builds address and calls accessServer. getResponse then
 * reads address and the fields to build either a BookingRoomRequest (action 8) or a
 * SyncUserInfoRequest (action 75). onReceiveData and overTime close the progress dialog, and in
 * booking mode a successful reply moves on to PersonalCustomActivity.
 */
package com.bridalin.community.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.BookingRoomRequest;
import com.bridalin.community.json.request.SyncUserInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.cityxml.CityModel;
import com.bridalin.community.util.cityxml.DistrictModel;
import com.bridalin.community.util.cityxml.ProvinceModel;
import com.bridalin.community.util.cityxml.XmlCityInfo;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class BookingRoomActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private EditText etName;
    private EditText etResidentialName;
    private EditText etDecorationName;
    private EditText etRemarks;
    private EditText etEmail;
    private EditText etQQ;

    private Button btnSubmit;

    private TextView spDistrict;
    private TextView spCity;
    private TextView spProvince;

    private RadioGroup rgSex;
    private RadioButton rbMale;
    private RadioButton rbFemale;

    private TextView tvRemarks;
    private TextView tvEmail;
    private TextView tvQQ;

    /**
     * Sent as the sex value in the action 8 request; replaced by the checked radio button's text
     * whenever the selection changes, so this literal is used only if the user never touches the
     * group.
     */
    private String sex = "男";
    /**
     * 所有省
     */
    private List<ProvinceModel> provinceList;

    /**
     * 当前地址
     */
    private StringBuffer address;

    /**
     * Indexes into provinceList and its city list, used by the city and district dialogs. They
     * start at province 1 and city 0, so a city or district dialog opened before any province is
     * chosen reads provinceList.get(1) and its first city.
     */
    private int provinceFlag = 1;
    private int cityFlag = 0;

    private ProgressDialog pd;

    /**
     * Taken from the "isBooking" intent extra; true hides the email, remarks and QQ inputs,
     * switches submission to action 75 and makes a successful reply open PersonalCustomActivity.
     */
    private boolean isBookingRoom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_room);
        // Must be read before initView, which uses it to decide which views to hide and whether to
        // set the title.
        isBookingRoom = getIntent().getBooleanExtra("isBooking", false);
        initView();
    }

    private void initView() {
        //获取地址数据
        provinceList = XmlCityInfo.initProvinceDatas(this);

        etName = (EditText) findViewById(R.id.ed_name);
        etDecorationName = (EditText) findViewById(R.id.ed_decoration_name);
        etResidentialName = (EditText) findViewById(R.id.ed_residential_name);
        etRemarks = (EditText) findViewById(R.id.ed_remarks);
        etEmail = (EditText) findViewById(R.id.ed_email);
        etQQ = (EditText) findViewById(R.id.ed_qq);

        btnSubmit = (Button) findViewById(R.id.btn_submit);

        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvQQ = (TextView) findViewById(R.id.tv_qq);

        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rbMale = (RadioButton) findViewById(R.id.rb_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_female);

        spDistrict = (TextView) findViewById(R.id.sp_district);

        spCity = (TextView) findViewById(R.id.sp_city);
        spProvince = (TextView) findViewById(R.id.sp_province);

        spDistrict.setOnClickListener(this);
        spCity.setOnClickListener(this);
        spProvince.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        if (isBookingRoom) {
            tvRemarks.setVisibility(View.GONE);
            etRemarks.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            tvQQ.setVisibility(View.GONE);
            etQQ.setVisibility(View.GONE);
            setTitleAndBackListener("个性化信息补全", this);
        }

        // Keeps sex equal to the visible label of the checked button rather than its id, so the
        // label text is what getResponse sends.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbFemale.getId()) {
                    sex = rbFemale.getText().toString();
                } else if (checkedId == rbMale.getId()) {
                    sex = rbMale.getText().toString();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //提交
            case R.id.btn_submit:
                // isEmpty returns true when the field has non-blank text, so each nested if passes
                // only for a filled field. Checks run name, then renovation address, then
                // community name, and a toast reports only the first one missing.
                if (isEmpty(etName)) {
                    // Rebuilt on each submit so a retry never appends to an old value. The three
                    // picker labels and the renovation address are joined with no separator:
                    // labels "A", "B", "C" and address "12 Road" give "ABC12 Road". address is
                    // assigned only here, so getResponse depends on this branch having run first.
                    address = new StringBuffer();
                    address.append(spProvince.getText().toString());
                    address.append(spCity.getText().toString());
                    address.append(spDistrict.getText().toString());
                    if (isEmpty(etDecorationName)) {
                        address.append(etDecorationName.getText().toString());
                        if (isEmpty(etResidentialName)) {
                            // Booking mode syncs the profile with action 75; otherwise action 8
                            // sends the full booking request.
                            if (isBookingRoom) {
                                accessServer(75);
                            } else {
                                accessServer(8);
                            }
                        } else {
                            Toast.makeText(this, "请输入小区名称！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入装修房地址！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入名字！", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.title_back:
                this.finish();
                break;
            //选择区（县）
            case R.id.sp_district:
                AlertDialog.Builder districtbuilder = new AlertDialog.Builder(this);
                districtbuilder.setIcon(R.drawable.ic_launcher);
                districtbuilder.setTitle("选择一个区（县）");
                // The district list comes from the province and city stored in provinceFlag and
                // cityFlag, which the city and province dialogs keep in step with the labels they
                // set.
                final String[] district = getDistrict(provinceList.get(provinceFlag).getCityList().get(cityFlag).getDistrictList());
                districtbuilder.setItems(district, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spDistrict.setText(district[which]);
                    }
                });
                districtbuilder.show();
                break;

            //选择市
            case R.id.sp_city:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle("选择一个城市");
                final String[] cities = getCity(provinceList.get(provinceFlag).getCityList());
                builder.setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spCity.setText(cities[which]);
                        // Choosing a city resets the district label to that city's first district
                        // and stores the city index, so a later district dialog lists the
                        // districts of the city just picked. This needs every city to have at
                        // least one district; an empty list throws IndexOutOfBoundsException.
                        spDistrict.setText(provinceList.get(provinceFlag).getCityList().get(which)
                                .getDistrictList().get(0).getName());
                        cityFlag = which;
                    }
                });
                builder.show();
                break;

            //选择省
            case R.id.sp_province:
                AlertDialog.Builder provinceBuilder = new AlertDialog.Builder(this);
                provinceBuilder.setIcon(R.drawable.ic_launcher);
                provinceBuilder.setTitle("选择一个省份");
                final String[] province = getProvince(provinceList);
                provinceBuilder.setItems(province, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spProvince.setText(province[which]);
                        // Choosing a province fills city and district with its first city and that
                        // city's first district, and resets cityFlag to 0 because the old city
                        // index may not exist in the new province. Example: province 3 then city 2
                        // leaves provinceFlag 3 and cityFlag 2, so the district dialog lists
                        // provinceList.get(3).getCityList().get(2).
                        spCity.setText(provinceList.get(which).getCityList().get(0).getName());
                        spDistrict.setText(provinceList.get(which).getCityList().get(0).
                                getDistrictList().get(0).getName());
                        provinceFlag = which;
                        cityFlag = 0;
                    }
                });
                provinceBuilder.show();
                break;
        }
    }

    /**
     * 获取省份名称
     *
     * @param provinceList 省份list
     */
    private String[] getProvince(List<ProvinceModel> provinceList) {
        // The array keeps list order, so a dialog's which index is also the list index; getCity
        // and getDistrict rely on the same ordering.
        String[] categroy = new String[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            categroy[i] = provinceList.get(i).getName();
        }
        return categroy;
    }

    /**
     * 判断输入内容是否不为空
     *
     * @param ed EditText控件
     * @return 去掉首尾空格后有内容时为true
     */
    private boolean isEmpty(EditText ed) {
        String trim = ed.getText().toString().trim();
        return trim != null && trim.length() > 0;
    }

    /**
     * 获取城市名称
     *
     * @param cityList 城市list
     */
    private String[] getCity(List<CityModel> cityList) {
        String[] categroy = new String[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            categroy[i] = cityList.get(i).getName();
        }
        return categroy;
    }

    /**
     * 获取县或者区名称
     *
     * @param districtList 区list
     */
    private String[] getDistrict(List<DistrictModel> districtList) {
        String[] categroy = new String[districtList.size()];
        for (int i = 0; i < districtList.size(); i++) {
            categroy[i] = districtList.get(i).getName();
        }
        return categroy;
    }

    @Override
    public void accessServer(int actionId) {
        // A new ProgressDialog is created for each request and kept in pd, which onReceiveData and
        // overTime dismiss; touches outside it do not close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在加载...");
        pd.show();
        new LoadDataTask().execute(actionId, this, this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object obj = null;
        switch (actionId) {
            // Action 8 also sends the account from UserInfoUtil, email, remarks, QQ and two empty
            // strings.
            case 8:
                //预约
                BookingRoomRequest bookingRoomRequest = new BookingRoomRequest(
                        ((MyApplication) (getApplication())).mShareFileUtils
                                .getInt("m_user_id", 0), ((MyApplication) (getApplication()))
                        .mShareFileUtils.getString("m_user_token", ""),
                        etName.getText().toString(), sex, UserInfoUtil.getUserAccount(), address.toString(), etResidentialName.getText().toString(),
                        etEmail.getText().toString(), etRemarks.getText().toString(), etQQ.getText().toString(), "", "");
                obj = mJsonFactoryYunApi.getData("http://api.example/yunapi/?actid=17", bookingRoomRequest, actionId);
                break;
            case 75:
                // Action 75 sends only address, name and community name, which are the fields left
                // visible in booking mode.
                SyncUserInfoRequest syncUserInfoRequest = new SyncUserInfoRequest(
                        ((MyApplication) (getApplication())).mShareFileUtils
                                .getInt("m_user_id", 0), ((MyApplication) (getApplication()))
                        .mShareFileUtils.getString("m_user_token", ""), address.toString(),
                        etName.getText().toString(), etResidentialName.getText().toString());
                obj = mJsonFactoryYunApi.getData("http://api.example/yunapi/?actid=75", syncUserInfoRequest, actionId);
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object obj) {
        // OneToOneReceiveRespone is tested before BaseResponse, so an object matching both takes
        // the toast path and never reaches sendBackMessage.
        if (obj instanceof OneToOneReceiveRespone) {
            Toast.makeText(this, ((OneToOneReceiveRespone) obj).msg, Toast.LENGTH_SHORT).show();
            if (isBookingRoom) {
                // Forwards the roomList and roomSizeList extras this activity was started with,
                // then finishes so back does not return to the form.
                Intent intentCustom = new Intent(this, PersonalCustomActivity.class);
                intentCustom.putExtra("roomList", getIntent().getStringExtra("roomList"));
                intentCustom.putExtra("roomSizeList", getIntent().getStringExtra("roomSizeList"));
                startActivity(intentCustom);
                finish();
            }
        } else if (obj instanceof BaseResponse) {
            sendBackMessage(17, obj);
        }
        // Runs after either branch, including after finish() in booking mode.
        pd.dismiss();
    }

    @Override
    public void overTime() {
        // A timeout only closes the dialog; no message is shown and the form keeps its input.
        pd.dismiss();
    }
}
