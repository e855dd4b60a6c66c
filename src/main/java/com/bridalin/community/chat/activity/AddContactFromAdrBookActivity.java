/*
 * Reads phone numbers from the device contacts and the SIM card, sends them to the server as
 * action 43, and lists the returned entries ranked by status. onCreate shows a progress dialog and
 * fills mAddrBookContactsList off the main thread in getLocalContacts. It then calls
 * accessServer(43) from onPostExecute, so getParam sees the finished list. onReceiveData gives
 * each returned entry a user_status of 0, 1 or 2 and appends the valid ones to mContactsList. It
 * then saves them through ContactsDao, reads them back and shows them sorted by ComparatorValues.
 * Typing in the search box filters mContactsList by name, and clearing the box reloads the saved
 * list.
 */
package com.bridalin.community.chat.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridalin.community.json.ServerSetting;
import com.bridalin.community.MyApplication;
import com.bridalin.community.db.ContactsDao;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ContactstListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ContactsListResponse;
import com.bridalin.community.model.Contacts;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.AddressBookAdpter;
import com.bridalin.community.util.ValidateUtil;
import com.bridalin.zhihuiguanjia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContactFromAdrBookActivity extends BaseActivity implements AccessServerInterface {
	/**
	 * Only name, number and contact id are fetched from the phone data table; getLocalContacts
	 * looks up their column indexes by these same names.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID };
	/**
	 * mContactsList holds classified server entries and is appended to on each response, with
	 * nothing here clearing it. mAddrBookContactsList holds the validated local numbers sent to
	 * the server. mFiltContactsList is a scratch list for search results and is cleared on every
	 * text change.
	 */
	private ArrayList<Contacts> mContactsList = new ArrayList<Contacts>();;
	private ArrayList<Contacts> mAddrBookContactsList = new ArrayList<Contacts>();;
	private ArrayList<Contacts> mFiltContactsList = new ArrayList<Contacts>();;
	private AddressBookAdpter mAddressBookAdpter;
	private ListView mListView;
	private Button mBtnCancle;
	private EditText mEditSearch;
	private ProgressDialog mProgressDialog;
	private ContactsDao mContactsDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact_from_adrbook);
		// The dialog is shown before the local read starts and is dismissed in onReceiveData or
		// overTime once the server answers.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("正在获取数据请稍候");
		mProgressDialog.setProgressStyle(R.style.Theme_myDialog);
		mContactsDao = new ContactsDao(context);
		initView();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (mProgressDialog != null) {
					mProgressDialog.show();
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs on a background thread so the contact provider queries stay off the main
				// thread; it only fills mAddrBookContactsList.
				getLocalContacts();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the main thread after the read has finished, so the request built in
				// getResponse(43) includes every collected number.
				accessServer(43);
			}
		}.execute();
	}

	private void initView() {
		mBtnCancle = (Button) findViewById(R.id.btn_cancel);
		mListView = (ListView) findViewById(R.id.listview);
		mEditSearch = (EditText) findViewById(R.id.edit_note);
		mBtnCancle.setOnClickListener(mBtnCancleOnClickListener);

		mAddressBookAdpter = new AddressBookAdpter(context);
		mListView.setAdapter(mAddressBookAdpter);
		mEditSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				mFiltContactsList.clear();
				// A non-empty query matches names case-sensitively with String.contains: typing
				// "An" keeps "Anna" but not "anna". The matches are then sorted by status.
				if (arg0 != null && !arg0.toString().equals("")) {
					for (Contacts c : mContactsList) {

						if (c.name.contains(arg0)) {
							mFiltContactsList.add(c);
						}
					}
					ArrayList<Contacts> data = mFiltContactsList;
					Collections.sort(data, new ComparatorValues());
					mAddressBookAdpter.updateListData(data);
					mAddressBookAdpter.notifyDataSetChanged();
				} else {
					// Empty text restores the full list by reading it again from ContactsDao, not
					// from mContactsList.
					ArrayList<Contacts> data = mContactsDao.getContactList();
					Collections.sort(data, new ComparatorValues());
					mAddressBookAdpter.updateListData(data);
					mAddressBookAdpter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	
	/**
	 * Sends action 43 again through AsyncHttpClient, as the form fields name and actid, after the
	 * accessServer(43) call on its first line. The "list" field of the response is parsed with
	 * Gson and goes through the same status rules as onReceiveData.
	 */
	private  void initContacts(){
		accessServer(43);
		AsyncHttpClient  client  = new AsyncHttpClient();
		RequestParams   params = new RequestParams();
		params.put("name",getParam());
		params.put("actid","43");
		client.post(ServerSetting.url("http://www.app.example/api?actid=43"),params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				super.onFailure(arg0, arg1, arg2, arg3);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgressDialog != null) {
					// onFinish runs after both success and failure, so the dialog is closed either
					// way.
					mProgressDialog.dismiss();
				
				}
			}
			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				super.onSuccess(arg0, arg1, arg2);
				try {
					// The body bytes are decoded as UTF-8 before JSON parsing.
					String    result  = new String(arg2,"UTF-8");
					Log.i("result----------------<",""+result);
					JSONObject    object  = new JSONObject(result);
					String    list = "";
					if(object.has("list")){
						list = object.getString("list");
					}
					Gson   gson = new Gson();
					ArrayList<Contacts>	  contactsList  =	gson.fromJson(list, new TypeToken<List<Contacts>>(){}.getType());
			  	 
			  	 for (Contacts   contacts  : contactsList) {
			  		//如果用户名为null,但有电话号码的,同样也是显示，可以邀请
			  		if(null==contacts.username||contacts.username.equals("null")||contacts.username.equals("")){
			  			contacts.username  = "";
			  			contacts.user_status = "0";
			  		}else{
			  			//检查以前是否加过好友
			  			if(null!=contacts.username&&!contacts.username.equals("null")&&!contacts.username.equals("")){
			  				if(MyApplication.getInstance().getContactList().containsKey(contacts.username)){
			  					contacts.user_status = "1";
			  				}else{
			  					//检查是否是自己
			  					String myName = MyApplication.getInstance().getUserName();
			  					if(myName.equals(contacts.username)){
			  						contacts.user_status = "1";
			  					}else{
			  						contacts.user_status = "2";
			  					}
			  					
			  				}
			  				
			  			}
			  			
			  			
			  		}
			  		if(null!=contacts.name&&!contacts.name.equals("")&&null!=contacts.tel&&!contacts.tel.equals("")){
			  			mContactsList.add(contacts);
			  		}
				
				}
			  	 
				mContactsDao.saveContactList(mContactsList);
				ArrayList<Contacts> data = mContactsDao.getContactList();
				Collections.sort(data, new ComparatorValues());
				mAddressBookAdpter.updateListData(data);
				mAddressBookAdpter.notifyDataSetChanged();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private String getParam() {
		String  param  = "";
		for (Contacts c : mAddrBookContactsList) {
			param += c.name + "@@@" + c.tel + ",";
		}
		if (param.isEmpty()) {
			return param;
		}
		return param.substring(0,param.length()-1);
	}

	/**
	 * Sorts by user_status numerically in descending order, so statuses 0, 2, 1 come out as 2, 1,
	 * 0. Every user_status must be a decimal integer string, or Integer.parseInt throws.
	 */
	public static final class ComparatorValues implements Comparator<Contacts> {
		@Override
		public int compare(Contacts lhs, Contacts rhs) {
			int r1 = Integer.parseInt(lhs.user_status);
			int r2 = Integer.parseInt(rhs.user_status);
			if (r1 < r2) {
				return 1;
			} else if (r1 > r2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Reads phone contacts first and then SIM contacts into mAddrBookContactsList, normalising the
	 * numbers from both sources in the same way.
	 */
	private void getLocalContacts() {
		// 得到手机通讯录联系人信息
		ContentResolver resolver = context.getContentResolver();

		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
		if (phoneCursor != null) {
			int nameIndex = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
			int numberIndex = phoneCursor.getColumnIndex(Phone.NUMBER);
			int contactid_index = phoneCursor.getColumnIndex(Phone.CONTACT_ID);
			while (phoneCursor.moveToNext()) {
				// The try wraps each row separately, so a row whose number is null, which throws
				// on contains, is skipped without ending the loop.
				try {
					Contacts contact = new Contacts();
					contact.user_id = phoneCursor.getString(contactid_index);
					contact.name = phoneCursor.getString(nameIndex);
					contact.tel = phoneCursor.getString(numberIndex);
					// Removes the +86 prefix and all spaces before validation: "+86 123 4567"
					// becomes "1234567". Only numbers that ValidateUtil.isMobileNumber accepts are
					// kept.
					if (contact.tel.contains("+86")) {
						contact.tel = contact.tel.replace("+86", "");
					}
					if (contact.tel.contains(" ")) {
						contact.tel = contact.tel.replace(" ", "");
					}
					if (ValidateUtil.isMobileNumber(contact.tel)) {
						mAddrBookContactsList.add(contact);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			phoneCursor.close();
		}

		// 获取sim卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		// SIM contacts come from the icc/adn provider with the columns _id, name and number; a
		// null cursor skips this source.
		Cursor simContactCursor = resolver.query(uri, new String[] { "_id", "name", "number" }, null, null, null);
		if (simContactCursor != null) {

			int nameIndex = simContactCursor.getColumnIndex("name");
			int numberIndex = simContactCursor.getColumnIndex("number");
			int contactid_index = simContactCursor.getColumnIndex("_id");
			while (simContactCursor.moveToNext()) {
				try {
					Contacts contact = new Contacts();
					contact.user_id = simContactCursor.getString(contactid_index);
					contact.name = simContactCursor.getString(nameIndex);
					contact.tel = simContactCursor.getString(numberIndex);
					if (contact.tel.contains("+86")) {
						contact.tel = contact.tel.replace("+86", "");
					}
					if (contact.tel.contains(" ")) {
						contact.tel = contact.tel.replace(" ", "");
					}
					if (ValidateUtil.isMobileNumber(contact.tel)) {
						mAddrBookContactsList.add(contact);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			simContactCursor.close();
		}
	}

	private View.OnClickListener mBtnCancleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	@Override
	public void accessServer(int actid) {
	   new LoadDataTask().execute(actid,this,this);
		
	}
	@Override
	public Object getResponse(int actid) {
	   switch (actid) {
	case 43:
		ContactstListRequest  contactsRequest = new ContactstListRequest(getParam());
		return mJsonFactory.getData("http://www.app.example/api/?actid=43", contactsRequest, actid);
	default:
		return null;
	}
		
	}
	@Override
	public void onReceiveData(Object object) {
		// The dialog is closed for every result type, including the ones passed to
		// sendBackMessage.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	   
		if(object instanceof ContactsListResponse){
			ContactsListResponse contactsListResponse =(ContactsListResponse) object;
			// An empty list changes nothing on screen, and the previous contents stay.
			if(contactsListResponse.list.size()>0){
					 for (Contacts	  contacts : contactsListResponse.list) {
				  		//如果用户名为null,但有电话号码的,同样也是显示，可以邀请
				  		if(null==contacts.username||contacts.username.equals("null")||contacts.username.equals("")){
				  			contacts.username  = "";
				  			contacts.user_status = "0";
				  		}else{
				  			//检查以前是否加过好友
				  			if(null!=contacts.username&&!contacts.username.equals("null")&&!contacts.username.equals("")){
				  				// Status 1 means the username is already a key in the
				  				// application's contact map, or equals the signed-in user's own
				  				// name; every other username gets status 2.
				  				if(MyApplication.getInstance().getContactList().containsKey(contacts.username)){
				  					contacts.user_status = "1";
				  				}else{
				  					//检查是否是自己
				  					String myName = MyApplication.getInstance().getUserName();
				  					if(myName.equals(contacts.username)){
				  						contacts.user_status = "1";
				  					}else{
				  						contacts.user_status = "2";
				  					}
				  					
				  				}
				  				
				  			}
				  			
				  			
				  		}
				  		// Only entries with a non-empty name and phone number are kept for
				  		// display.
				  		if(null!=contacts.name&&!contacts.name.equals("")&&null!=contacts.tel&&!contacts.tel.equals("")){
				  			mContactsList.add(contacts);
				  		}
					
					}
					// The list is written through ContactsDao and read back, so the screen shows
					// what getContactList returns rather than mContactsList itself.
					mContactsDao.saveContactList(mContactsList);
					ArrayList<Contacts> data = mContactsDao.getContactList();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					Collections.sort(data, new ComparatorValues());
					mAddressBookAdpter.updateListData(data);
					mAddressBookAdpter.notifyDataSetChanged();
				 }
		}else if (object instanceof  BaseResponse) {
			 sendBackMessage(17, object);
	    }	
		
	}
	@Override
	public void overTime() {
		// On timeout only the dialog is closed; the list stays as it was.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		
	}

}
