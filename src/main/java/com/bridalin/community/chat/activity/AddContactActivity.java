/*
 * Lets the user look up a chat contact by name, and separately opens the phone address book
 * screen. The search button copies the edit text into toAddUsername and calls accessServer(39).
 * LoadDataTask is handed the action id and this activity as its AccessServerInterface.
 * getResponse(39) builds a FindFriendRequest from toAddUsername, and onReceiveData copies the
 * returned list into mList, the list the adapter was built over. An optional "name" intent extra
 * fills the search box in advance.
 */
package com.bridalin.community.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FindFriendRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.FindFriendResponse;
import com.bridalin.community.model.FindFriendModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.FindFriendAdapter;
import com.bridalin.community.ui.chat.AlertDialog;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface {
  
    private EditText editText;
    private Button mBtnAdd;
    private Button searchBtn;
    private InputMethodManager inputMethodManager;
    private String toAddUsername;
    /**
     * The list handed to mAdapter at creation; it is changed in place and then
     * notifyDataSetChanged is called, so the instance given to the adapter stays the one that
     * holds the results.
     */
    private List<FindFriendModel> mList = new ArrayList<FindFriendModel>();
    private ListView mListView;
    private FindFriendAdapter mAdapter;
    public String name;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_add_contact);
        setTitleAndBackListener("",this);
        name = getIntent().getStringExtra("name");
        editText = (EditText) findViewById(R.id.edit_note);
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        searchBtn = (Button) findViewById(R.id.search);
        
        mListView = (ListView) findViewById(R.id.friend_list);
        mAdapter = new FindFriendAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (name != null) {
        	editText.setText(name);
			
		}
        // The add button does no search; it opens AddContactFromAdrBookActivity to match numbers
        // from the device address book.
        mBtnAdd.setOnClickListener(mBtnAddOnClickListener);
        searchBtn.setOnClickListener(searchBtnClickListener);
    }
    private android.view.View.OnClickListener mBtnAddOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		     //搜索手机本地通讯录
    		startActivity(new Intent(context,AddContactFromAdrBookActivity.class));
		}
	};
    
    private android.view.View.OnClickListener searchBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			 searchContact();
			
		}
	};

    public void searchContact() {
        final String name = editText.getText().toString();
        // Stored in a field because getResponse(39) reads it later, when the request is built.
        toAddUsername = name;
        // An empty box opens the AlertDialog screen with a prompt message, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "请输入用户名"));
            return;
        }
        accessServer(39);
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
		int  id = v.getId();
    	switch (id) {
		// title_back is the only id handled; clicks reach here because onCreate registered this
		// activity through setTitleAndBackListener.
		case R.id.title_back:
			onBackPressed();
			break;
	
		}

	}
	@Override
	public void accessServer(int actid) {
	  new LoadDataTask().execute(actid,this,this);
	}
	@Override
	public Object getResponse(int actid) {
		switch (actid) {
		case 39:
			// Only action 39 is handled; any other id yields null.
			FindFriendRequest  andRequest  = new FindFriendRequest(toAddUsername);
			return mJsonFactory.getData("http://www.app.example/api/?actid=39", andRequest, actid);
		default:
			return null;
		}

		
	}
	@Override
	public void onReceiveData(Object object) {
		// FindFriendResponse is tested before BaseResponse, so it takes this branch even if it is
		// a subtype; any other BaseResponse goes to sendBackMessage with code 17.
		if(object instanceof  FindFriendResponse){
		  FindFriendResponse   findFriendResponse  =	(FindFriendResponse) object;
			  // Old results are cleared first, so a null or empty server list leaves the view
			  // empty instead of showing the previous search.
			  mList.clear();
			  if (findFriendResponse.list!=null&& findFriendResponse.list.size()>0) {
				mList.addAll(findFriendResponse.list);
			}
			  mAdapter.notifyDataSetChanged();
			 
		}else if(object instanceof  BaseResponse){
			sendBackMessage(17, object);
		}
	}
	@Override
	public void overTime() {
		
	}

}
