/*
 * Shows the browsing history stored in the local database as a list, using the same
 * CommunityAdapter as for community data. onCreate reads every stored record through
 * mDbSourceManager, converts each one to a CommunityModel in mList and binds the list to the
 * ListView. Tapping a row opens CommunityActivity for that community. A long press or the title's
 * right icon asks for confirmation before deleting one record or all records. After a deletion the
 * list is rebuilt and a new adapter is set.
 */
package com.bridalin.community.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.ui.adapter.CommunityAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private ImageView mRight;
    /**
     * Backs the adapter, so a ListView position indexes straight into this list in both click
     * listeners.
     */
    private List<CommunityModel> mList = new ArrayList<CommunityModel>();
    private CommunityAdapter mAdapter;
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the id and name of the tapped row are sent to CommunityActivity as extras.
            Intent i = new Intent(RecordActivity.this, CommunityActivity.class);
            CommunityModel communityModel = mList.get(position);
            i.putExtra("id", communityModel.id);
            i.putExtra("name", communityModel.name);
            startActivity(i);
        }
    };

    AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Returning true consumes the long press, so the item click listener does not
            // run when the finger lifts.
            dialog(mList.get(position).id);
            return true;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);
        setTitleAndBackListener("浏览记录", this);
        mListView = (ListView) findViewById(R.id.my_list);
        mRight = (ImageView) findViewById(R.id.title_right);
        mRight.setOnClickListener(this);
        // Records come back in the order getCommunity returns them, and that order is kept in the
        // list.
        List<CommunityDbModel> mDbModels = mDbSourceManager.getCommunity();

        // Field names differ between the two models: department maps to department_count, discuss
        // to discuss_count and pearson to fellow_count.
        for (CommunityDbModel communityDbModel : mDbModels) {
            CommunityModel communityModel = new CommunityModel();
            communityModel.content = communityDbModel.content;
            communityModel.id = communityDbModel.id;
            communityModel.department_count = communityDbModel.department;
            communityModel.discuss_count = communityDbModel.discuss;
            communityModel.fellow_count = communityDbModel.pearson;
            communityModel.img_url = communityDbModel.img_url;
            // The stored time is text. It is trimmed and parsed as a long, so a null or
            // non-numeric value throws here.
            communityModel.time = Long.parseLong(communityDbModel.time.trim());
            communityModel.name = communityDbModel.name;
            mList.add(communityModel);
        }
        mAdapter = new CommunityAdapter(this, mList);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(listener);
        mListView.setOnItemLongClickListener(longListener);
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes the record id rather than the row position, so the database delete is keyed on id.
     */
    private void dialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除此记录吗吗？");

        builder.setTitle("删除");

        builder.setIcon(null);

        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After the delete, the list is reloaded from the database rather than one row
                // being removed, so it always matches what is stored.
                mDbSourceManager.deleteUserCommunity(id);
                List<CommunityDbModel> mDbModels = mDbSourceManager.getCommunity();
                mList.clear();
                for (CommunityDbModel communityDbModel : mDbModels) {
                    CommunityModel communityModel = new CommunityModel();
                    communityModel.content = communityDbModel.content;
                    communityModel.id = communityDbModel.id;
                    communityModel.department_count = communityDbModel.department;
                    communityModel.discuss_count = communityDbModel.discuss;
                    communityModel.fellow_count = communityDbModel.pearson;
                    communityModel.img_url = communityDbModel.img_url;
                    communityModel.time = Long.parseLong(communityDbModel.time.trim());
                    communityModel.name = communityDbModel.name;

                    mList.add(communityModel);
                }
                // A fresh adapter is set on the same mList instead of notifying the old one. Both
                // approaches show the new contents.
                mAdapter = new CommunityAdapter(RecordActivity.this, mList);
                mListView.setAdapter(mAdapter);
                dialog.dismiss();
            }
        });


        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    private void deletrAlldialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除所有记录吗吗？");

        builder.setTitle("删除");

        builder.setIcon(null);
        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The overload without an id deletes every record. The list is then emptied
                // locally instead of being refilled from the database.
                mDbSourceManager.deleteUserCommunity();
                mDbSourceManager.getCommunity();
                mList.clear();

                mAdapter = new CommunityAdapter(RecordActivity.this, mList);
                mListView.setAdapter(mAdapter);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * The back view leaves the screen and the right title icon opens the delete-all confirmation.
     * Other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                deletrAlldialog();
                break;
        }
    }
}
