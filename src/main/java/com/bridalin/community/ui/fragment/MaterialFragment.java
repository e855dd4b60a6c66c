/*
 * Shows the user's current plan: room type, area, solution and total price, the material list, and
 * a personal-custom button whose label and target depend on the plan's erp_sync and status. init
 * sets up the views and requests actions 3 and 9; onResume requests 9 and each re-show requests
 * both again. getResponse sends every action with the stored user id and token through the hosting
 * CloudfitManagerActivity's mJsonFactoryYunApi, so the fragment only works inside that activity.
 * onReceiveData branches on the result type: an offer fills the texts and is kept in myOffer, a
 * material check sets the list, erp_sync and status, a one-to-one result shows its message and
 * reloads action 9, and any other BaseResponse is passed to the activity.
 */
package com.bridalin.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CheckMaterialResponse;
import com.bridalin.community.json.response.MyOfferResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.MyPlanInfoModel;
import com.bridalin.community.model.PriceInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BookingRoomActivity;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.DesignStyleActivity;
import com.bridalin.community.ui.activity.PersonalCustomActivity;
import com.bridalin.community.ui.activity.PersonalCustomCheckActivity;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.ui.adapter.MaterialAdapter;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MaterialFragment extends Fragment implements
        View.OnClickListener, AccessServerInterface {
    private Button btnBudget, btnReset, btnPersonalCustom, btnBookingRoom, btnDesignStyle;
    private TextView tvHomeType, tvHomeArea, tvProgramme, tvPrice;
    private MaterialAdapter adapter;
    private ListView1 gvMaterialList;
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    /**
     * Stays null until a MyOfferResponse arrives; the buttons that read room or price data do
     * nothing before then.
     */
    private MyOfferResponse myOffer;
    /**
     * Defaults for erp_sync and status until a CheckMaterialResponse overwrites them; they drive
     * both the button label and onClick.
     */
    private String erp_sync = "0";
    private int status = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, null);
        init(view);
        return view;
    }

    private void init(View v) {
        // Images fall back to default_avatar for an empty URI or a failed load, are cached on disk
        // but not in memory, and have corners rounded by 10.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();

        btnBudget = (Button) v.findViewById(R.id.btn_budget);
        btnReset = (Button) v.findViewById(R.id.btn_reset);
        tvHomeType = (TextView) v.findViewById(R.id.home_type);
        tvHomeArea = (TextView) v.findViewById(R.id.home_area);
        tvProgramme = (TextView) v.findViewById(R.id.home_programme);
        tvPrice = (TextView) v.findViewById(R.id.programme_price);
        gvMaterialList = (ListView1) v.findViewById(R.id.material_list);
        btnPersonalCustom = (Button) v.findViewById(R.id.btn_personal_custom);
        btnBookingRoom = (Button) v.findViewById(R.id.btn_booking_room);
        btnDesignStyle = (Button) v.findViewById(R.id.btn_check_design_style);
        btnPersonalCustom.setOnClickListener(this);
        btnBudget.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnBookingRoom.setOnClickListener(this);
        btnDesignStyle.setOnClickListener(this);
        // Each call starts its own LoadDataTask.
        accessServer(3);
        accessServer(9);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_personal_custom:
                Log.e("MaterialFragment", erp_sync);
                // With erp_sync "1": status 1 opens PersonalCustomActivity, 2 only shows a toast,
                // 3 opens PersonalCustomCheckActivity, and any other status does nothing. With
                // erp_sync "0" and an offer loaded, the booking screen opens in booking mode; any
                // other erp_sync value does nothing.
                if (erp_sync.equals("1")) {
                    Intent intent = null;
                    if (status == 1) {
                        intent = new Intent(getActivity(), PersonalCustomActivity.class);
                    } else if (status == 2) {
                        Toast.makeText(getActivity(), "预算进行中,暂不能操作！", Toast.LENGTH_SHORT).show();
                    } else if (status == 3) {
                        intent = new Intent(getActivity(), PersonalCustomCheckActivity.class);
                    }
                    // Both room lists come from myOffer, so nothing opens until the offer has
                    // loaded.
                    if (intent != null && myOffer != null) {
                        intent.putExtra("roomList", myOffer.room_info.room_list);
                        intent.putExtra("roomSizeList", myOffer.room_info.room_size_list);
                        startActivity(intent);
                    }
                } else if (erp_sync.equals("0") && myOffer != null) {
                    Intent intent = new Intent(getActivity(), BookingRoomActivity.class);
                    intent.putExtra("isBooking", true);
                    intent.putExtra("roomList", myOffer.room_info.room_list);
                    intent.putExtra("roomSizeList", myOffer.room_info.room_size_list);
                    startActivity(intent);
                }
                break;
            case R.id.btn_budget: {
                // Needs the solution name from the loaded offer.
                if (myOffer == null) {
                    break;
                }
                String solution_name = myOffer.price_info.solution_name;
                Intent intent = new Intent(getActivity(), SelectedMaterialActivity.class);
                intent.putExtra("solution_name", solution_name);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_booking_room: {
                Intent intent = new Intent(getActivity(), BookingRoomActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_check_design_style: {
                Intent intent = new Intent(getActivity(), DesignStyleActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_reset:
                // The reset result comes back through onReceiveData.
                accessServer(27);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with request code 1 changes the button, to the same label and red colour
        // as status 2 in onReceiveData.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        btnPersonalCustom.setText("预算进行中...");
                        btnPersonalCustom.setTextColor(Color.RED);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void overTime() {

    }

    @Override
    public void accessServer(int actid) {
        new LoadDataTask().execute(actid, getActivity(), this);
    }

    @Override
    public Object getResponse(int actid) {
        Object responseEntity = null;
        YunApiBaseRequest yunApiBaseRequest = null;
        // All three actions send the same user id and token and differ only in the actid of the
        // URL; any other id returns null.
        switch (actid) {
            case 3:
                yunApiBaseRequest = new YunApiBaseRequest(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getString("m_user_token", ""));
                responseEntity = ((CloudfitManagerActivity) getActivity()).mJsonFactoryYunApi
                        .getData("http://www.appserver.example/yunapi/?actid=3", yunApiBaseRequest, actid);
                break;
            case 9:
                yunApiBaseRequest = new YunApiBaseRequest(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getString("m_user_token", ""));
                responseEntity = ((CloudfitManagerActivity) getActivity()).mJsonFactoryYunApi
                        .getData("http://www.appserver.example/yunapi/?actid=9", yunApiBaseRequest, actid);
                break;
            case 27:
                yunApiBaseRequest = new YunApiBaseRequest(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils.getString("m_user_token", ""));
                responseEntity = ((CloudfitManagerActivity) getActivity()).mJsonFactoryYunApi
                        .getData("http://www.appserver.example/yunapi/?actid=27", yunApiBaseRequest, actid);
                break;
            default:
                break;
        }
        return responseEntity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, after init has already requested action 9, so that action is
        // requested twice.
        accessServer(9);
    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof MyOfferResponse) {
            myOffer = (MyOfferResponse) data;
            PriceInfoModel price_info = myOffer.price_info;
            tvHomeType.setText(price_info.room_name_tag);
            tvHomeArea.setText(price_info.room_size);
            tvProgramme.setText("￥" + price_info.solution_code + "/");
            tvPrice.setText(price_info.total_price);
        } else if (data instanceof CheckMaterialResponse) {
            CheckMaterialResponse mCheckMaterialResponse = (CheckMaterialResponse) data;
            ArrayList<CheckMaterialModel> material_list = mCheckMaterialResponse.material_list;
            MyPlanInfoModel my_plan_info = mCheckMaterialResponse.my_plan_info;
            erp_sync = my_plan_info.erp_sync;
            status = my_plan_info.status;
            // A new adapter is built for each response, using the plan's solution id and the fixed
            // arguments 0 and "".
            adapter = new MaterialAdapter(material_list, getActivity(), my_plan_info.solution_id, 0, "");
            gvMaterialList.setAdapter(adapter);
            // Same status mapping as onClick; with erp_sync "1" and a status other than 1 to 3,
            // the button keeps its previous text and colour.
            if (erp_sync.equals("1")) {
                if (status == 1) {
                    btnPersonalCustom.setText("个性化装饰");
                    btnPersonalCustom.setTextColor(Color.parseColor("#16aaeb"));
                } else if (status == 2) {
                    btnPersonalCustom.setText("预算进行中...");
                    btnPersonalCustom.setTextColor(Color.parseColor("#16aaeb"));
                } else if (status == 3) {
                    btnPersonalCustom.setText("查看");
                    btnPersonalCustom.setTextColor(Color.RED);
                }
            } else {
                btnPersonalCustom.setText("个性化装饰");
                btnPersonalCustom.setTextColor(Color.parseColor("#16aaeb"));
            }
        } else if (data instanceof OneToOneReceiveRespone) {
            OneToOneReceiveRespone mResponse = (OneToOneReceiveRespone) data;
            // Appending "" turns a null message into the text "null" instead of failing.
            Toast.makeText(getActivity(), mResponse.msg + "", Toast.LENGTH_SHORT).show();
            accessServer(9);
        } else if (data instanceof BaseResponse) {
            ((CloudfitManagerActivity) getActivity()).sendBackMessage(17, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads both the offer and the material check whenever the fragment is shown again.
        if (!hidden) {
            accessServer(3);
            accessServer(9);
        }
    }

}
