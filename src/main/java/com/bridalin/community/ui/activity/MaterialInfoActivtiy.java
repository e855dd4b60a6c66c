/*
 * Shows one material's details, reached either from a scanned QR code or from another screen, and
 * lets the user add it to a room or collect it. onCreate reads the intent to choose the first
 * request: 55 or 40 for a scan, depending on isYun, and 16 otherwise. accessServer hands that id
 * and this activity to a LoadDataTask, getResponse builds the request from the current fields, and
 * onReceiveData branches on the result's type. Detail responses fill the ids and URLs that the add
 * (17 or 46) and collect (18) requests and the web links read, so those actions depend on a detail
 * response having arrived first.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.AddCollectRequest;
import com.bridalin.community.json.request.AddConfigurationRequest;
import com.bridalin.community.json.request.MaterialInfoRequest;
import com.bridalin.community.json.request.QrcodeGoodsInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MaterialInfoResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.QrcodeMaterialInfoResponse;
import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.ImageListModel;
import com.bridalin.community.model.MaterialInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.GoodsInfoImagesAdapter;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MaterialInfoActivtiy extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private ImageView materialImage;
    private TextView materialPrice;
    private TextView materialName;
    private TextView materialType;
    private TextView materialFlag;
    private TextView materialColor;
    private TextView materialTypes;
    private TextView materialAddress;
    private Button addConfiguration;
    private Button collect;
    private ImageView materialStore;
    private RelativeLayout seeInfo;
    private ActionSheetDialog actionSheetDialog;
    /**
     * In the plain path these ids come from intent extras; in the QR path they are overwritten
     * from the scan response, and room_size, room_type, roomtype_index and material_num come from
     * the room the user picks.
     */
    private String goods_id;
    private String solution_id;
    private String room_size;
    private String room_type;
    private String roomtype_index;
    private String material_id;
    private String material_cate_id;
    private String material_num;
    /**
     * Set only from a detail response and sent with the collect request (18), so it is null until
     * a response arrives.
     */
    private String material_info_id;
    /**
     * Comes from the detail response and is sent with both add requests (17 and 46).
     */
    private String spec_id;
    /**
     * Both URLs are null until a detail response arrives; each is passed as the url extra to
     * WebActivity.
     */
    private String material_store_url;
    private String material_details_url;
    private ViewPager mPage;
    public LinearLayout mPoints;
    /**
     * One dot ImageView per pager image, in page order; onPageSelected indexes it by position
     * modulo its size.
     */
    List<ImageView> mImage;
    private ArrayList<ImageListModel> mImageList;
    private ImageLoader mImgLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private GoodsInfoImagesAdapter mAdapter;
    /**
     * Room labels for the action sheet, built in the same order as details so that a picked
     * position names the same room in both; null outside the QR path.
     */
    private String[] choiceRoom;
    //扫二维码传过来的值
    private String infoQr;
    private String materialPurchaseNum;
    private String customer_id;
    private RelativeLayout mLayout;
    /**
     * A value of 1 selects requests 55 and 46, which also send customer_id; any other value,
     * including the default 0 when the extra is absent, selects 40 and 17.
     */
    private int isYun;
    /**
     * Created only in the QR path, so it stays null otherwise.
     */
    private ProgressDialog pd;
    private ArrayList<CheckMaterialModel> details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_info);
        setTitleAndBackListener("材料详情", this);
        initView();
        Intent intent = getIntent();
        boolean flag = intent.getBooleanExtra("isqrcode", false);
        if (flag) {
            //如果是扫二维码过来的
            infoQr = intent.getStringExtra("json");
            // In the QR path the customer id is read from the extra "customerId" and only when
            // isYun is 1, whereas the plain path reads "customer_id" every time.
            isYun = intent.getIntExtra("isYun", 0);
            if (isYun == 1) {
                //是云展厅的
                customer_id = intent.getStringExtra("customerId");
            }
            // The dialog ignores outside touches and stays up until a QR response or a
            // BaseResponse dismisses it.
            pd = new ProgressDialog(MaterialInfoActivtiy.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载商品信息中");
            pd.show();
            //如果是云展厅的话
            if (isYun == 1) {
                accessServer(55);
            } else {
                accessServer(40);
            }
        } else {
            //如果不是扫二维码过来的话
            goods_id = intent.getStringExtra("goods_id");
            solution_id = intent.getStringExtra("solution_id");
            room_size = intent.getStringExtra("roomSize");
            room_type = intent.getStringExtra("roomType");
            roomtype_index = intent.getStringExtra("roomType_Index");
            material_id = intent.getStringExtra("material_id");
            material_cate_id = intent.getStringExtra("material_cate_id");
            isYun = intent.getIntExtra("isYun", 0);
            material_num = intent.getStringExtra("material_num");
            //customerId
            customer_id = intent.getStringExtra("customer_id");
            // Request 16 sends the ids just read, so they must be set before this call.
            accessServer(16);
        }
        // Sizes the pager container to 3/5 of the screen width, e.g. a width of 1080 px gives a
        // height of (int)(1080 * 3 / 5) = 648 px.
        int with = getwith();
        ViewGroup.LayoutParams params = mLayout.getLayoutParams();
        params.height = (int) (with * 3.0f / 5.0f);
        mLayout.setLayoutParams(params);
    }

    /**
     * Returns the default display's width in pixels; onCreate uses it only for the pager height.
     */
    public int getwith() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 初始化点
     */
    private void initViewpagerPoints(int length) {
        //初始化对象
        mImage = new ArrayList<>();
        // Clears the dots of an earlier response so that repeated responses don't stack rows, then
        // inflates one point_pager view per image. Marking the first dot needs length of at least
        // 1, which both callers ensure by checking the list size first.
        mPoints.removeAllViews();
        for (int i = 0; i < length; i++) {
            View container = LayoutInflater.from(MaterialInfoActivtiy.this).inflate(R.layout.point_pager, null);
            ImageView pointView = (ImageView) container.findViewById(R.id.product_point_3);
            mPoints.addView(container);
            mImage.add(pointView);
        }
        mImage.get(0).setImageResource(R.drawable.spot_down);
    }

    /**
     * Binds views and makes this activity the click listener for the two buttons, the store icon
     * and the details row; it must run before onCreate resizes mLayout.
     */
    private void initView() {
        materialImage = (ImageView) findViewById(R.id.material_image);
        materialPrice = (TextView) findViewById(R.id.material_price);
        materialName = (TextView) findViewById(R.id.material_name);
        materialType = (TextView) findViewById(R.id.material_type);
        materialFlag = (TextView) findViewById(R.id.material_flag);
        materialColor = (TextView) findViewById(R.id.material_color);
        materialTypes = (TextView) findViewById(R.id.material_types);
        materialAddress = (TextView) findViewById(R.id.material_address);
        addConfiguration = (Button) findViewById(R.id.add_configuration);
        collect = (Button) findViewById(R.id.collect);
        materialStore = (ImageView) findViewById(R.id.material_store);
        seeInfo = (RelativeLayout) findViewById(R.id.see_info);
        mPage = (ViewPager) findViewById(R.id.home_viewpager);
        mPoints = (LinearLayout) findViewById(R.id.home_points);
        mLayout = (RelativeLayout) findViewById(R.id.viewpager_layout);
        addConfiguration.setOnClickListener(this);
        collect.setOnClickListener(this);
        materialStore.setOnClickListener(this);
        seeInfo.setOnClickListener(this);
        // Images show default_avatar for an empty URI and default_image on load failure, are
        // cached on disk but not in memory, and get corners rounded by 10.
        options = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_configuration:
                // In QR mode the intent gives no room, so the user picks one from choiceRoom, and
                // the matching details entry supplies the room fields before the add request; a
                // null or empty room list only shows a toast.
                if (getIntent().getBooleanExtra("isqrcode", false)) {
                    if (choiceRoom != null && choiceRoom.length > 0) {
                        actionSheetDialog = new ActionSheetDialog(this, choiceRoom, null);
                        actionSheetDialog.title("选择加入的房间");
                        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // position indexes choiceRoom, which matches details because both
                                // were built from my_selected_list_details in the same order.
                                CheckMaterialModel details1 = details.get(position);
                                room_size = details1.room_size;
                                room_type = details1.room_type;
                                roomtype_index = details1.roomtype_index;
                                material_num = details1.material_num;
                                if (isYun == 1) {
                                    accessServer(46);
                                    //添加进房间
                                } else {
                                    // Request 17 sends a fixed "1" and an empty string where 46
                                    // sends material_num and customer_id.
                                    accessServer(17);
                                    //添加进房间
                                }
                                actionSheetDialog.dismiss();
                            }
                        });
                        actionSheetDialog.show();
                    } else {
                        Toast.makeText(this, "此商品没有房间可加入！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Outside QR mode the room fields came from the intent, so the add request is
                    // sent directly.
                    if (isYun == 1) {
                        accessServer(46);
                        //添加进房间
                    } else {
                        accessServer(17);
                        //添加进房间
                    }
                }
                break;
            case R.id.collect:
                // Collect sends material_info_id, which only a detail response sets.
                accessServer(18);
                break;
            case R.id.material_store:
                // Both the store and the details links open WebActivity with a URL from the last
                // detail response; they differ only in link_type and title.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("link_type", "YS");
                intent.putExtra("title", "店铺");
                intent.putExtra("url", material_store_url);
                startActivity(intent);
                break;
            case R.id.see_info:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("link_type", "YG");
                intent2.putExtra("title", "材料详情");
                intent2.putExtra("url", material_details_url);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void accessServer(int action_id) {
        // Each call starts a new task, so two quick taps on collect send two requests.
        new LoadDataTask().execute(action_id, this, this);
    }

    @Override
    public Object getResponse(int action_id) {
        // Every request carries the user id and token from shared settings (defaults 0 and ""); an
        // unlisted id returns null.
        Object response = null;
        switch (action_id) {
            case 16:
                MaterialInfoRequest am = new MaterialInfoRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""),
                        goods_id, solution_id, room_size, room_type, material_id, material_cate_id, roomtype_index);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=16", am, action_id);
                break;
            // Adds to a room using spec_id from the detail response and the current room fields.
            case 17:
                AddConfigurationRequest ad = new AddConfigurationRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""),
                        goods_id, solution_id, room_size, room_type, material_id, material_cate_id, roomtype_index, spec_id, "1", "");
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=17", ad, action_id);
                break;
            case 18:
                AddCollectRequest ac = new AddCollectRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""),
                        "goods", material_info_id, "", "YG");
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=18", ac, action_id);
                break;
            // Sends the scanned JSON text with no customer id; 55 sends the same text plus
            // customer_id.
            case 40:
                QrcodeGoodsInfoRequest qi = new QrcodeGoodsInfoRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""), infoQr, null);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=40", qi, action_id);
                break;
            case 46:
                AddConfigurationRequest ac2 = new AddConfigurationRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""),
                        goods_id, solution_id, room_size, room_type, material_id, material_cate_id, roomtype_index, spec_id, material_num, customer_id);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=46", ac2, action_id);
                break;
            //请求详细接口的接口
            case 55:
                QrcodeGoodsInfoRequest qcdOne = new QrcodeGoodsInfoRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""), infoQr, customer_id);
                response = mJsonFactoryYunApi.getData("http://www.server.example/yunapi/?actid=55", qcdOne, action_id);
                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object object) {
        // The specific response types are tested before the BaseResponse catch-all, so only
        // results that match none of them reach it.
        if (object instanceof MaterialInfoResponse) {
            //这是用来请求接口返回的
            MaterialInfoModel materialInfoModel = ((MaterialInfoResponse) object).material;
            // These fields feed later actions: material_info_id for collect, spec_id for adding,
            // and the two URLs for WebActivity.
            material_info_id = materialInfoModel.material_id;
            spec_id = materialInfoModel.material_spec_id;
            material_store_url = materialInfoModel.material_store_url;
            material_details_url = materialInfoModel.material_details_url;
            materialPrice.setText("￥" + materialInfoModel.material_price);
            materialName.setText(materialInfoModel.material_brand);
            materialType.setText(materialInfoModel.material_cust_name);
            materialFlag.setText(materialInfoModel.material_cate_name);
            // A null value leaves the view's existing text instead of showing "null".
            if (materialInfoModel.material_region_name != null) {
                materialAddress.setText(Html.fromHtml(materialInfoModel.material_region_name));
            }
            if (materialInfoModel.material_spec_2 != null) {
                materialTypes.setText(materialInfoModel.material_spec_2 + "");
            }
            if (materialInfoModel.material_spec_1 != null) {
                materialColor.setText(materialInfoModel.material_spec_1 + "");
            }
            mImageList = materialInfoModel.material_images;
            // With no images, mAdapter keeps its previous value (null if no earlier response had
            // images), and the pager is given that value.
            if (mImageList != null && mImageList.size() > 0) {
                initViewpagerPoints(mImageList.size());
                mAdapter = new GoodsInfoImagesAdapter(this, mImageList);
            }
            mPage.setAdapter(mAdapter);
            mPage.setOnPageChangeListener(mOnPageChangeListener);
        } else if (object instanceof QrcodeMaterialInfoResponse) {
            //这是用来请求扫二维码接口返回的类
            pd.dismiss();
            QrcodeMaterialInfoResponse qci = (QrcodeMaterialInfoResponse) object;
            materialPrice.setText("￥" + qci.list.material_price);
            materialName.setText(qci.list.material_brand);
            if (qci.list.material_solution_info != null) {
                materialType.setText(qci.list.material_cust_name);
            }
            materialFlag.setText(Html.fromHtml(qci.list.material_cate_name));
            // One label per selected room, made of its name and size; e.g. a room named Bedroom of
            // size 12 gives "Bedroom(12㎡)".
            choiceRoom = new String[qci.my_selected_list_details.size()];
            details = qci.my_selected_list_details;
            for (int i = 0; i < qci.my_selected_list_details.size(); i++) {
                choiceRoom[i] = qci.my_selected_list_details.get(i).room_name + "(" + qci.my_selected_list_details.get(i).room_size + "㎡)";
            }
            // Copies the ids that the add and collect requests need, since in QR mode the intent
            // did not supply them; material_info_id and material_id get the same value here.
            material_cate_id = qci.list.material_cate_id;
            material_id = qci.list.material_id;
            goods_id = qci.list.material_goods_id;
            solution_id = qci.list.material_solution_id;
            spec_id = qci.list.material_spec_id;
            material_info_id = qci.list.material_id;
            material_store_url = qci.list.material_store_url;
            material_details_url = qci.list.material_details_url;
            mImageList = qci.list.material_images;
            if (mImageList != null && mImageList.size() > 0) {
                initViewpagerPoints(mImageList.size());
                mAdapter = new GoodsInfoImagesAdapter(this, mImageList);
            }

            mPage.setAdapter(mAdapter);
            mPage.setOnPageChangeListener(mOnPageChangeListener);
        } else if (object instanceof String) {
            // Any string other than "true", including a different letter case, counts as failure.
            if ("true".equals((String) object)) {
                Toast.makeText(MaterialInfoActivtiy.this, "收藏成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MaterialInfoActivtiy.this, "收藏失败！", Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof OneToOneReceiveRespone) {
            Toast.makeText(MaterialInfoActivtiy.this, ((OneToOneReceiveRespone) object).msg, Toast.LENGTH_SHORT).show();
        } else if (object instanceof BaseResponse) {
            //其他返回交给基类处理
            sendBackMessage(17, object);
            // pd is null outside the QR path, hence the check.
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void overTime() {

    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Maps the page to a dot, e.g. position 7 with 3 dots gives index 1; that dot gets
            // spot_down and all others get spot_up.
            int index = position % mImage.size();
            for (int i = 0; i < mImage.size(); i++) {
                if (i == index) {//正在展示的这张图片设置为红点
                    mImage.get(i).setImageResource(R.drawable.spot_down);
                } else {//其他的设为灰色
                    mImage.get(i).setImageResource(R.drawable.spot_up);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
