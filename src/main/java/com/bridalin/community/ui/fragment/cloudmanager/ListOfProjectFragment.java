/*
 * Lists the user's projects page by page and lets the user narrow them by keyword, by year and
 * month, or by project type. Every request goes through accessServer, which shows a progress
 * dialog and hands this fragment to LoadDataTask; getResponse then builds the request for the
 * action id, and onReceiveData or overTime handles the outcome. The plain list and the search
 * share one backing list, the pageIndex counter and requestType: changing any filter resets the
 * page to 1, clears the list and sends a search, and load-more repeats whichever request type is
 * current. The search combines the stored keyword, date and type code, so earlier choices stay in
 * effect until they are changed.
 */
package com.bridalin.community.ui.fragment.cloudmanager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ListOfProjectRequest;
import com.bridalin.community.json.request.ProjectType;
import com.bridalin.community.json.request.SearchProjectRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ListOfProjectsResponse;
import com.bridalin.community.json.response.ProjectTypesResponse;
import com.bridalin.community.model.ListOfProjectsModel;
import com.bridalin.community.model.ProjectTypesModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProjectInfoActivity;
import com.bridalin.community.ui.adapter.ListOfProjectAdapter;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 云管家
 * 项目列表
 */
public class ListOfProjectFragment extends Fragment implements
        AccessServerInterface, View.OnClickListener {
    private NormalListDialog actionSheetDialog;// 项目类型弹出框
    private DatePickerDialog dialogDate;  // 日期对话框
    private EditText etData;// 搜索框
    /**
     * Keyword sent with every search; it changes only when the search button is pressed with
     * non-blank text.
     */
    private String searchName = "";// 搜索内容
    private Calendar calendar;// 日历
    /**
     * years and month are both zero until a date is confirmed and after it is cleared; month is
     * stored 1-based.
     */
    private int years;// 年
    private int month;// 月
    private ImageButton clearSearch;// 清空搜索框
    private Button btnTrueSearch;
    private XListView lvProjectList;// 项目列表
    private TextView listDate, listType;
    private InputMethodManager inputMethodManager;
    /**
     * Type names shown in the picker, built in the same order as listProTypes; null until the
     * types have loaded, which decides whether tapping the type label fetches them or opens the
     * picker.
     */
    private String[] proStr;
    private ProgressDialog pd;
    /**
     * Backing list for the adapter; results are appended page after page and cleared whenever a
     * new filter starts from page 1.
     */
    private ArrayList<ListOfProjectsModel> list = new ArrayList<ListOfProjectsModel>();
    private ArrayList<ProjectTypesModel> listProTypes;
    private ListOfProjectAdapter adapter;
    /**
     * 1-based page to request next; it is incremented before a load-more and decremented again
     * when that load fails, so it always names the last page received.
     */
    private int pageIndex = 1;
    /**
     * 0 repeats the plain project list on load-more, 1 repeats the filtered search.
     */
    private int requestType = 0;
    /**
     * Type code sent with searches; it stays at its initial value until a type is picked.
     */
    private String sCode = "0";
    /**
     * Total pages reported by the last list response; load-more stops once pageIndex would exceed
     * it.
     */
    private int intPageCount = 0;// 总页码
    /**
     * Remembers the action in flight so overTime can tell a type load from a paged request.
     */
    private int actionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of_projects, null);
        initView(view);
        return view;
    }

    // 初始化控件
    private void initView(View view) {
        // Captured once, so the date picker always opens on the date the view was created.
        calendar = Calendar.getInstance();
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        btnTrueSearch = (Button) view.findViewById(R.id.btn_true_search);
        clearSearch = (ImageButton) view.findViewById(R.id.search_clear);
        listDate = (TextView) view.findViewById(R.id.list_date);
        listType = (TextView) view.findViewById(R.id.list_type);
        etData = (EditText) view.findViewById(R.id.query);
        lvProjectList = (XListView) view.findViewById(R.id.list_of_projects);
        lvProjectList.setPullRefreshEnable(false);
        // Load-more stays off until the first page arrives and onReceiveData enables it.
        lvProjectList.setPullLoadEnable(false);

        btnTrueSearch.setOnClickListener(this);
        listDate.setOnClickListener(this);
        listType.setOnClickListener(this);
        adapter = new ListOfProjectAdapter(
                ListOfProjectFragment.this.getActivity(), list);
        lvProjectList.setAdapter(adapter);
        lvProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                Intent intent = new Intent(getActivity(),
                        ProjectInfoActivity.class);

                // Row position i maps to list element i - 1; the first position of this list view
                // does not correspond to any entry in list.
                intent.putExtra("projectName", list.get(i - 1).custom_address);
                intent.putExtra("projectId", String.valueOf(list.get(i - 1).custom_id));
                intent.putExtra("customer_name", list.get(i - 1).custom_name);
                intent.putExtra("customer_phone", list.get(i - 1).custom_phone);
                intent.putExtra("custom_building", list.get(i - 1).custom_building);
                intent.putExtra("progerss", list.get(i - 1).stage_done);
                startActivity(intent);
            }
        });

        lvProjectList.setXListViewListener(new XListView.IXListViewListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
            }

            // 上拉加载更多
            @Override
            public void onLoadMore() {
                // Advances first, then checks; e.g. on page 3 of 3 the index becomes 4, exceeds
                // the count, shows the no-more-data toast and is put back to 3 without any
                // request.
                pageIndex++;
                if (pageIndex > intPageCount) {
                    Toast.makeText(getActivity(), "没有更多数据了！",
                            Toast.LENGTH_SHORT).show();
                    lvProjectList.stopLoadMore();
                    pageIndex--;
                } else {
                    if (requestType == 0) {
                        accessServer(31);// 项目列表
                    } else if (requestType == 1) {
                        accessServer(32);// 搜索项目
                    }
                }
            }
        });

        // 搜索框
        etData.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The clear button is visible only while the box holds text.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box does not reset searchName or reload; the previous keyword is
                // still sent by later searches.
                etData.getText().clear();
                hideSoftKeyboard();
            }
        });

        // The initial load requests page 1 of the plain list.
        accessServer(31);
    }

    @Override
    public void accessServer(int actionId) {
        // Each call shows a new modal progress dialog, and onReceiveData or overTime dismisses it.
        this.actionId = actionId;
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中");
        pd.show();
        new LoadDataTask().execute(actionId, getActivity(), this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object obj = null;
        switch (actionId) {
            case 31:// 项目列表
                // The request pages with pageIndex, so load-more asks for the page that has just
                // been incremented.
                ListOfProjectRequest listOfProjectRequest = new ListOfProjectRequest(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getString("m_user_token", ""), UserInfoUtil.getUserAccount(),
                        pageIndex);
                obj = ((ListOfProjectsActivity) getActivity()).mJsonFactoryYunApi.getData(
                        "http://www.housekeeper.example/yunapi/?actid=31",
                        listOfProjectRequest, actionId);
                break;
            case 32:// 搜索项目
                // All filters go together: the keyword, year, month, page and type code stored in
                // the fields, with a zero year and month after the date is cleared.
                SearchProjectRequest searchProjectRequest = new SearchProjectRequest(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getString("m_user_token", ""), UserInfoUtil.getUserAccount(),
                        searchName, years, month, pageIndex, sCode);
                obj = ((ListOfProjectsActivity) getActivity()).mJsonFactoryYunApi.getData(
                        "http://www.housekeeper.example/yunapi/?actid=32",
                        searchProjectRequest, actionId);
                break;
            case 57:// 项目类型
                // Loads the project types for the picker; this request carries the user name
                // instead of a page.
                ProjectType addReportRequest = new ProjectType(
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getInt("m_user_id", 0),
                        ((MyApplication) getActivity().getApplication()).mShareFileUtils
                                .getString("m_user_token", ""),
                        ((MyApplication) getActivity().getApplication()).getUserName());
                obj = ((ListOfProjectsActivity) getActivity()).mJsonFactoryYunApi.getData(
                        "http://www.housekeeper.example/yunapi/?actid=57",
                        addReportRequest, actionId);
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object obj) {
        // Load-more is stopped on every outcome, so the footer never stays in its loading state.
        pd.dismiss();
        if (lvProjectList != null) {
            lvProjectList.stopLoadMore();
        }
        if (obj instanceof ListOfProjectsResponse) {
            ListOfProjectsResponse response = (ListOfProjectsResponse) obj;
            // Pages are appended rather than replaced, which is why each filter change clears the
            // list before requesting page 1.
            list.addAll(response.list.data);
            adapter.notifyDataSetChanged();
            lvProjectList.setPullLoadEnable(true);
            intPageCount = response.list.intPageCount;
        } else if (obj instanceof ProjectTypesResponse) {
            // 项目类型
            ProjectTypesResponse typesResponse = (ProjectTypesResponse) obj;
            // Names are copied in list order, so the position chosen in the picker also indexes
            // listProTypes.
            listProTypes = typesResponse.list;
            proStr = new String[listProTypes.size()];
            for (int i = 0; i < listProTypes.size(); i++) {
                proStr[i] = listProTypes.get(i).sName;
            }
            if (!listProTypes.isEmpty()) {
                // The label shows the last type's name as soon as the types arrive, before the
                // user has chosen one.
                listType.setText("" + listProTypes.get(listProTypes.size() - 1).sName);
            }
            // The picker opens directly after the types load, completing the tap that asked for
            // them.
            popWin();
        } else if (obj instanceof BaseResponse) {
            ((ListOfProjectsActivity) getActivity()).sendBackMessage(17, obj);
            // Undoes the increment of a failed load-more; the generic response is also handed to
            // the activity.
            pageIndex--;
        } else {
            pageIndex--;
        }
    }

    @Override
    public void overTime() {
        pd.dismiss();
        if (lvProjectList != null) {
            lvProjectList.stopLoadMore();
        }
        // The type load does not page, so only list and search timeouts roll pageIndex back.
        if (actionId != 57) {
            pageIndex--;
        }
    }

    // 关闭系统键盘
    void hideSoftKeyboard() {
        // Acts only when the window's soft input mode is not set to hidden and some view holds
        // focus, since the focused view's token is needed to close the keyboard.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_true_search:// 搜索
                // Blank or whitespace-only input is refused with a toast; otherwise the trimmed
                // keyword starts a fresh search from page 1.
                if (!TextUtils.isEmpty(etData.getText().toString().trim())) {
                    pageIndex = 1;
                    requestType = 1;
                    list.clear();
                    searchName = etData.getText().toString().trim();
                    accessServer(32);
                    hideSoftKeyboard();
                } else {
                    Toast.makeText(getActivity(), "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.list_date:// 时间选择
                getDate();
                break;
            case R.id.list_type:// 类型选择
                // The first tap fetches the types and opens the picker when they arrive; later
                // taps reuse the cached names.
                if (proStr != null) {
                    popWin();
                } else {
                    accessServer(57);// 项目类型
                }
                break;
        }
    }

    /**
     * 弹出框
     */
    private void popWin() {
        // A new dialog is built on each call from the current names.
        actionSheetDialog = new NormalListDialog(getActivity(), proStr);
        actionSheetDialog.title("请选择类别");
        actionSheetDialog.heightScale(0.5f);
        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Picking a type stores its code and starts a fresh search from page 1 that keeps
                // the current keyword and date.
                ProjectTypesModel types = listProTypes.get(position);
                sCode = types.sCode;
                listType.setText("" + types.sName);
                pageIndex = 1;
                requestType = 1;
                list.clear();
                accessServer(32);
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.show();
    }

    /**
     * 显示日期选择框
     */
    private void getDate() {
        // The date-set callback is left empty; the positive button below replaces it and reads the
        // picker directly.
        dialogDate = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int dayOfMonth) {
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialogDate.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = dialogDate.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        pageIndex = 1;
                        requestType = 1;
                        years = year;
                        // DatePicker months are 0-based, so choosing the third month gives 2 here,
                        // which is stored and shown as 3.
                        ListOfProjectFragment.this.month = month + 1;
                        list.clear();
                        listDate.setText(year + "-" + (month + 1));
                        accessServer(32);
                    }
                });
        dialogDate.setButton(DialogInterface.BUTTON_NEUTRAL, "清空",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing only resets the date fields and the label, with no reload; the
                        // next search sends zero for both.
                        years = 0;
                        month = 0;
                        listDate.setText("时间选择");
                        dialog.dismiss();
                    }
                });
        // 设置日期选择对话框的背景色
        ((ViewGroup) dialogDate.getDatePicker().getChildAt(0))
                .setBackgroundColor(Color.parseColor("#eeeeee"));

        // 调整年月选择框的左边距
        View mSpinners = ((ViewGroup) ((ViewGroup) dialogDate.getDatePicker()
                .getChildAt(0)).getChildAt(0)).getChildAt(1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSpinners
                .getLayoutParams();
        // Shifts the year-and-month spinners right by 100 pixels.
        lp.leftMargin = 100;
        mSpinners.setLayoutParams(lp);

        // 隐藏日的选择框
        View mDays = ((ViewGroup) ((ViewGroup) dialogDate.getDatePicker()
                .getChildAt(0)).getChildAt(0)).getChildAt(2);
        // Hiding the day spinner leaves only year and month, the two values the search uses.
        mDays.setVisibility(View.GONE);

        dialogDate.show();
    }
}
