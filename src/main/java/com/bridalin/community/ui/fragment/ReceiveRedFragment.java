/*
 * Lists the red envelopes the current user has received. When the view is created it requests
 * action 59; getResponse builds that request from the stored user id and token, and onReceiveData
 * fills receiveList, the totals and the empty-state text. Tapping a row opens
 * ReceiveRedEnvelopActivity with that envelope's hb_id and flag 1. The host must be
 * HbRecordActivity, because mActivity is cast to it and its mJsonFactory makes the request.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.MySendRedRecordRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MySendRedRecordResponse;
import com.bridalin.community.model.MySendRedModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.HbRecordActivity;
import com.bridalin.community.ui.activity.ReceiveRedEnvelopActivity;
import com.bridalin.community.ui.adapter.SendRedAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment-我收到的红包记录（api 59）
 */
public class ReceiveRedFragment extends Fragment implements AccessServerInterface {
    /**
     * Assigned in onCreateView before the first request; accessServer and getResponse both depend
     * on it being set.
     */
    private HbRecordActivity mActivity;
    private ListView list;
    private TextView tvMoney, tvNumber, tvEmpty;
    /**
     * Backs the adapter and is refilled in place, so the adapter keeps the same list reference.
     */
    private List<MySendRedModel> receiveList = new ArrayList<MySendRedModel>();
    private SendRedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_red, container, false);
        list = (ListView) view.findViewById(R.id.receive_red_list);
        tvMoney = (TextView) view.findViewById(R.id.receive_red_total_money);
        tvNumber = (TextView) view.findViewById(R.id.receive_red_total_number);
        tvEmpty = (TextView) view.findViewById(R.id.receive_red_empty);
        mActivity = (HbRecordActivity) getActivity();
        adapter = new SendRedAdapter(mActivity, receiveList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // No header view is added, so position indexes receiveList directly.
                MySendRedModel model = receiveList.get(position);
                Intent intent = new Intent(getActivity(), ReceiveRedEnvelopActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("hb_id", model.hb_id);
                getActivity().startActivity(intent);
            }
        });
        // The request runs in onCreateView, so the list reloads each time the view is recreated.
        accessServer(59);
        return view;
    }

    @Override
    public void accessServer(int actionId) {
        new LoadDataTask().execute(actionId, mActivity, this);
    }

    @Override
    public Object getResponse(int actionId) {
        // Only action 59 is handled; any other id yields null.
        if (actionId == 59) {
            MySendRedRecordRequest request = new MySendRedRecordRequest(
                    ((MyApplication) mActivity.getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                    ((MyApplication) mActivity.getApplication()).mShareFileUtils.getString("m_user_token", ""));
            return mActivity.mJsonFactory.getData(URL.MY_RECEIVE_RED, request, actionId);
        }
        return null;
    }

    @Override
    public void onReceiveData(Object o) {
        // A response that arrives after the fragment is detached is ignored.
        if (getActivity() == null) {
            return;
        }
        if (o instanceof MySendRedRecordResponse) {
            MySendRedRecordResponse response = (MySendRedRecordResponse) o;
            // The list is cleared even when response.list is null, which leaves the view empty.
            receiveList.clear();
            if (response.list != null) {
                receiveList.addAll(response.list);
            }
            adapter.notifyDataSetChanged();
            // The empty view is attached only once a response arrives; until then the list does
            // not toggle tvEmpty.
            tvEmpty.setText("当前没有红包数据！");
            list.setEmptyView(tvEmpty);
            tvMoney.setText(response.total_get_hb_money);
            // A null count is shown as 0.
            tvNumber.setText("共收到红包" + (response.total_get_hb == null ? "0" : response.total_get_hb) + "个");
        } else if (o instanceof BaseResponse) {
            // On a non-record response the rows stay as they were, and the error text appears only
            // if the list is empty.
            tvEmpty.setText("加载出错！");
            list.setEmptyView(tvEmpty);
        }
    }

    @Override
    public void overTime() {
    }
}
