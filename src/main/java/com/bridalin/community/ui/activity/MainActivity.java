/*
 * Hosts the app's four bottom tabs and keeps the login session and chat alerts in step with them.
 * onCreate builds the four fragments into the static fragment array and registers the chat message
 * listener. When an account and password are stored, it also starts login request 14, which
 * LoadDataTask runs using getResponse and delivers to onReceiveData. The radio group listener maps
 * each checked button to an index into that array and swaps the visible fragment, with
 * currentTabIndex tracking the one shown. Incoming chat messages are filtered and passed to the
 * notifier, then a Handler refreshes the unread dot and, on tab 3, the chat list.
 */
package com.bridalin.community.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.LoginRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.service.PushZhiHuiReceiver;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.chat.EaseNotifier;
import com.bridalin.community.ui.fragment.HomeFragment;
import com.bridalin.community.ui.fragment.InformationFragment;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{

	/**
	 * Indexed by tab as filled in onCreate: 0 MineFragment, 1 HomeFragment, 2 InformationFragment,
	 * 3 MyChatFragment; it is static and public, so it is reachable outside this activity and is
	 * replaced each time onCreate runs.
	 */
	public static Fragment[] fragment;
	/**
	 * Starts true and is set to false in onDestroy; being static, the value outlives this activity
	 * instance.
	 */
	public static boolean flag=true;

	/**
	 * Tab chosen by the latest radio check; if checkedId matches no case, it keeps its previous
	 * value.
	 */
	private int index;


	private boolean isConflict = false;
	/**
	 * Index of the fragment currently shown; being static, it starts at 0 and keeps its value
	 * across activity instances in the same process.
	 */
	public static int currentTabIndex;

	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";
	public static final String MESSAGE_RECEIVED_ACTION = "com.bridalin.ziyuanhuishou.MESSAGE_RECEIVED_ACTION";

	private RadioGroup mRadioGroup;

	private RadioButton mRadioHome;

	private RadioButton mRadioCom;

	private RadioButton mRadioSort;

	private RadioButton mRadioETalk;
	
	private MineFragment minefragment;

	/**
	 * Static so the unread-message dot can be toggled from outside this activity; assigned in
	 * onCreate.
	 */
	public static ImageView mImgRemindPoint;
	public static ImageView ivInfoRemind;
	
	private MyChatFragment myChatFragment;

	private HomeFragment homeFragment;

	private static final String TAG = "MainActivity";
	/**
	 * Initialised with this activity in onCreate and reset in onResume; it receives only the
	 * messages kept by the filter in onMessageReceived.
	 */
	private EaseNotifier notifier=new EaseNotifier();

	public static InformationFragment infoFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the notification with id 1 whenever the main screen is created.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
		// Registered before the layout is set and removed again in onDestroy.
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
		setContentView(R.layout.activity_main);
		notifier.init(this);
		mRadioGroup = (RadioGroup) findViewById(R.id.bottom_group);
		mImgRemindPoint = (ImageView) findViewById(R.id.img_remind);
		ivInfoRemind = (ImageView) findViewById(R.id.img_remin);
		mRadioHome = (RadioButton) findViewById(R.id.radio_home);
		mRadioCom = (RadioButton) findViewById(R.id.radio_com);
		mRadioSort = (RadioButton) findViewById(R.id.radio_sort);
		mRadioETalk = (RadioButton) findViewById(R.id.radio_mine);
		if(minefragment==null){
			minefragment = new MineFragment();
		}
		homeFragment = new HomeFragment();
		infoFragment = new InformationFragment();
		myChatFragment = new MyChatFragment();
		// The order here fixes what each radio button shows: radio_home→0 (MineFragment),
		// radio_com→1, radio_sort→2, radio_mine→3.
		MainActivity.fragment = new Fragment[] { minefragment,homeFragment,infoFragment,myChatFragment};

		mRadioGroup.setOnCheckedChangeListener(listener);
		// Login is only retried when both the stored account and the stored password are
		// non-empty; the reply is handled in onReceiveData.
		if(!UserInfoUtil.getUserAccount().equals("")&&!UserInfoUtil.getUserPw().equals("")){
			accessServer(14);//登录
		}
		// A stored isMissInfo of 1 shows the info tab's dot; checking radio_sort resets it to 0.
		if(((MyApplication)getApplication()).mShareFileUtils.getInt("isMissInfo", 0)==1){
			ivInfoRemind.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Shows the dot when the chat manager reports any unread message and hides it otherwise;
     * INVISIBLE keeps its space in the layout.
     */
    public void updateUnreadLabel() {
    	if(getUnreadMsgCountTotal()>0){
    		mImgRemindPoint.setVisibility(View.VISIBLE);
		}else{
			mImgRemindPoint.setVisibility(View.INVISIBLE);
		}
        //刷新bottom bar消息未读数
        
    
    }
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

	/**
	 * Builds one transaction that hides each non-null entry of the fragment array that is not yet
	 * added, then commits it; entries that are already added are left untouched.
	 */
	public void hideFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (MainActivity.fragment[0] != null
				&& !MainActivity.fragment[0].isAdded()) {
			transaction.hide(MainActivity.fragment[0]);
		}
		if (MainActivity.fragment[2] != null
				&& !MainActivity.fragment[2].isAdded()) {
			transaction.hide(MainActivity.fragment[2]);
		}
		if (MainActivity.fragment[1] != null
				&& !MainActivity.fragment[1].isAdded()) {
			transaction.hide(MainActivity.fragment[1]);
		}
		if (MainActivity.fragment[3] != null
				&& !MainActivity.fragment[3].isAdded()) {
			transaction.hide(MainActivity.fragment[3]);
		}
		transaction.commit();
	}
	
	/**
	 * Each case sets the tab index and resets all four button backgrounds, so that only the
	 * checked button uses its "down" drawable; index depends only on checkedId, because an
	 * unconditional assignment follows each inner check.
	 */
	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			switch (checkedId) {
			case R.id.radio_com:
				if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment)) {
					index = 1;
				}
				index = 1;
				mRadioHome
						.setBackgroundResource(R.drawable.tab_home_home_up);
				mRadioCom
						.setBackgroundResource(R.drawable.tab_home_community_down);
				mRadioSort
						.setBackgroundResource(R.drawable.tab_sort_home_up);
				mRadioETalk
						.setBackgroundResource(R.drawable.tab_home_mine_up);
				break;
			case R.id.radio_home:
				// When no token is stored, this re-checks radio_home and opens LoginActivity;
				// index still becomes 0 below, so MineFragment is shown behind the login screen.
				if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment)) {
					if(!((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", "").equals("")){
						index = 0;
					}else{
						mRadioGroup.check(R.id.radio_home);
						Intent intent = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					
				}
				index = 0;
				mRadioHome
						.setBackgroundResource(R.drawable.tab_home_home_down);
				mRadioCom
						.setBackgroundResource(R.drawable.tab_home_community_up);
				mRadioSort
						.setBackgroundResource(R.drawable.tab_sort_home_up);

				mRadioETalk.setBackgroundResource(R.drawable.tab_home_mine_up);
				break;
			case R.id.radio_sort:
				if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof InformationFragment)) {
					index = 2;
				}
				index = 2;
				// Opening the info tab clears both the dot and the stored isMissInfo flag, so the
				// dot stays hidden on the next launch too.
				ivInfoRemind.setVisibility(View.INVISIBLE);
				((MyApplication)getApplication()).mShareFileUtils.setInt("isMissInfo", 0);
				mRadioHome
						.setBackgroundResource(R.drawable.tab_home_home_up);
				mRadioCom
						.setBackgroundResource(R.drawable.tab_home_community_up);
				mRadioSort
						.setBackgroundResource(R.drawable.tab_sort_home_down);
				mRadioETalk.setBackgroundResource(R.drawable.tab_home_mine_up);
				break;
			case R.id.radio_mine:
				if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof MyChatFragment)) {
					index = 3;
				}
				index = 3;
				mRadioHome
						.setBackgroundResource(R.drawable.tab_home_home_up);
				mRadioCom
						.setBackgroundResource(R.drawable.tab_home_community_up);
				mRadioSort
						.setBackgroundResource(R.drawable.tab_sort_home_up);
				mRadioETalk.setBackgroundResource(R.drawable.tab_home_mine_down);
				break;
			}

			// A switch happens only when the tab changed: the current fragment is hidden, and the
			// target is added to R.id.content on first use and then shown. For example, going from
			// 0 to 2 hides fragment[0] and adds InformationFragment once, while later visits to 2
			// only show it.
			if (currentTabIndex != index) {
				trx = getSupportFragmentManager().beginTransaction();
				trx.hide(MainActivity.fragment[currentTabIndex]);
				if (!MainActivity.fragment[index].isAdded()) {
					trx.add(R.id.content, MainActivity.fragment[index]);
				}
				trx.show(MainActivity.fragment[index]).commit();
			}
			// This is recorded even when unchanged, so the next check compares against the tab
			// actually visible.
			currentTabIndex = index;
		}

	};
	
	//首页Button
	public void BackHome()
	{
		// Checking radio_home runs the listener above, including its token check, whenever another
		// tab was checked.
		mRadioGroup.check(R.id.radio_home);
	}
	
	/**
	 * Writes nothing to outState and skips super, so the fragment manager's state is not saved;
	 * after recreation, onCreate builds fresh fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, this,this);
	}


	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		case 14:
			LoginRequest request = new LoginRequest(UserInfoUtil.getUserAccount(), UserInfoUtil.getUserPw());
			response = mJsonFactory.getData("http://www.community-host.example/api/?actid=14", request, 14);
			break;
		}
		return response;
	}


	@Override
	public void onReceiveData(Object response) {
		if(response instanceof LoginResponse){
			LoginResponse res = (LoginResponse)response;
			mDbSourceManager.saveUserId(res.user_id);
			mDbSourceManager.saveUserCommunityId(res.user_id, res.community_id);
			mDbSourceManager.saveUserCommunityName(res.user_id, res.community_name);
			((MyApplication)getApplication()).mShareFileUtils.setInt("m_user_id", res.user_id);
			((MyApplication)getApplication()).mShareFileUtils.setString("m_user_token", res.token);
			((MyApplication)getApplication()).mShareFileUtils.setInt("cloud_manager_competence", res.cloud_manager_competence);
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			Log.e(TAG, ""+!(((MyApplication)getApplication()).mShareFileUtils.getString(
					"m_user_token", "").equals("")));
			if (!(((MyApplication)getApplication()).mShareFileUtils.getString(
					"m_user_token", "").equals(""))) {
				if(minefragment==null){
					minefragment = new MineFragment();
				}
				if (!minefragment.isAdded()) {
					trx.add(R.id.content, minefragment);
				}
				trx.commit();
			}else{
				mRadioGroup.check(R.id.radio_home);
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}else if(response instanceof BaseResponse){
			sendBackMessage(17, response);
		}

	}

	@Override
	public void onClick(View view) {
		view.getId();
		
	}
	
	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long exitTime=0;
	
	/**
	 * 双击退出程序的方法
	 */
	public void ExitApp(){

		// Two presses within 1500 ms exit the app: a press after a longer gap shows the hint and
		// records the time. For example, presses at 10000 and 11200 differ by 1200, so the second
		// one broadcasts com.bridalin.community.ExitApp and finishes; a gap of 2000 would just
		// show the hint again.
		if(System.currentTimeMillis() - exitTime>1500){
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}else{
			Intent intent = new Intent();
			intent.setAction("com.bridalin.community.ExitApp");
			sendBroadcast(intent);
			MainActivity.this.finish();
		}
	}
	@Override
	public void onBackPressed() {
		ExitApp();
	}
	/**
	 * Group messages whose em_at_list names the current user or ALL mark that group as @-me in
	 * shared prefs. Text messages with isRedPacket equal to isPhone, sent by someone else and
	 * whose phone attribute is not the current account, are deleted from their conversation
	 * instead of notified. Every other message goes to the notifier.
	 */
	EMMessageListener msgListener = new EMMessageListener() {

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				List<EMMessage> toNotify = new ArrayList<EMMessage>();
				for (EMMessage message : messages) {
					if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						//收到群消息
						try {
							// em_at_list is first read as a JSON array; if that throws
							// HyphenateException, the catch reads it as a single string naming one
							// user or ALL.
							JSONArray arr = message.getJSONArrayAttribute("em_at_list");
							for (int i = 0; i < arr.length(); i++) {
								String everyJson = null;
								try {
									everyJson = arr.getString(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// equals is called on the current user's name, so a null entry
								// left by a failed getString simply does not match.
								if (EMClient.getInstance().getCurrentUser().equals(everyJson) || "ALL".equalsIgnoreCase(everyJson)) {
									//是@全员或者@你的消息
									//标记为是@我的消息
									Log.e("", "rt" + message.getTo());
									((MyApplication)getApplication()).mShareFileUtils.setAtMeGroups(message.getTo(), true);
									Log.e("", "we" + ((MyApplication)getApplication()).mShareFileUtils.getAtMeGroups(message.getTo()));
								}
							}
						} catch (HyphenateException e) {
							String itWasAtMe = message.getStringAttribute("em_at_list", null);
							//判断是否是@我,目前只支持单个@我，有待支持多个@我
							if (EMClient.getInstance().getCurrentUser().equals(itWasAtMe) || "ALL".equalsIgnoreCase(itWasAtMe)) {
								//标记为是@我的消息
								((MyApplication)getApplication()).mShareFileUtils.setAtMeGroups(message.getTo(), true);
							}
						}
					}
					if (message.getType() == EMMessage.Type.TXT) {
						String type = message.getStringAttribute("isRedPacket","NO");
						if (type.equals("isPhone") && !message.getFrom().equals(UserInfoUtil.getUserAccount())&&!message.getStringAttribute("phone", "NO").equals(UserInfoUtil.getUserAccount())) {
							//红包消息
							EMClient.getInstance().chatManager().getConversation(message.getTo()).removeMessage(message.getMsgId());
						} else {
							toNotify.add(message);
						}
					} else {
						toNotify.add(message);
					}
				}
				if (!toNotify.isEmpty()) {
					notifier.onNewMesg(toNotify);
				}
				// Posted even when nothing was notified, for example when every message was
				// deleted, so the unread dot is refreshed after every batch.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {

			}

			@Override
			public void onMessageReadAckReceived(List<EMMessage> messages) {
				// Marks each non-null message in the batch as acked.
				for (EMMessage msg : messages) {
					if (msg != null) {
						msg.setAcked(true);
					}
				}
			}

			@Override
			public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			}
			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		};
        /**
         * Created together with the activity on the main thread, so updateUnreadLabel and the chat
         * list refresh run there; the list is refreshed only while tab 3 (MyChatFragment) is
         * showing.
         */
        private Handler handler = new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    updateUnreadLabel();
						if(currentTabIndex==3){
							//如果当前页面是消息列表，则更新消息列表
							myChatFragment.updateList();
						}
                }
            }
        };
	@Override
	protected void onResume() {
		super.onResume();
		getSupportFragmentManager().beginTransaction();
		// Every return to this screen without a stored token opens LoginActivity, after which the
		// dot is refreshed and the notifier is reset.
		if (((MyApplication)getApplication()).mShareFileUtils.getString(
				"m_user_token", "").equals("")) {
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		updateUnreadLabel();
		notifier.reset();
	}
	@Override
	protected void onDestroy() {
		// Empties the static payloadData buffer of PushZhiHuiReceiver before teardown; afterwards
		// the message listener is removed and flag is cleared.
		PushZhiHuiReceiver.payloadData.delete(0, PushZhiHuiReceiver.payloadData.length());
		super.onDestroy();
		EMClient.getInstance().chatManager().removeMessageListener(msgListener);
		flag=false;
	}
	@Override
	public void overTime() {
		
	}
}
