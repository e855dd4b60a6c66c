/*
 * Shows a list of friends passed in through the "mFriend" intent extra, lets the user search it,
 * and lets them toggle sharing for each friend. initView builds the list once. getContactList
 * copies the extra, gives each entry a display name and a one-character section header, and sorts
 * it. That same list object is then handed to EzSelectContactAdapter and Sidebar. Row taps come
 * back through onClick(View, int), which either opens a chat with an invitation or adds or removes
 * the friend in realFriendList, and finish hands realFriendList back to the caller as the activity
 * result.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.db.InviteMessgeDao;
import com.bridalin.community.db.UserDao;
import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.ui.adapter.EzSelectContactAdapter;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.Sidebar;
import com.bridalin.community.util.CharacterParser;
import com.bridalin.community.util.EzPinyinComparator;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.Collections;

public class EzSelectContactListActivity extends BaseActivity implements EzSelectContactAdapter.OnItemClickListener{
    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy, so other code
     * can reach refresh while this screen exists.
     */
    public static EzSelectContactListActivity instance;
    private EditText query;
    private ImageButton clearSearch;
    private InputMethodManager inputMethodManager;
    private Sidebar sidebar;
    private ListView listView;
    private EzSelectContactAdapter adapter;
    ArrayList<EzFerindDataModel> contactList = new ArrayList<>();
    /**
     * Friends the user has marked for sharing; this is what finish returns under "realFriendList".
     */
    ArrayList<EzFerindDataModel> realFriendList = new ArrayList<>();
    private boolean hidden;
    private EzPinyinComparator pinyinComparator;
    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    private RelativeLayout rlTitle;
    /**
     * Counts onResume calls and is used only in the log line.
     */
    int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        initView();
    }

    private void initView() {

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        instance = this;

        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        contactList = new ArrayList<EzFerindDataModel>();
        pinyinComparator = new EzPinyinComparator();
        userDao = new UserDao(EzSelectContactListActivity.this);
        //添加搜索栏
        query = (EditText) findViewById(R.id.query);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);
         //搜索框文字变化监听
        query.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // adapter is only assigned further down in initView, so this relies on the field
                // getting no text changes before then. The clear button is shown only while the
                // field holds text.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        //搜索框clearbutton监听
        clearSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
        inviteMessgeDao = new InviteMessgeDao(this);



        // Must run before the adapter is built, because getContactList replaces the contactList
        // reference and the adapter has to receive that new list so both share the same entries
        // and positions.
        getContactList();

        adapter = new EzSelectContactAdapter(this, R.layout.row_contact, contactList,sidebar);

        adapter.setOnItemClickListener(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only rows after the first two get the delete menu; positions 0 and 1 open no menu.
        if(((AdapterView.AdapterContextMenuInfo)menuInfo).position > 1){
            getMenuInflater().inflate(R.menu.delete_contact, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-notifies the adapter each time the screen comes back, so rows are redrawn from the
        // current list contents.
        refresh();


        resumeCount++;
        Log.d("zsx", "onResume()"+resumeCount);
    }

    public void refresh(){
        try {
            // Posted through runOnUiThread so refresh can be called from any thread, for example
            // through instance; when already on the UI thread it runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void getContactList(){
        contactList.clear();
        // ArrayList.clone is shallow, so the list is new but its EzFerindDataModel entries are the
        // same objects as in the list returned for the extra; the nickname and header set below
        // are written on those objects.
        contactList =(ArrayList<EzFerindDataModel>) ((ArrayList) getIntent().getSerializableExtra("mFriend")).clone();
        Log.d("zsx" ,"size = "+contactList.size()+"real size = "+((ArrayList) getIntent().getSerializableExtra("mFriend")).size());
        for(int i=0;i<contactList.size();i++){
        EzFerindDataModel user = contactList.get(i);
        // The display name falls back to user_name when MyChatFragment.getName gives null or only
        // whitespace.
        String name = MyChatFragment.getName(contactList.get(i).user_name);
            if((name==null || "".equals(name.trim()))){
            name = contactList.get(i).user_name;
        }
        String firstLetter;
        String headerName;
        // The header is the upper-cased first character of getSelling's result, so getSelling must
        // return at least one character, since substring(0, 1) throws on an empty string. A result
        // of "wang" gives "W", while one starting with "8" fails the [A-Z] test below and gives
        // "#".
        firstLetter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
        headerName = name;

        user.nickname = headerName;
        if(firstLetter.matches("[A-Z]")){
                contactList.get(i).header = firstLetter.toUpperCase();

        }else{
                    contactList.get(i).header = "#";
            }

        }
        // Sorting happens only after every entry has its nickname and header, so the comparator
        // sees the final values; positions later passed to onClick index this sorted list.
        Collections.sort(contactList, pinyinComparator);
    }

    public void back(View view){
        finish();
    }

    public void deleteContact(final EzFerindDataModel tobeDeleteUser) {

         }
    /**
     * 隐藏软键盘
     */
    void hideSoftKeyboard() {
        // Skips hiding when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN, and
        // needs a focused view because its window token is what hideSoftInputFromWindow acts on.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view, int pos) {
        Log.d("zsx","pos = "+pos);
        // pos indexes contactList, and is_yingshi must be non-null. Any value other than "0" opens
        // a chat carrying the invitation text and then fails both later checks, reaching only the
        // log line.
        if(!contactList.get(pos).is_yingshi.equals("0")){
            Intent intent = new Intent(EzSelectContactListActivity.this, ChatActivity.class);
            intent.putExtra("userId", contactList.get(pos).user_name);
            intent.putExtra("content", "我邀请您开通智慧眼服务 请到智慧眼页面开通");
            startActivity(intent);
        }
        // For "0" entries a tap toggles. An unshared entry joins realFriendList once (checked by
        // equals) and gets isShare true, and the tapped view, which must be a TextView, shows the
        // cancel-share label.
        if(contactList.get(pos).is_yingshi.equals("0") && contactList.get(pos).isShare == false) {
            if(!realFriendList.contains(contactList.get(pos))){
                realFriendList.add(contactList.get(pos));
            }
            contactList.get(pos).isShare = true;
            TextView mShare = (TextView)view;
            mShare.setText("取消分享");
            return;
        }
        // Reached only when the entry is already shared: it leaves realFriendList and its label
        // goes back to the share text. Sharing A and B and then tapping A again leaves only B in
        // the result.
        if (contactList.get(pos).is_yingshi.equals("0")){
            if(realFriendList.contains(contactList.get(pos))){
                realFriendList.remove(contactList.get(pos));
            }
            contactList.get(pos).isShare = false;
            TextView mShare = (TextView)view;
            mShare.setText("分 享");
            return;
        }
        Log.d("zsx", "realFriendList = " + realFriendList.size());
    }

    @Override
    public void finish() {
        // Both the back method and the default back key end here, so the caller receives RESULT_OK
        // with the current realFriendList, which may be empty.
        Intent intent = new Intent();
        Log.d("zsx", "realFriendList = " + realFriendList.size());
        intent.putExtra("realFriendList",realFriendList);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance created before this
        // one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
