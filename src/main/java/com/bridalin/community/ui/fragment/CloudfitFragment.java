/*
 * Lets the user set how many of each room type a home has, then turns those counts into a list of
 * room names for the hosting CloudfitManagerActivity. When the view is built, initView asks the
 * server for room status (api code 2), and onReceiveData pre-fills the counters from the reply.
 * Plus and minus taps change a counter's number and switch its icon and text colour between an
 * idle and an active look. Submit turns every counter into repeated room names in the shared list,
 * hands that list to the activity and then fires the OnButtonClick listener. Cancel resets the
 * counters and their looks.
 */
package com.bridalin.community.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CheckRoomRequest;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CheckRoomResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflating with a null root (see onCreateView) is what this lint suppression covers; the root
 * layout's own layout params are then ignored.
 */
@SuppressLint("InflateParams")
public class CloudfitFragment extends Fragment implements OnClickListener,
		AccessServerInterface {
	/**
	 * Room icons: each one shows an "_up" drawable while its count is zero and a "_down" drawable
	 * once it is one or more.
	 */
	private ImageView ivMasterbedroom, ivSecondaryBedroom, ivDrawingRoom, ivKitchen,
			ivRestaurant, ivToilet, ivToilet2, ivBalcony, ivVideoroom,
			ivChildrenroom, ivStudy, ivMultifunctionroom, ivAddRoom;
	/**
	 * Count labels hold the number as plain digits and are parsed back with Integer.valueOf on
	 * every tap and on submit, so the text is the only place the counts live. The master bedroom
	 * has a count label but no minus or add button here.
	 */
	private TextView  masterbedroomNum, secondaryBedroomMinus,
			secondaryBedroomAdd, secondaryBedroomNum, drawingRoomMinus,
			drawingRoomAdd, drawingRoomNum, restaurantMinus, restaurantAdd,
			restaurantNum, kitchenMinus, kitchenAdd, kitchenNum, toiletMinus,
			toiletAdd, toiletNum, toilet2Minus, toilet2Add, toilet2Num,
			balconyMinus, balconyNum, balconyAdd, videoroomMinus, videoroomAdd,
			videoroomNum,  childrenroomMinus, childrenroomAdd,
			childrenroomNum, studyAdd, studyMinus, studyNum,
			multifunctionroomMinus, multifunctionroomAdd, multifunctionroomNum;
	private Button submit, cancel;
	/**
	 * Optional listener fired after a submit that produced at least one room name; it may stay
	 * null.
	 */
	private OnButtonClick onButtonClick;

	/**
	 * One entry per room unit, e.g. a kitchen count of 2 adds "kitchen" twice. Rebuilt on each
	 * submit and passed to the activity by reference.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	public OnButtonClick getOnButtonClick() {
		return onButtonClick;
	}

	public void setOnButtonClick(OnButtonClick onButtonClick) {
		this.onButtonClick = onButtonClick;
	}

	/**
	 * Returns the live list field, so callers see whatever the latest submit built.
	 */
	public ArrayList<String> getList() {
		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent means the view is not attached here; the fragment framework
		// attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_cloudfit, null);
		initView(view);
		return view;
	}

	/**
	 * Binds the views, registers this fragment as the click handler for submit, cancel and every
	 * plus/minus label, then starts the room-status request. Binding must come first because
	 * onReceiveData writes into these views.
	 */
	private void initView(View view) {
		submit = (Button) view.findViewById(R.id.btn_confirm);
		cancel = (Button) view.findViewById(R.id.btn_cancel);
		masterbedroomNum = (TextView) view.findViewById(R.id.masterbedroom_num);
		secondaryBedroomMinus = (TextView) view.findViewById(R.id.secondarybedroom_minus);
		secondaryBedroomAdd = (TextView) view.findViewById(R.id.secondarybedroom_add);
		secondaryBedroomNum = (TextView) view.findViewById(R.id.secondarybedroom_num);
		drawingRoomMinus = (TextView) view.findViewById(R.id.drawingroom_minus);
		drawingRoomAdd = (TextView) view.findViewById(R.id.drawingroom_add);
		drawingRoomNum = (TextView) view.findViewById(R.id.drawingroom_num);
		restaurantMinus = (TextView) view.findViewById(R.id.restaurant_minus);
		restaurantAdd = (TextView) view.findViewById(R.id.restaurant_add);
		restaurantNum = (TextView) view.findViewById(R.id.restaurant_num);
		kitchenMinus = (TextView) view.findViewById(R.id.kitchen_minus);
		kitchenAdd = (TextView) view.findViewById(R.id.kitchen_add);
		kitchenNum = (TextView) view.findViewById(R.id.kitchen_num);
		toiletMinus = (TextView) view.findViewById(R.id.toilet_minus);
		toiletAdd = (TextView) view.findViewById(R.id.toilet_add);
		toiletNum = (TextView) view.findViewById(R.id.toilet_num);
		toilet2Minus = (TextView) view.findViewById(R.id.toilet2_minus);
		toilet2Add = (TextView) view.findViewById(R.id.toilet2_add);
		toilet2Num = (TextView) view.findViewById(R.id.toilet2_num);
		balconyMinus = (TextView) view.findViewById(R.id.balcony_minus);
		balconyNum = (TextView) view.findViewById(R.id.balcony_num);
		balconyAdd = (TextView) view.findViewById(R.id.balcony_add);
		ivMasterbedroom = (ImageView) view.findViewById(R.id.iv_masterbedroom);
		ivSecondaryBedroom = (ImageView) view.findViewById(R.id.iv_secondarybedroom);
		ivDrawingRoom = (ImageView) view.findViewById(R.id.iv_drawingroom);
		ivRestaurant = (ImageView) view.findViewById(R.id.iv_restaurant);
		ivKitchen = (ImageView) view.findViewById(R.id.iv_kitchen);
		ivToilet = (ImageView) view.findViewById(R.id.iv_toilet);
		ivToilet2 = (ImageView) view.findViewById(R.id.iv_toilet2);
		ivBalcony = (ImageView) view.findViewById(R.id.iv_balcony);

		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		secondaryBedroomMinus.setOnClickListener(this);
		secondaryBedroomAdd.setOnClickListener(this);
		drawingRoomMinus.setOnClickListener(this);
		drawingRoomAdd.setOnClickListener(this);
		restaurantMinus.setOnClickListener(this);
		restaurantAdd.setOnClickListener(this);
		kitchenMinus.setOnClickListener(this);
		kitchenAdd.setOnClickListener(this);
		toiletMinus.setOnClickListener(this);
		toiletAdd.setOnClickListener(this);
		toilet2Minus.setOnClickListener(this);
		toilet2Add.setOnClickListener(this);
		balconyMinus.setOnClickListener(this);
		balconyAdd.setOnClickListener(this);

	    // Api code 2 is the room-status check in getResponse; its reply pre-fills the counters.
	    accessServer(2);
	}

	@Override
	public void onClick(View v) {
		// All plus/minus cases follow one pattern: read the current number, change it, and call
		// updateColor only when the count crosses between 0 and 1. Worked example: add on 0 gives
		// 1, so updateColor(1) turns the icon "_down" and the text blue. Add on 1 gives 2 and
		// leaves the look alone. Minus on 1 gives 0 and greys it. Minus on 0 leaves the text as
		// is, and since 0 - 1 is -1, not 0, no look change is made either.
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Cleared first so repeated submits do not pile entries from earlier taps onto the new
			// ones.
			list.clear();
			addList("masterbedroom", masterbedroomNum);
			addList("secondarybedroom", secondaryBedroomNum);
			addList("drawingRoom", drawingRoomNum);
			addList("restaurant", restaurantNum);
			addList("kitchen", kitchenNum);
			addList("toilet", toiletNum);
			addList("toilet2", toilet2Num);
			addList("balcony", balconyNum);
			((CloudfitManagerActivity) getActivity()).setList(list);
			// An all-zero submit gives an empty list, so the listener is not fired; the activity
			// has still been given the empty list one line earlier.
			if (onButtonClick != null && list.size() > 0)
				onButtonClick.onClick(submit);
			break;
		case R.id.btn_cancel:
			// The master bedroom count text is not reset here, while its colour and icon below are
			// set to the idle look like the others.
			secondaryBedroomNum.setText("0");
			drawingRoomNum.setText("0");
			restaurantNum.setText("0");
			kitchenNum.setText("0");
			toiletNum.setText("0");
			toilet2Num.setText("0");
			balconyNum.setText("0");

			masterbedroomNum.setTextColor(Color.parseColor("#999999"));
			secondaryBedroomNum.setTextColor(Color.parseColor("#999999"));
	        drawingRoomNum.setTextColor(Color.parseColor("#999999"));
			restaurantNum.setTextColor(Color.parseColor("#999999"));
			kitchenNum.setTextColor(Color.parseColor("#999999"));
			toiletNum.setTextColor(Color.parseColor("#999999"));
			toilet2Num.setTextColor(Color.parseColor("#999999"));
			balconyNum.setTextColor(Color.parseColor("#999999"));

			ivMasterbedroom.setImageResource(R.drawable.masterbedroom_up);
			ivSecondaryBedroom.setImageResource(R.drawable.secondarybedroom_up);
			ivDrawingRoom.setImageResource(R.drawable.drawingroom_up);
			ivRestaurant.setImageResource(R.drawable.restaurant_up);
			ivKitchen.setImageResource(R.drawable.kitchen_up);
			ivToilet.setImageResource(R.drawable.toilet_up);
			ivToilet2.setImageResource(R.drawable.toilet2_up);
			ivBalcony.setImageResource(R.drawable.balcony_up);

			break;
		case R.id.secondarybedroom_minus:
			// If the count is already 0 the text stays at 0 and no look change happens, because
			// the check below needs 0 - 1 to equal 0.
			int secondarybedroom = Integer.valueOf(secondaryBedroomNum.getText().toString());
			if (secondarybedroom != 0) {
				secondaryBedroomNum.setText(secondarybedroom - 1 + "");
			}
			if (secondarybedroom - 1 == 0)
				updateColor(secondarybedroom-1, secondaryBedroomNum, ivSecondaryBedroom, R.drawable.secondarybedroom_up);
			break;
		case R.id.secondarybedroom_add:
			// The plus path has no upper bound; only the step from 0 to 1 changes the look.
			int secondarybedroom1 = Integer.valueOf(secondaryBedroomNum.getText().toString());
			secondaryBedroomNum.setText(secondarybedroom1 + 1 + "");
			if (secondarybedroom1 + 1 == 1)
				updateColor(secondarybedroom1+1, secondaryBedroomNum, ivSecondaryBedroom, R.drawable.secondarybedroom_down);
			break;
		case R.id.drawingroom_minus:
			int drawingroom = Integer.valueOf(drawingRoomNum.getText().toString());
			if (drawingroom != 0) {
				drawingRoomNum.setText(drawingroom - 1 + "");
			}
			if (drawingroom - 1 == 0)
				updateColor(drawingroom-1, drawingRoomNum, ivDrawingRoom, R.drawable.drawingroom_up);
			break;
		case R.id.drawingroom_add:
			int drawingroom1 = Integer.valueOf(drawingRoomNum.getText()
					.toString());
			drawingRoomNum.setText(drawingroom1 + 1 + "");
			if (drawingroom1 + 1 == 1)
				updateColor(drawingroom1+1, drawingRoomNum, ivDrawingRoom, R.drawable.drawingroom_down);
			break;
		case R.id.restaurant_minus:
			int restaurant = Integer.valueOf(restaurantNum.getText().toString());
			if (restaurant != 0) {
				restaurantNum.setText(restaurant - 1 + "");
			}
			if (restaurant - 1 == 0)
				updateColor(restaurant-1, restaurantNum, ivRestaurant, R.drawable.restaurant_up);
			break;
		case R.id.restaurant_add:
			int restaurant1 = Integer.valueOf(restaurantNum.getText()
					.toString());
			restaurantNum.setText(restaurant1 + 1 + "");
			if (restaurant1 + 1 == 1)
				updateColor(restaurant1+1, restaurantNum, ivRestaurant, R.drawable.restaurant_down);
			break;
		case R.id.kitchen_minus:
			int kitchen = Integer.valueOf(kitchenNum.getText().toString());
			if (kitchen != 0) {
				kitchenNum.setText(kitchen - 1 + "");
			}
			if (kitchen - 1 == 0)
				updateColor(kitchen-1, kitchenNum, ivKitchen, R.drawable.kitchen_up);
			break;
		case R.id.kitchen_add:
			int kitchen1 = Integer.valueOf(kitchenNum.getText().toString());
			kitchenNum.setText(kitchen1 + 1 + "");
			if (kitchen1 + 1 == 1)
				updateColor(kitchen1+1, kitchenNum, ivKitchen, R.drawable.kitchen_down);
			break;
		case R.id.toilet_minus:
			int toilet = Integer.valueOf(toiletNum.getText().toString());
			if (toilet != 0) {
				toiletNum.setText(toilet - 1 + "");
			}
			if (toilet - 1 == 0)
				updateColor(toilet-1, toiletNum, ivToilet, R.drawable.toilet_up);
			break;
		case R.id.toilet_add:
			int toilet1 = Integer.valueOf(toiletNum.getText().toString());
			toiletNum.setText(toilet1 + 1 + "");
			if (toilet1 + 1 == 1)
				updateColor(toilet1+1, toiletNum, ivToilet, R.drawable.toilet_down);
			break;

		case R.id.toilet2_minus:
			int toilet21 = Integer.valueOf(toilet2Num.getText().toString());
			if (toilet21 != 0) {
				toilet2Num.setText(toilet21 - 1 + "");
			}
			if (toilet21 - 1 == 0)
				updateColor(toilet21-1, toilet2Num, ivToilet2, R.drawable.toilet2_up);
			break;
		case R.id.toilet2_add:
			int toilet22 = Integer.valueOf(toilet2Num.getText().toString());
			toilet2Num.setText(toilet22 + 1 + "");
			if (toilet22 + 1 == 1)
				updateColor(toilet22+1, toilet2Num, ivToilet2, R.drawable.toilet2_down);
			break;

		case R.id.balcony_add:
			int balcony1 = Integer.valueOf(balconyNum.getText().toString());
			balconyNum.setText(balcony1 + 1 + "");
			if (balcony1 + 1 == 1)
				updateColor(balcony1+1, balconyNum, ivBalcony, R.drawable.balcony_down);
			break;
		case R.id.balcony_minus:
			int balcony = Integer.valueOf(balconyNum.getText().toString());
			if (balcony != 0) {
				balconyNum.setText(balcony - 1 + "");
			}
			if (balcony - 1 == 0)
				updateColor(balcony-1, balconyNum, ivBalcony, R.drawable.balcony_up);
			break;
		}
	}
	
	/**
	 * n picks the look: 0 sets grey text (#999999), 1 sets blue text (#28afec), and any other
	 * value changes nothing. The drawable id comes from the caller, which passes an "_up" resource
	 * with 0 and a "_down" resource with 1, so the icon and text change together.
	 */
	private void updateColor(int n, TextView tv, ImageView iv, int id) {
		if (n == 0) {
			tv.setTextColor(Color.parseColor("#999999"));
			iv.setImageResource(id);
		} else if (n == 1) {
			iv.setImageResource(id);
			tv.setTextColor(Color.parseColor("#28afec"));
		}
	}

	/**
	 * The label text is re-parsed on each loop check, but nothing inside the loop changes it, so
	 * the room name is appended exactly count times. A count of 0 adds nothing.
	 */
	private void addList(String room, TextView num) {
		for (int i = 0; i < Integer.valueOf(num.getText().toString()); i++) {
			list.add(room);
		}
	}

	/**
	 * Callback raised by a submit that produced a non-empty room list; the view passed is the
	 * submit button.
	 */
	public interface OnButtonClick {
		void onClick(View v);
	}

	/**
	 * Starts a LoadDataTask with the api code, the hosting activity and this fragment as its
	 * AccessServerInterface, the interface that also declares getResponse and onReceiveData.
	 */
	@Override
	public void accessServer(int apiId) {
         new LoadDataTask().execute(apiId,this.getActivity(),this);
	}

	/**
	 * Builds the request for the given api code from the stored user id (default 0) and token, and
	 * posts it through the activity's mJsonFactoryYunApi to the matching actid URL. Codes other
	 * than 2 and 22 fall through and return null. getActivity() is cast to MyApplication's owner
	 * and to CloudfitManagerActivity, so the fragment must be attached to that activity when this
	 * runs.
	 */
	@Override
	public Object getResponse(int apicode) {
		Object content = null;   
		// 2: room status check, 22: single room check
		switch (apicode) {
           
		case 2:
		 // Code 2 uses CheckRoomRequest; code 22 below uses the plain YunApiBaseRequest with the
		 // same two credentials.
		 CheckRoomRequest crRequest = new  CheckRoomRequest(
					((MyApplication) getActivity().getApplication())
							.mShareFileUtils.getInt("m_user_id", 0),
					((MyApplication) getActivity().getApplication())
							.mShareFileUtils.getString("m_user_token", ""));
		 content = ((CloudfitManagerActivity)this.getActivity()).mJsonFactoryYunApi.getData(
				 "https://www.app.example/yunapi/?actid=2", crRequest,
				 apicode);
	      break; 
		case 22:
			YunApiBaseRequest singleCRqst = new YunApiBaseRequest(
					((MyApplication) getActivity().getApplication())
					   .mShareFileUtils.getInt("m_user_id", 0),
					((MyApplication) getActivity().getApplication())
					   .mShareFileUtils.getString("m_user_token", ""));
			content = ((CloudfitManagerActivity)this.getActivity()).mJsonFactoryYunApi.getData(
					"https://www.app.example/yunapi/?actid=22", singleCRqst,
					 apicode);
		 break;       
		}
		return content;
	}

	@Override
	public void onReceiveData(Object data) {
		 // CheckRoomResponse is tested before the BaseResponse branch, so a room-status reply
		 // always takes this path even if it is also a BaseResponse.
		 if (data instanceof CheckRoomResponse) {
			 CheckRoomResponse response = (CheckRoomResponse) data;
			 // Each room list in all_room sets its counter to the list size and switches it to the
			 // active look. A missing or empty list leaves the counter as it was; it is not
			 // zeroed.
			 if(response.all_room!=null){
				 if (response.all_room.cws != null) {
					 List<?> cws = response.all_room.cws;
					 if(cws.size()>0){
						 secondaryBedroomNum.setText(cws.size()+ "");
						 secondaryBedroomNum.setTextColor(Color.parseColor("#28afec"));
						 ivSecondaryBedroom.setImageResource(R.drawable.secondarybedroom_down);
					 }
				 }
				 if (response.all_room.kt != null) {
					 List<?> kt = response.all_room.kt;
					 if(kt.size()>0){
						 drawingRoomNum.setText(kt.size()+ "");
						 drawingRoomNum.setTextColor(Color.parseColor("#28afec"));
						 ivDrawingRoom.setImageResource(R.drawable.drawingroom_down);
					 }
				 }
				 if (response.all_room.ct != null) {
					 List<?> ct = response.all_room.ct;
					 if(ct.size()>0){
						 restaurantNum.setText(ct.size()+ "");
						 restaurantNum.setTextColor(Color.parseColor("#28afec"));
						 ivRestaurant.setImageResource(R.drawable.restaurant_down);
					 }
				 }
				 if (response.all_room.cf != null) {
					 List<?> cf =response.all_room.cf;
				     if(cf.size()>0){
					     kitchenNum.setText(cf.size()+ "");
					     kitchenNum.setTextColor(Color.parseColor("#28afec"));
					     ivKitchen.setImageResource(R.drawable.kitchen_down);
				     }
				 }
				 if (response.all_room.wsj != null) {
					 List<?> wsj=response.all_room.wsj;
					 if(wsj.size()>0){
						 toiletNum.setText(wsj.size()+ "");
						 toiletNum.setTextColor(Color.parseColor("#28afec"));
						 ivToilet.setImageResource(R.drawable.toilet_down);
					 }
				 }
				 if (response.all_room.zwsj != null) {
					 List<?> zwsj = response.all_room.zwsj;
					 if(zwsj.size()>0){
						 // zwsj adds to the toilet counter rather than to a separate one, so it
						 // overwrites the value written from wsj with the sum. Example: wsj has 2
						 // entries and zwsj has 1, so the toilet label shows 3. If wsj is null it
						 // counts as 0.
						 int wsjCount = response.all_room.wsj != null ? response.all_room.wsj.size() : 0;
					     toiletNum.setText(wsjCount + zwsj.size()+ "");
						 toiletNum.setTextColor(Color.parseColor("#28afec"));
						 ivToilet.setImageResource(R.drawable.toilet_down);
					 }
				 }
				 // cwsj alone drives the second toilet counter.
				 if (response.all_room.cwsj!= null) {
					 List<?> cwsj = response.all_room.cwsj;
					 if(cwsj.size()>0){
						 toilet2Num.setText(cwsj.size()+ "");
						 toilet2Num.setTextColor(Color.parseColor("#28afec"));
						 ivToilet2.setImageResource(R.drawable.toilet2_down);
					 }
				 }
				 if (response.all_room.yt != null) {
					 List<?>yt = response.all_room.yt;
					if(yt.size()>0){
					   balconyNum.setText(yt.size()+ "");
					   balconyNum.setTextColor(Color.parseColor("#28afec"));
					   ivBalcony.setImageResource(R.drawable.balcony_down);
				     }
				 }
			 }
				((MyApplication) getActivity()
						.getApplication()).mShareFileUtils.setString(
								"room_size_name", response.room_size_name);
				((MyApplication) getActivity()
						.getApplication()).mShareFileUtils.setFloat(
								"actual_size", response.actual_size);
			 
       }else if(data instanceof BaseResponse){
    	   ((CloudfitManagerActivity)CloudfitFragment.this.getActivity()).sendBackMessage(17, data);
       }
	}

	@Override
	public void overTime() {
		
	}

	
}
