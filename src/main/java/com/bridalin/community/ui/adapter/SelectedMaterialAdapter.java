/*
 * Shows a flat, scrollable list of selected materials that are grouped by room, and lets the user
 * delete single entries. The rooms in the list each hold a material list, so getCount, getItem and
 * getView all walk the rooms in order and count materials to turn a flat position into a room and
 * an index. The delete action removes the entry locally, stores its id in a shared field and
 * starts a background request. That request calls back into getResponse to build the server call
 * and into onReceiveData to report the result through the hosting SelectedMaterialActivity.
 */
package com.bridalin.community.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DeleteListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.model.SelectedListMaterialModel;
import com.bridalin.community.model.SelectedMaterialModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class SelectedMaterialAdapter extends BaseAdapter implements AccessServerInterface{

    private Context cxt;
    private DisplayImageOptions options;
    /**
     * Rooms in display order; each room's material list may be null and is then skipped. Deletions
     * change these lists in place.
     */
    private ArrayList<SelectedListMaterialModel> list;
    /**
     * Id of the material most recently confirmed for deletion; it is written just before
     * accessServer runs and read by getResponse when building the request.
     */
    private String id;

    /**
     * When 0, the delete button is hidden on every row.
     */
    private int isDelete;
    /**
     * Selects which server action a delete uses: 1 picks action 49, any other value picks action
     * 23.
     */
    private int isYun;

    private String flag = "";
    /**
     * The string "1" blocks deletion and shows a toast instead.
     */
    private String isLocked;

    public SelectedMaterialAdapter(Context context,ArrayList<SelectedListMaterialModel> list, int isDelete, int isYun, String isLocked) {
        this.cxt = context;
        this.list = list;

        // Images are shown with corners rounded by 10, cached on disk but not in memory, and fall
        // back to the default avatar when the URI is empty or loading fails.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();
        this.isDelete = isDelete;
        this.isYun = isYun;
        this.isLocked = isLocked;
    }

    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

    @Override
    public int getCount() {
        // Counts materials across all rooms, e.g. rooms of sizes 2, null and 3 give 5 rows.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<SelectedMaterialModel> material = list.get(i).material;
            if(material != null) {
                count += material.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Stays null when position is past the last material. Since materialPos increases at every
        // step, at most one element matches.
        SelectedMaterialModel materialModel = null;
        int materialPos = 0;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<SelectedMaterialModel> material = list.get(i).material;
            if(material == null) {
                continue;
            }
            for(int j = 0; j < material.size(); j++) {
                if(materialPos == position) {
                    materialModel = material.get(j);
                }
                materialPos++;
            }
        }
        return materialModel;
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so ids shift after a deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SelectedMaterialModel materialModel = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(cxt).inflate(
                    R.layout.selected_material_item, null);
            holder = new ViewHolder();
            holder.tvMaterialName = (TextView) convertView.findViewById(R.id.tv_material_name);
            holder.tvMaterialNum = (TextView) convertView.findViewById(R.id.tv_material_num);
            holder.tvMaterialType = (TextView) convertView.findViewById(R.id.tv_material_type);
            holder.tvHouseName = (TextView) convertView.findViewById(R.id.tv_house_name);
            holder.ivMaterialImage = (ImageView) convertView.findViewById(R.id.iv_material_image);
            holder.btnDelete = (Button) convertView.findViewById(R.id.material_delete);
            holder.tvHouseSize = (TextView) convertView.findViewById(R.id.tv_house_size);
            holder.rlHouseSzie = (RelativeLayout) convertView.findViewById(R.id.room_name_size);
            // isDelete never changes for this adapter, so hiding the button once at inflation also
            // covers recycled rows.
            if(isDelete == 0){
                holder.btnDelete.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may still show the room header from its
        // previous position.
        holder.rlHouseSzie.setVisibility(View.GONE);

        // Find the material at this position; the first material of a room also shows the room header
        int materialPos = 0;
        // With rooms of sizes 2, null and 3, position 2 maps to the third room with j = 0 and
        // shows its header, while position 3 maps to j = 1 and shows no header.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<SelectedMaterialModel> material = list.get(i).material;
            if(material == null) {
                continue;
            }
            boolean flag = false;
            for(int j = 0; j < material.size(); j++) {
                if(materialPos == position) {
                    if(j == 0) {
                        holder.rlHouseSzie.setVisibility(View.VISIBLE);
                        holder.tvHouseName.setText(list.get(i).room_name);
                        holder.tvHouseSize.setText(list.get(i).room_size  + "㎡");
                    }
                    materialModel = material.get(j);
                    flag = true;
                    break;
                }
                materialPos++;
            }
            if(flag) {
                break;
            }
        }

        // The listener captures position and searches the lists again when the dialog is
        // confirmed, so it finds whatever material sits at that position at confirm time.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 删除操作
                AlertDialog.Builder build = new AlertDialog.Builder(cxt);
                build.setIcon(R.drawable.ic_launcher)
                        .setMessage("确定删除吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        int materialPos = 0;
                                        for (int i = 0; i < list.size(); i++) {
                                            ArrayList<SelectedMaterialModel> material = list.get(i).material;
                                            if(material == null) {
                                                continue;
                                            }
                                            boolean flag = false;
                                            for(int j = 0; j < material.size(); j++) {
                                                if(materialPos == position) {
                                                    // The id must be set before accessServer, because
                                                    // getResponse reads it from the field rather than
                                                    // from a parameter.
                                                    id = material.get(j).id;
                                                    if(!"1".equals(isLocked)) {
                                                        // The entry is removed locally before the server
                                                        // answers, and notifyDataSetChanged makes getCount
                                                        // and the positions recompute.
                                                        material.remove(j);
                                                        //传入后台服务
                                                        if (isYun != 1) {
                                                            accessServer(23);
                                                        } else {
                                                            accessServer(49);
                                                        }
                                                        notifyDataSetChanged();
                                                    } else {
                                                        Toast.makeText(cxt, "已签注不能删除！", Toast.LENGTH_SHORT).show();
                                                    }
                                                    flag = true;
                                                    break;
                                                }
                                                materialPos++;
                                            }
                                            if(flag) {
                                                break;
                                            }
                                        }


                                    }
                                }
                        ).setNegativeButton("取消", null);
                build.show();
            }
        });

        // materialModel is whatever the search above found for this position.
        holder.tvMaterialName.setText(materialModel.material_name);
        holder.tvMaterialNum.setText("数量："+materialModel.material_num);
        holder.tvMaterialType.setText("型号："+materialModel.material_goods_type);
        mImgLoader.displayImage(materialModel.material_img, holder.ivMaterialImage, options, imgFirstDisplyListener);

        return convertView;

    }

    class ViewHolder {
        TextView tvMaterialName;
        TextView tvMaterialNum;
        TextView tvMaterialType;
        TextView tvHouseName;
        TextView tvHouseSize;
        ImageView ivMaterialImage;
        Button btnDelete;
        RelativeLayout rlHouseSzie;
    }


    @Override
    public void accessServer(int actType) {
        // The adapter passes itself as the AccessServerInterface implementation, together with the
        // action code and the context, to the background task.
        new LoadDataTask().execute(actType, cxt, this);
    }

    @Override
    public Object getResponse(int actType) {
        // Both cases build the same request from the stored login values and the shared id, and
        // differ only in the action number in the endpoint. Any other actType returns null.
        DeleteListRequest req;
        Object response = null;
        switch (actType) {
            case 23:
                // The context must be a SelectedMaterialActivity; the token defaults to an empty
                // string and the user id to 0 when they are not stored.
                String m_user_token = ((MyApplication) (((SelectedMaterialActivity) cxt)
                        .getApplication())).mShareFileUtils.getString(
                        "m_user_token", "");
                int user_id = ((MyApplication) (((SelectedMaterialActivity) cxt)
                        .getApplication())).mShareFileUtils.getInt(
                        "m_user_id", 0);
                req = new DeleteListRequest(user_id, m_user_token,
                       id);
                response = ((SelectedMaterialActivity) cxt).mJsonFactoryYunApi.getData(
                                "http://www.api.example/yunapi/?actid=23",
                                req,
                                actType);
            break;
            case 49:
                String m_user_token1 = ((MyApplication) (((SelectedMaterialActivity) cxt)
                        .getApplication())).mShareFileUtils.getString(
                        "m_user_token", "");
                int user_id1 = ((MyApplication) (((SelectedMaterialActivity) cxt)
                        .getApplication())).mShareFileUtils.getInt(
                        "m_user_id", 0);
                req = new DeleteListRequest(user_id1, m_user_token1,
                        id);
                response = ((SelectedMaterialActivity) cxt).
                        mJsonFactoryYunApi.getData(
                                "http://www.api.example/yunapi/?actid=49",
                                req,
                                actType);
            break;
            }
        return response;
    }

    @Override
    public void onReceiveData(Object response) {
        // The OneToOneReceiveRespone type is checked first, so its message is shown as a toast and
        // it never reaches the generic branch. Any other BaseResponse is forwarded to the activity
        // with code 17.
        if(response instanceof OneToOneReceiveRespone) {
            OneToOneReceiveRespone res = (OneToOneReceiveRespone) response;
            Toast.makeText(cxt, res.msg, Toast.LENGTH_SHORT).show();
        } else if(response instanceof BaseResponse) {
            ((SelectedMaterialActivity) cxt).sendBackMessage(17,response);
        }
    }

    @Override
    public void overTime() {
    }

}
