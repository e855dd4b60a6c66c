/*
 * Shows a grid of items loaded with action id 31 and opens a tapped item in WebActivity with the
 * user's token added to its URL. onCreateView inflates the grid and attaches the click listener;
 * onActivityCreated then takes the activity, its JsonFactory and the stored user id, attaches the
 * adapter over mList and starts the load. getResponse builds the request for action 31 and
 * onReceiveData replaces mList with the response's list. overTime is empty, so nothing happens on
 * a timeout.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.MadeRequest;
import com.bridalin.community.json.response.MadeResponse;
import com.bridalin.community.model.MadeCModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.adapter.MadeCAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class MadeFragment extends Fragment implements AccessServerInterface {

    private JsonFactory mJsonFactory;
    private MainActivity mActivity;
    private GridView mListView;
    private int userId;
    private MadeCAdapter adapter;
    /**
     * Shared by the adapter and the click listener, which reads it by grid position; it is
     * refilled in place.
     */
    List<MadeCModel> mList = new ArrayList<MadeCModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_made, null);
        mListView = (GridView) view.findViewById(R.id.made_grid);
        mListView.setOnItemClickListener(listener);
        return view;
    }

    /**
     * Setup runs here because it needs the host activity; the grid from onCreateView already
     * exists by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        mJsonFactory = ((MainActivity) mActivity).mJsonFactory;
        // User id falls back to 0 when none is stored.
        userId = ((MyApplication) mActivity.getApplication()).mShareFileUtils.getInt(
                "m_user_id", 0);

        adapter = new MadeCAdapter(mList, mActivity);
        mListView.setAdapter(adapter);
        accessServer(31);
    }

    @Override
    public void overTime() {

    }

    @Override
    public void accessServer(int actid) {
        new LoadDataTask().execute(actid, mActivity, this);
    }

    @Override
    public Object getResponse(int actid) {
        Object responeEntity = null;
        switch (actid) {
            case 31: {
                MadeRequest mRequese = new MadeRequest(
                        ((MyApplication) mActivity.getApplication()).mShareFileUtils
                                .getString("m_user_token", ""), userId);
                String requestUrl31 = "http://www.appserver.example/api/?actid=31";
                responeEntity = mJsonFactory.getData(requestUrl31, mRequese, actid);
                break;
            }
        }
        // Any action id other than 31 yields null.
        return responeEntity;
    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof MadeResponse) {
            MadeResponse requestEntity = (MadeResponse) data;
            mList.clear();
            // Each response replaces the whole list.
            mList.addAll(requestEntity.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the fragment itself, so it already exists when onCreateView attaches it to the
     * grid.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mActivity, WebActivity.class);
            String token = ((MyApplication) mActivity.getApplication()).mShareFileUtils.getString("m_user_token", "");
            String web_url = mList.get(position).web_url;
            // Append the user token to the page URL
            if (web_url.contains("?")) {
                intent.putExtra("url", web_url + "&token=" + token);
            } else {
                intent.putExtra("url", web_url + "?token=" + token);
            }
            intent.putExtra("title", mList.get(position).title);
            startActivity(intent);
        }
    };

}
