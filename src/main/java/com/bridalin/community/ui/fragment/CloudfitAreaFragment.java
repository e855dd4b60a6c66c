/*
 * Collects the area typed for each room of a grid, totals it, groups the rooms into a JSON object
 * keyed by room code and submits it to the server as action 1. Room names come from
 * CloudfitManagerActivity.getList(), and areas come from the static hashArea map, keyed by row
 * index; this class reads and clears that map but never fills it. Confirm builds listRoom and
 * objectRooms. accessServer then shows a progress dialog and starts a LoadDataTask whose
 * getResponse sends objectRooms, and onReceiveData or overTime dismisses the dialog. On a
 * SetRoomResponse the entries are cleared and the registered OnButtonClickCloudFitArea is called
 * with the confirm button.
 */
package com.bridalin.community.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.SetRoomRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.SetRoomResponse;
import com.bridalin.community.model.RoomModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.adapter.CloudfitAreaAdapter;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.Gridview1;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空间面积填写界面
 */
public class CloudfitAreaFragment extends Fragment implements View.OnClickListener, AccessServerInterface {
    private Button submit, cancel;
    private Gridview1 gvCloudfitArea;
    private ArrayList<String> list;
    private CloudfitAreaAdapter adapter;
    /**
     * Static, so its entries outlive this fragment instance; it may be null, and every use here
     * checks for that.
     */
    public static HashMap<Integer, Double> hashArea;
    private DisplayImageOptions options;
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
    /**
     * Sum of positive areas only, reset on each confirm; a total of zero blocks the submit.
     */
    private double HouseSum = 0;
    private ArrayList<RoomModel> listRoom = new ArrayList<RoomModel>();
    /**
     * Set by confirm and read by getResponse, so a submit sends the JSON from the latest confirm.
     */
    private JSONObject objectRooms;
    /**
     * Created anew by each accessServer call and dismissed by overTime or onReceiveData.
     */
    private ProgressDialog pd;
    /**
     * Listener told of a finished submit; it receives the confirm button as its view.
     */
    public static interface OnButtonClickCloudFitArea {
        public void onClick(View v);
    }
    public void setOnButtonClickCloudFitArea(OnButtonClickCloudFitArea onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
    public OnButtonClickCloudFitArea getOnButtonClick() {
        return onButtonClick;
    }
    private OnButtonClickCloudFitArea onButtonClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_cloudfit_area_fillin, null);
        initView(v);
        // The activity must be a CloudfitManagerActivity, and its list gives one grid cell per
        // room name.
        list = ((CloudfitManagerActivity) getActivity()).getList();
        adapter = new CloudfitAreaAdapter(list,getActivity());
        gvCloudfitArea.setAdapter(adapter);
        return v;
    }

    private void initView(View v) {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
                .build();
        submit = (Button) v.findViewById(R.id.btn_confirm);
        cancel = (Button) v.findViewById(R.id.btn_cancel);
        gvCloudfitArea = (Gridview1) v.findViewById(R.id.area_fillin);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:              //确认按钮
                hideSoftKeyboard();             //隐藏虚拟键盘
                // The total and the rooms are rebuilt from scratch on every press, so repeated
                // presses do not add up.
                HouseSum = 0;
                listRoom.clear();
                ArrayList<String> list = ((CloudfitManagerActivity) getActivity()).getList();
                // A null map means nothing was entered, and it gets the same warning as a zero
                // total.
                if(hashArea != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // a row never typed in counts as 0
                        double area = hashArea.containsKey(i) ? hashArea.get(i) : 0;
                        // Zero and negative areas are left out of the total but still stored in
                        // the room model.
                        if (area > 0) {
                            HouseSum = HouseSum + area;
                        }
                        RoomModel model = new RoomModel();
                        model.name = list.get(i);
                        model.size = area;
                        listRoom.add(model);
                    }
                    JSONObject object = new JSONObject();
                    try {
                        JSONArray array = null;
                        // Code of the previous room. It starts empty, so for any known room name
                        // the first entry takes the else branch and creates the array before the
                        // first branch can add to it.
                        String str = "";
                        for (int i = 0; i < listRoom.size(); i++) {
                            JSONObject obj = new JSONObject();
                            // getRoomName returns "code，label" joined by a full-width comma, so
                            // part 0 is the JSON key and part 1 is the label.
                            String title = getRoomName(listRoom.get(i).name).split("，")[1];
                            String name = getRoomName(listRoom.get(i).name).split("，")[0];
                            // Same code as the previous room, so the entry is appended to the
                            // current array.
                            if(name.equals(str)) {
                                obj.put("name",title);
                                obj.put("size",listRoom.get(i).size);
                                array.put(obj);
                                // An array is stored under its code when the next room has a
                                // different code or this is the last room. For example, areas 4
                                // and 3 on two adjacent toilet rows give
                                // {"zwsj":[{"name":"主卫生间","size":4},{"name":"主卫生间","size":3}]}.
                                if(i + 1 < listRoom.size()) {
                                    if(!name.equals(getRoomName(listRoom.get(i + 1).name).split("，")[0])){
                                        object.put(name,array);
                                    }
                                } else {
                                    object.put(name,array);
                                }
                            }else {
                                // A new code starts a fresh array; a lone masterbedroom of 12
                                // becomes "zws":[{"name":"主卧室","size":12}].
                                array = new JSONArray();
                                obj.put("name", title);
                                obj.put("size", listRoom.get(i).size);
                                array.put(obj);
                                if(i + 1 < listRoom.size()) {
                                    if(!name.equals(getRoomName(listRoom.get(i + 1).name).split("，")[0])){
                                        object.put(name,array);
                                    }
                                } else {
                                    object.put(name,array);
                                }
                                str = name;
                            }
                        }
                        // The grouped rooms are wrapped as {"all_room":{...}}, the form that
                        // getResponse sends.
                        objectRooms = new JSONObject();
                        objectRooms.put("all_room",object);
                        Log.e("-------------size",objectRooms.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If every row was empty or not positive, the total stays 0 and nothing is
                    // sent.
                    if(HouseSum == 0){
                        Toast.makeText(getActivity(), "面积为空，请输入面积！", Toast.LENGTH_SHORT).show();
                    } else {
                        accessServer(1);
                    }
                } else {
                    Toast.makeText(getActivity(),"面积为空，请输入面积！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_cancel:
                // Setting the same adapter again makes the grid rebuild its cells, and the stored
                // areas are dropped along with them.
                gvCloudfitArea.setAdapter(adapter);
                if (hashArea != null) {
                    hashArea.clear();
                }
                break;
        }
    }

    /**
     * Maps each known room key to its code and label; any other key returns an empty string.
     */
    private String getRoomName(String name) {
        if(name.equals("masterbedroom"))return "zws，主卧室";
        if(name.equals("secondarybedroom"))return "cws，次卧室";
        if(name.equals("drawingRoom"))return "kt，客厅";
        if(name.equals("restaurant"))return "ct，餐厅";
        if(name.equals("kitchen"))return "cf，厨房";
        if(name.equals("toilet"))return "zwsj，主卫生间";
        if(name.equals("toilet2"))return "cwsj，次卫生间";
        if(name.equals("balcony"))return "yt，阳台";
        return "";
    }

    // 隐藏虚拟键盘
    void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is already STATE_HIDDEN, and needs a
        // focused view to supply the window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity()
                                        .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void accessServer(int actId) {
        // The dialog is shown before the task starts and cannot be closed by touching outside it.
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在提交...");
        pd.show();
        new LoadDataTask().execute(actId, getActivity(), this);
    }

    @Override
    public void overTime() {
        pd.dismiss();
    }

    @Override
    public Object getResponse(int actId) {
        Object obj = null;
        switch (actId) {
            case 1:
                // User id and token come from stored preferences (0 and empty when absent), plus
                // the JSON text built by the last confirm.
                SetRoomRequest request = new SetRoomRequest(
                        ((MyApplication)getActivity().getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication)getActivity().getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        objectRooms.toString());
                // Uses the activity's mJsonFactoryYunApi, so the activity must be a
                // CloudfitManagerActivity; any action other than 1 returns null.
                obj = ((CloudfitManagerActivity) getActivity()).mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=1", request,
                        actId);
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object data) {
        // Dismissed first so that the dialog closes whatever kind of result arrives.
        pd.dismiss();
        // Checked before BaseResponse so that a successful save is never handled as a generic
        // response.
        if(data instanceof SetRoomResponse) {
            SetRoomResponse response = (SetRoomResponse) data;
            if (hashArea != null) {
                hashArea.clear();
            }
            if(listRoom != null) {
                listRoom.clear();
            }
            // The listener is optional; without one, a successful save only clears the entries.
            if (onButtonClick != null) {
                onButtonClick.onClick(submit);
            }
        } else if(data instanceof BaseResponse) {
            ((CloudfitManagerActivity)getActivity()).sendBackMessage(17, data);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the grid is rebuilt and any earlier areas are
        // cleared.
        if (!hidden) {
            gvCloudfitArea.setAdapter(adapter);
            if (hashArea != null) {
                hashArea.clear();
            }
        }
    }
}
