/*
 * Shows a list of activities loaded from the server and opens the tapped entry in WebActivity.
 * onCreate binds ActiveAdapter to mList and starts operation 33 through LoadDataTask. The task
 * calls getResponse off the main thread and hands the parsed object to onReceiveData on the main
 * thread.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ActiveRequest;
import com.bridalin.community.json.response.ActiveResponse;
import com.bridalin.community.model.AtiveModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.ActiveAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface{

    private ListView mListView;

    List<AtiveModel> mList = new ArrayList<>();

    private ActiveAdapter adapter;

    /**
     * Reads web_url and title of the tapped row from mList, so row positions must match the list
     * the adapter holds; link_type is always M here.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ActiveActivity.this, WebActivity.class);
            intent.putExtra("url", mList.get(position).web_url);
            intent.putExtra("title", mList.get(position).title);
            intent.putExtra("link_type", "M");
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            onBackPressed();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        setTitleAndBackListener("活动", this);

        mListView = (ListView) findViewById(R.id.my_list);
        mListView.setOnItemClickListener(listener);
        // The adapter holds mList itself, which is why appending to mList and notifying in
        // onReceiveData refreshes the rows.
        adapter = new ActiveAdapter(mList,this);
        mListView.setAdapter(adapter);
        accessServer(33);
    }

    @Override
    public void accessServer(int operation) {
        new LoadDataTask().execute(operation, this, this);
    }

    /**
     * Runs on the LoadDataTask worker thread; any code other than 33 returns null.
     */
    @Override
    public Object getResponse(int operation) {
        Object object = null;
        switch (operation) {
            case 33:
                // User token and id come from shared preferences, defaulting to an empty string
                // and 0 when absent.
                ActiveRequest request = (ActiveRequest)new ActiveRequest((((MyApplication) getApplication()).mShareFileUtils
                        .getString("m_user_token", "")), (((MyApplication) getApplication()).mShareFileUtils
                        .getInt("m_user_id", 0)));
                object = mJsonFactory.getData(
                        "http://www.server.example/api/?actid=33", request, 33);
                break;
            default:
                break;

        }
        return object;
    }

    @Override
    public void onReceiveData(Object object) {
        // Results of any other type are ignored, and rows are appended rather than replaced.
        if (object instanceof ActiveResponse) {
            ActiveResponse response = (ActiveResponse) object;
            mList.addAll(response.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure nothing is done beyond the toast LoadDataTask already shows.
     */
    @Override
    public void overTime() {

    }
}
