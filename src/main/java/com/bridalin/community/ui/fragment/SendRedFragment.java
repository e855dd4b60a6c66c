/*
 * Shows the signed-in user's sent red-envelope records. On view creation it binds the header and
 * list widgets, sets the avatar thumbnail and starts a load for action 58. LoadDataTask receives
 * this fragment: its getResponse builds the request for that action and posts it through the host
 * activity's JSON factory, and its onReceiveData fills the list and the totals. A progress bar,
 * then a no-data text, then possibly an error text is installed in turn as the list's empty view,
 * so whichever was set last shows while the list has no rows. Tapping a row opens the envelope
 * detail screen for that record.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.MySendRedRecordRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MySendRedRecordResponse;
import com.bridalin.community.model.MySendRedModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.HbRecordActivity;
import com.bridalin.community.ui.activity.ReceiveRedEnvelopActivity;
import com.bridalin.community.ui.adapter.SendRedAdapter;
import com.bridalin.community.ui.view.CircleImageView;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

/**
 * Fragment-我发出的红包记录Fragment
 */
public class SendRedFragment extends Fragment implements AccessServerInterface {
    private HbRecordActivity mActivity;
    private ListView1 list;
    private ScrollView scroll;
    private JsonFactory mJsonFactory;// json数据解析工厂类
    /**
     * Replaced on each successful response; row clicks index straight into it, so it must stay in
     * the same order as the adapter's rows.
     */
    private List<MySendRedModel> sendList;
    private TextView tvMoney, tvName, tvNumber;
    private CircleImageView rivHead;//头像
    private ProgressBar pro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_gift, null);
        list = (ListView1) view.findViewById(R.id.my_list);
        tvMoney = (TextView) view.findViewById(R.id.tv_my_hb_money);
        tvName = (TextView) view.findViewById(R.id.tv_my_hb_name);
        tvNumber = (TextView) view.findViewById(R.id.tv_my_hb_number);
        rivHead = (CircleImageView) view.findViewById(R.id.iv_head_red);
        scroll = (ScrollView) view.findViewById(R.id.red_scroll);

        // The host must be HbRecordActivity or this cast fails; its shared JSON factory is reused
        // for the request in getResponse.
        mActivity = (HbRecordActivity) getActivity();
        mJsonFactory = mActivity.mJsonFactory;
        final String path = MineFragment.getImagePath();
        // The avatar is decoded from the path MineFragment reports; when nothing decodes,
        // getSuolue returns null and the image view is left without a bitmap.
        rivHead.setImageBitmap(getSuolue(path));
        // Must come after the lookups above, because accessServer attaches views to the list's
        // parent and getResponse relies on mJsonFactory.
        accessServer(58);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                MySendRedModel mySendRedModel = sendList.get(position);
                // Passes flag 1 and the tapped record's hb_id to the detail screen.
                Intent intent = new Intent(getActivity(),ReceiveRedEnvelopActivity.class);
                intent.putExtra("flag",1);
                intent.putExtra("hb_id",mySendRedModel.hb_id );
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void accessServer(int actionId) {
        // A new progress bar is added under the list's parent on every call, and that parent must
        // be a LinearLayout for the cast to succeed; as the empty view it is shown only while the
        // list has no rows.
        pro = new ProgressBar(getActivity());
        pro.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pro.setVisibility(View.GONE);
        ((LinearLayout) list.getParent()).addView(pro);
        list.setEmptyView(pro);
        new LoadDataTask().execute(actionId, mActivity, this);
    }

    @Override
    public void overTime() {
    }

    @Override
    public Object getResponse(int actionId) {
        Object obj = null;
        switch (actionId) {
        // Only action 58 is handled, and any other id returns null; the request carries the user
        // id and token saved in shared preferences, with defaults when they are absent.
        case 58:
            MySendRedRecordRequest mySendRedRecordRequest = new MySendRedRecordRequest(
                    ((MyApplication) getActivity().getApplication()).mShareFileUtils
                            .getInt("m_user_id", 0),
                    ((MyApplication) getActivity().getApplication()).mShareFileUtils
                            .getString("m_user_token", ""));
            obj = mJsonFactory.getData("http://www.housekeeper.example/api/?actid=58",
                    mySendRedRecordRequest, actionId);
            break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object o) {
        // The bar is hidden first; if the fragment has been detached, getActivity() is null and no
        // views can be built, so the method stops.
        pro.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        // A fresh no-data text replaces the progress bar as the empty view, so a successful but
        // empty result shows the message instead of the spinner.
        TextView empty = new TextView(getActivity());
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        empty.setText("当前没有红包数据！");
        empty.setVisibility(View.GONE);
        ((LinearLayout) list.getParent()).addView(empty);
        list.setEmptyView(empty);
        // The records type is tested before BaseResponse, so a records response is never routed
        // into the generic failure branch.
        if (o instanceof MySendRedRecordResponse) {
            MySendRedRecordResponse response = (MySendRedRecordResponse) o;
            sendList = response.list;
            SendRedAdapter adapter = new SendRedAdapter(getActivity(), sendList);
            list.setAdapter(adapter);

            // 没有红包记录时不取第一条
            if (sendList != null && !sendList.isEmpty()) {
                // The first record's sender nickname prefixes the total label; without a nickname
                // the label is the bare phrase.
                if ((sendList.get(0).from_nickname == null)
                        && TextUtils.isEmpty(sendList.get(0).from_nickname)) {
                    tvName.setText("共发出");
                } else {
                    tvName.setText(sendList.get(0).from_nickname + "共发出");
                }
            }

            // The totals come from the response fields rather than being summed from the list, so
            // they are set even when the list is empty.
            tvMoney.setText(response.total_out_hb_money);
            tvNumber.setText(response.total_out_hb);
        } else if (o instanceof BaseResponse) {
            // On a generic response the error text becomes the list's empty view, so with no rows
            // the user sees the load-error message instead of the no-data one.
            empty.setVisibility(View.GONE);
            TextView error = new TextView(getActivity());
            error.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            error.setText("加载出错！");
            error.setVisibility(View.GONE);
            ((LinearLayout) list.getParent()).addView(error);
            list.setEmptyView(error);
        }
    }

    /**
     * Decodes the whole image at full size, since inJustDecodeBounds is false, and then shrinks it
     * to a 100 by 100 thumbnail; returns null when the path cannot be decoded, for example when
     * the file is missing.
     */
    public Bitmap getSuolue(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp != null) {
            bmp = BitmapUtil.extractMiniThumb(bmp, 100, 100);
        }
        return bmp;
    }
}
