/*
 * Lists the two fixed change categories held in chaneList and opens ChangeActivity for the tapped
 * one. The intent carries the position as "type", the customer id received under "customId", the
 * category name, and a change-type code chosen by position.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

/**
 * 变更列表
 */
public class ChangeListActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView lvTitles;
	/**
	 * Order matters: position 0 maps to code "GCBG" and every other position to "ZCBG" in the
	 * click handler.
	 */
	private String[] chaneList = {"工程变更","主材变更"};
	private String customId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construct);
		setTitleAndBackListener("变更", this);
		customId = getIntent().getStringExtra("customId");
		lvTitles = (ListView) findViewById(R.id.my_list);
        ChangeListAdapter adapter = new ChangeListAdapter();
        lvTitles.setAdapter(adapter);
        lvTitles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(ChangeListActivity.this,ChangeActivity.class);
                // For index 1 the intent gets type 1, the name 主材变更 and the code ZCBG.
                intent.putExtra("type", position);
                intent.putExtra("customId", customId);
                intent.putExtra("changeName", chaneList[position]);
                if(position == 0) {
                    intent.putExtra("changeType", "GCBG");
                }else {
                    intent.putExtra("changeType", "ZCBG");
                }
                startActivity(intent);
            }
        });
	}

	/**
	 * Handles the title back button, since this activity is passed as the listener to
	 * setTitleAndBackListener.
	 */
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
		
	/**
	 * Sized by chaneList.length, so adding a category here also adds a row, but the click
	 * handler's code mapping must then be extended to match.
	 */
	class ChangeListAdapter extends BaseAdapter {   
		@Override
		public int getCount() {
			return chaneList.length;
		}

		@Override
		public Object getItem(int position) {
			return chaneList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChangeListActivity.this).inflate(
						R.layout.item_construct, null);
				holder = new ViewHolder();    			
				holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
				convertView.setTag(holder);
			} else {
                holder = (ViewHolder) convertView.getTag();
            }
			String str = chaneList[position];
			holder.itemName.setText(str);
			return convertView;
		}

		class ViewHolder {
			TextView itemName;
		}
	}
	
	
	
}
