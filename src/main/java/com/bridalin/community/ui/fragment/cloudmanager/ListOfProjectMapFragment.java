/*
 * Shows the user's own position and one marker per project location on a map, with the projects
 * loaded from server action 54. onCreateView sets up the map, its location source and marker
 * clicks, then starts a one-shot location fix and the first load. accessServer passes this
 * fragment to LoadDataTask as the AccessServerInterface: getResponse builds the request, and
 * onReceiveData or overTime stop the refresh animation. onReceiveData stores each marker's index
 * in list as the marker title, and the click handler parses that title to open
 * CloudCameraListActivity for the chosen customer. The host activity must be
 * ListOfProjectsActivity, because getResponse casts to it.
 */
package com.bridalin.community.ui.fragment.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ListProjectMapRequest;
import com.bridalin.community.json.response.ListProjectMapResponse;
import com.bridalin.community.model.ListProjectMapCustomerInfoModel;
import com.bridalin.community.model.ListProjectMapModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CloudCameraListActivity;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListOfProjectMapFragment extends Fragment implements AccessServerInterface {
    /**
     * MapView widget in the layout; map below is the AMap controller obtained from it.
     */
    private MapView aMap;
    private AMap map;
    private ImageView mapOrientation, mapRefresh;
    private Animation animationRefresh,animationOrientation;
    /**
     * Set by the location source's activate and cleared by deactivate; location fixes are pushed
     * to it so the map draws the own-position icon.
     */
    private LocationSource.OnLocationChangedListener listener;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Projects from the latest response; marker titles are indexes into this list, so it is
     * replaced only after the old markers are removed.
     */
    private ArrayList<ListProjectMapModel> list;
    /**
     * Markers currently on the map, kept so each refresh can remove them before adding new ones
     * instead of stacking duplicates.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    private ActionSheetDialog actionSheetDialog;

    public ListOfProjectMapFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of_projects_map, null);
        initView(view);
        // The MapView needs its onCreate forwarded with the saved state before getMap is used.
        aMap.onCreate(savedInstanceState);
        map = aMap.getMap();
        UiSettings uiSettings = map.getUiSettings();
        // activate keeps the map's listener, and deactivate stops and destroys the location client
        // and nulls it, so the next initLoc builds a new client.
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                listener = onLocationChangedListener;
            }

            @Override
            public void deactivate() {
                listener = null;
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
                mLocationClient = null;
            }
        });
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        map.setMyLocationEnabled(true);
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.self_orientation_flag));
        // A transparent stroke and fill hide the accuracy circle, leaving only the custom icon.
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The title holds the marker's index in list as text, set by getMarker; for
                // example title "3" selects list.get(3).
                String position = marker.getTitle();
                final ListProjectMapModel model=list.get(Integer.valueOf(position));
                final Intent intent=new Intent();
                // With one customer the activity opens directly with the first custinfo entry, and
                // with several an address picker is shown. When sameCount is 0 or less, nothing
                // happens, but the click is still consumed.
                if (model.sameCount==1){
                    intent.putExtra("customAddress",model.custinfo.get(0).custom_address);
                    intent.putExtra("customPhone",model.custinfo.get(0).custom_phone);
                    intent.putExtra("customName",model.custinfo.get(0).custom_name);
                    intent.setClass(getContext(), CloudCameraListActivity.class);
                    startActivity(intent);
                }else if(model.sameCount>1){
                    int k=0;
                    // The array is sized from custinfo rather than sameCount, so picker row i maps
                    // to custinfo.get(i).
                    String []project=new String[model.custinfo.size()];
                    for (ListProjectMapCustomerInfoModel model1:model.custinfo) {
                        project[k]=model1.custom_address;
                        k++;
                    }
                    actionSheetDialog=new ActionSheetDialog(getActivity(), project, null);
                    actionSheetDialog.title("请选择地址");
                    actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The final model and intent are captured from the marker click, and
                            // the chosen row's details are written onto that same intent.
                            ListProjectMapCustomerInfoModel model2=model.custinfo.get(i);
                            intent.putExtra("customAddress",model2.custom_address);
                            intent.putExtra("customPhone",model2.custom_phone);
                            intent.putExtra("customName",model2.custom_name);
                            intent.setClass(getContext(), CloudCameraListActivity.class);
                            startActivity(intent);
                            actionSheetDialog.dismiss();
                        }
                    });
                    actionSheetDialog.show();
                }
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        });
        initLoc();
        accessServer(54);
        return view;
    }

    private void initView(View view) {
        // The refresh animation is started in accessServer and cancelled when a response or
        // timeout arrives.
        animationRefresh=AnimationUtils.loadAnimation(getActivity(),R.anim.refresh_map);
        animationOrientation=AnimationUtils.loadAnimation(getActivity(),R.anim.scale_map_orientation);
        aMap = (MapView) view.findViewById(R.id.map);
        mapOrientation = (ImageView) view.findViewById(R.id.map_orientation);
        mapOrientation.startAnimation(animationOrientation);
        mapRefresh = (ImageView) view.findViewById(R.id.map_refresh);
        mapRefresh.startAnimation(animationRefresh);
        mapRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessServer(54);
            }
        });
        mapOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is stopped and not destroyed, so initLoc reuses it and starts a new
                // one-shot fix.
                mapOrientation.startAnimation(animationOrientation);
                if (mLocationClient!=null){
                    mLocationClient.stopLocation();
                }
                initLoc();
            }
        });
    }

    private void initLoc() {
        //初始化客户端
        if (mLocationClient==null){
            // The client is created only when absent, so repeated orientation clicks share one
            // client until deactivate or onDestroy releases it.
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result is ignored, and error code 0 means a usable fix.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);//定位时间
                        //移动中心
                        LatLng centerPos = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                        // The camera is centred on the fix, and the fix is then forwarded to the
                        // map's listener so the own-position icon moves there too.
                        map.moveCamera(CameraUpdateFactory.changeLatLng(centerPos));
                        listener.onLocationChanged(amapLocation);
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否开启定位缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    //创建摄像头标记，title 保存在列表中的下标
    public MarkerOptions getMarker(double lan, double lat,int json) {
        // The first argument is latitude and the second longitude, whatever their names;
        // onReceiveData passes latitudeData and then longitudeData, in the order LatLng expects.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.camera));
        markerOption.position(new LatLng(lan, lat));
        // The index written here is what onMarkerClick parses back to look up the model in list.
        markerOption.title(String.valueOf(json));//在title中设置返回的数据跟客户表绑定的值

        return markerOption;
    }
    //销毁定位
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行aMap.onDestroy()，销毁地图
        aMap.onDestroy();
        if(mLocationClient != null)
        {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void accessServer(int actionId) {
        // Started here so the refresh icon animates until onReceiveData or overTime cancels it.
        animationRefresh.start();
        LoadDataTask loadDataTask = new LoadDataTask();
        loadDataTask.execute(actionId, getActivity(), this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object respObj = null;
        switch (actionId) {
            case 54:
                // The request carries the stored user id (0 if missing), the stored token ("" if
                // missing) and the current account.
                ListProjectMapRequest listProjectMapRequest=new ListProjectMapRequest(((MyApplication) getActivity().getApplication()).mShareFileUtils.getInt("m_user_id", 0),((MyApplication) getActivity().getApplication()).mShareFileUtils.getString("m_user_token",""),
                        UserInfoUtil.getUserAccount());
                // The host activity's mJsonFactoryYunApi performs the call; action ids other than
                // 54 return null.
                respObj=((ListOfProjectsActivity)getActivity()).mJsonFactoryYunApi.getData("http://www.api-host.example/yunapi/?actid=54", listProjectMapRequest, actionId);
            break;
        }
        return respObj;
    }

    @Override
    public void onReceiveData(Object response) {
        Log.e("ffff-------","onReceiveData   "+animationRefresh.hasStarted());
        if (animationRefresh.hasStarted()){
            animationRefresh.cancel();
        }
        // Responses of any other type leave the current markers and list untouched.
        if (response instanceof ListProjectMapResponse){
            // Old markers are removed before list is replaced, because their titles index the old
            // list.
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            list=((ListProjectMapResponse) response).list;
            for (int i = 0; i < list.size(); i++) {
                ListProjectMapModel model=list.get(i);
                double lan=model.latitudeData;
                double lat=model.longitudeData;
                // Index i becomes the marker title; for example the third project gets title "2".
                markers.add(map.addMarker(getMarker(lan, lat,i)));
            }
        }
    }

    @Override
    public void overTime() {
        // A timeout only stops the animation, and the existing markers stay visible.
        if (animationRefresh.hasStarted()){
            animationRefresh.cancel();
        }
    }
}
