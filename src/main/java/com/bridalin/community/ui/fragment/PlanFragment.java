/*
 * Shows the user's quote on the cloud renovation management screen. When the view is created it
 * requests the quote (action 3) and the solution list (action 4); tapping a list row stores that
 * row's solution id and requests the price for it (action 6). Each request is started by passing
 * the action id and this fragment to LoadDataTask, getResponse maps the id to a server call, and
 * onReceiveData dispatches on the type of the returned object. The quote and a row tap both write
 * mSolutionId, and the host must be CloudfitManagerActivity because several methods cast to it.
 */
package com.bridalin.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.OfferRequest;
import com.bridalin.community.json.request.PlanRequest;
import com.bridalin.community.json.request.ProgrammePriceRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyOfferResponse;
import com.bridalin.community.json.response.ProgrammeListResponse;
import com.bridalin.community.json.response.ProgrammeReponse;
import com.bridalin.community.model.ProgrammePriceModel;
import com.bridalin.community.model.SolutionModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.adapter.ProgrammeListAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 我的报价（云装修管理的"方案"页）：报价（yun 3），方案列表（yun 4），方案价格（yun 6），
 * 然后去材料页。
 */
public class PlanFragment extends Fragment implements View.OnClickListener, AccessServerInterface {

    private TextView tvRoomType, tvRoomArea, tvProgramme, tvPrice, tvPriceDetail;
    private Button btnToMaterial;
    private ListView lvSolution;
    /**
     * Backs mAdapter, so it is cleared and refilled in place rather than replaced; a new list
     * object would leave the adapter showing stale rows.
     */
    private ArrayList<SolutionModel> mSolutionList = new ArrayList<SolutionModel>();
    private ProgrammeListAdapter mAdapter;
    /**
     * Solution whose price action 6 asks for; set by the quote's price_info and by a tapped row,
     * whichever ran last.
     */
    private String mSolutionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_offer, container, false);
        tvRoomType = (TextView) view.findViewById(R.id.plan_room_type);
        tvRoomArea = (TextView) view.findViewById(R.id.plan_room_area);
        tvProgramme = (TextView) view.findViewById(R.id.plan_programme_name);
        tvPrice = (TextView) view.findViewById(R.id.plan_total_price);
        tvPriceDetail = (TextView) view.findViewById(R.id.plan_price_detail);
        btnToMaterial = (Button) view.findViewById(R.id.plan_to_material);
        lvSolution = (ListView) view.findViewById(R.id.plan_solution_list);
        btnToMaterial.setOnClickListener(this);
        mAdapter = new ProgrammeListAdapter(getActivity(), mSolutionList);
        lvSolution.setAdapter(mAdapter);
        lvSolution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so position indexes mSolutionList directly.
                SolutionModel model = mSolutionList.get(position);
                mSolutionId = model.solution_id;
                tvProgramme.setText("方案：" + model.solution_name);
                // The label changes at once, but the total and the detail line change only when
                // the action 6 response arrives.
                accessServer(6);
            }
        });
        // Actions 3 and 4 start independently and may answer in either order; a quote that arrives
        // after a row tap overwrites mSolutionId and the solution label.
        accessServer(3);
        accessServer(4);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新提交面积后再显示时，报价要重新取
        if (!hidden && getActivity() != null) {
            // Only the quote is fetched again; the solution list loaded in onCreateView is kept as
            // it is.
            accessServer(3);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plan_to_material) {
            ((CloudfitManagerActivity) getActivity()).ToMaterail();
        }
    }

    @Override
    public void accessServer(int actid) {
        new LoadDataTask().execute(actid, getActivity(), this);
    }

    @Override
    public Object getResponse(int actid) {
        // A detached fragment yields null, the same result as an unknown action id.
        CloudfitManagerActivity activity = (CloudfitManagerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        // Missing stored values fall back to 0 and an empty string and are sent as they are.
        int userId = ((MyApplication) activity.getApplication()).mShareFileUtils.getInt("m_user_id", 0);
        String token = ((MyApplication) activity.getApplication()).mShareFileUtils.getString("m_user_token", "");
        switch (actid) {
            case 3:
                return activity.mJsonFactoryYunApi.getData(URL.MY_OFFER, new OfferRequest(userId, token), actid);
            case 4:
                return activity.mJsonFactoryYunApi.getData(URL.PROGRAMME_LIST, new PlanRequest(userId, token, ""), actid);
            case 6:
                // mSolutionId is read when this runs; the row tap sets it just before requesting
                // action 6.
                return activity.mJsonFactoryYunApi.getData(URL.PROGRAMME_PRICE,
                        new ProgrammePriceRequest(userId, token, mSolutionId), actid);
            default:
                return null;
        }
    }

    @Override
    public void onReceiveData(Object object) {
        // Responses that arrive after the fragment is detached are dropped, since the activity
        // cast and the views would no longer be usable.
        if (getActivity() == null) {
            return;
        }
        // The BaseResponse branch comes last, so it catches only objects that match none of the
        // three types above.
        if (object instanceof MyOfferResponse) {
            MyOfferResponse offer = (MyOfferResponse) object;
            // room_info and price_info are each applied only when present; a missing part leaves
            // the old text on screen.
            if (offer.room_info != null) {
                tvRoomType.setText("户型：" + offer.room_info.room_name_tag);
                tvRoomArea.setText("面积：" + offer.room_info.real_room_size + "㎡");
            }
            if (offer.price_info != null) {
                tvProgramme.setText("方案：" + offer.price_info.solution_name);
                tvPrice.setText("报价：￥" + offer.price_info.total_price);
                mSolutionId = offer.price_info.solution_id;
            }
        } else if (object instanceof ProgrammeListResponse) {
            // The list is cleared even when solution_list is null, so a null list empties the
            // view.
            mSolutionList.clear();
            if (((ProgrammeListResponse) object).solution_list != null) {
                mSolutionList.addAll(((ProgrammeListResponse) object).solution_list);
            }
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof ProgrammeReponse) {
            ProgrammePriceModel price = ((ProgrammeReponse) object).price_info;
            if (price != null) {
                tvPrice.setText("报价：￥" + price.total_price);
                tvPriceDetail.setText("直接费：￥" + price.direct_price + "  管理费：￥" + price.management_price
                        + "  税金：￥" + price.tax);
                // Only this branch shows the detail line; a quote response updates the total but
                // leaves the detail untouched.
                tvPriceDetail.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof BaseResponse) {
            ((CloudfitManagerActivity) getActivity()).sendBackMessage(17, object);
        }
    }

    /**
     * Timeouts are ignored and the views keep whatever they last showed.
     */
    @Override
    public void overTime() {

    }
}
