/*
 * Lists saved entries as "title-web_url" rows, each with a delete icon. Tapping the icon records
 * that entry's id and position in fields and opens a confirmation dialog. Confirming removes the
 * entry from the local list, refreshes the rows and starts request 29 through LoadDataTask with
 * this adapter as the AccessServerInterface. getResponse builds that request, and onReceiveData
 * shows a toast for the delete response.
 */
package com.bridalin.community.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.CollectDelRequest;
import com.bridalin.community.json.response.CollectDelResponse;
import com.bridalin.community.model.CollectListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CollectTypeActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CollectListAdapter extends BaseAdapter implements
		AccessServerInterface {

	List<CollectListModel> list;
	CollectTypeActivity context;
	/**
	 * id and index are set on the last delete tap and read when the dialog is confirmed, so the
	 * dialog acts on the row tapped last.
	 */
	private int id;
	private int index;
	private JsonFactory mJsonFactory;

	public CollectListAdapter(List<CollectListModel> list,
			CollectTypeActivity context) {
		super();
		this.list = list;
		this.context = context;
		// Requests reuse the activity's JsonFactory.
		mJsonFactory = context.mJsonFactory;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public CollectListModel getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			// A recycled view is reused as is; the text and click listener are set again on each
			// call, so the listener captures the current position.
			view = View.inflate(context, R.layout.item_collect, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.item_collect_title);
		ImageView del = (ImageView) view.findViewById(R.id.item_collect_del);
		tv.setText(list.get(position).title + "-"
				+ list.get(position).web_url);
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty id string becomes 0; any other string is parsed as an int.
				if (!list.get(position).id.equals("")) {
					id = Integer.parseInt(list.get(position).id);
				} else {
					id = 0;
				}
				index = position;
				dialog(list.get(position).title);
			}
		});
		return view;
	}

	@Override
	public void accessServer(int actionId) {

		// The action id, the activity and this adapter go to LoadDataTask, and this adapter
		// supplies getResponse and onReceiveData for the request.
		new LoadDataTask().execute(actionId, context, this);

	}

	@Override
	public Object getResponse(int actionId) {
		Object object = null;
		switch (actionId) {
		case 29:
			// User id and token come from the application's stored preferences, defaulting to 0
			// and an empty string; id is the value recorded by the last delete tap.
			object = mJsonFactory.getData(
					"http://api.community.example/api/?actid=29",
					new CollectDelRequest(((MyApplication) context
							.getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) context
							.getApplication()).mShareFileUtils.getString(
							"m_user_token", ""), id), 29);
			break;
		// Any other action id returns null.
		default:
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object response) {
		if (response instanceof CollectDelResponse) {
			CollectDelResponse mResponse = (CollectDelResponse) response;
			// Any status other than 2 shows the success toast; status 2 shows nothing.
			if (mResponse.status != 2) {
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
			}

		}

	}
	
	/**
	 * 删除弹窗
	 * 
	 * @param title
	 */
	protected void dialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您确定要删除" + title);
		builder.setTitle("删除");
		builder.setIcon(null);
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The entry leaves the list and the rows refresh before the server request is
				// started.
				list.remove(index);
				notifyDataSetChanged();
				dialog.dismiss();
				accessServer(29);
			}
		});
		builder.setNegativeButton("稍等一会", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Nothing happens when a request times out.
	 */
	@Override
	public void overTime() {

	}

}
