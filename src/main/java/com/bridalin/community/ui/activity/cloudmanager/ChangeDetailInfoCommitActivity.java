/*
 * Collects the fields of one change-detail record and submits them to the server, in one of two
 * modes that onCreate picks from the changeName extra. In 工程变更 mode isGCBG is true and the first
 * field is picked from a list; in 主材变更 mode every field is typed, the fifth row is shown and four
 * labels are renamed. Tapping a field opens popWin or inputBox, which write straight back into
 * that TextView. The commit tap checks the fields in order, copies their text into the change*
 * fields and calls accessServer with 71 or 72; getResponse maps the same id to its request, and
 * onReceiveData or overTime closes the progress dialog.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ChangeGCBGInfoRequest;
import com.bridalin.community.json.request.ChangeZCBGInfoRequest;
import com.bridalin.community.json.response.BaseYunResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

public class ChangeDetailInfoCommitActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private String changeName;
	private TextView tvChangeCommit;
	private TextView changeParOneName;
	private TextView changeParOne;
	private TextView changeParTwoName;
	private TextView changeParTwo;
	private TextView changeParThreeName;
	private TextView changeParThree;
	private TextView changeParFourName;
	private TextView changeParFour;
	private TextView changeParFive;
	private TextView changeParSix;
	private NormalListDialog actionSheetDialog;
	/**
	 * Defaults to true, so any changeName other than the two handled in onCreate is treated as
	 * 工程变更 mode.
	 */
	private boolean isGCBG = true;
	private String changeId;
	private ProgressDialog pd;
	/**
	 * Copies of the field texts taken on the commit tap; getResponse reads these rather than the
	 * views, so they must be set before accessServer runs.
	 */
	private String changeOne;
	private String changeTwo;
	private String changeThree;
	private String changeFour;
	private String changeFive;
	private String changeSix;
	private RelativeLayout rlFive;
	private TextView tvFive;

	/**
	 * Items of the category list in popWin; the chosen index is sent as changeType, not this text.
	 */
	private String[] submitPhoto = { "按实结算部分", "其他" };

	/**
	 * Category index from popWin. In 工程变更 mode only popWin can fill the first field, so passing
	 * the commit check means this was set by a pick.
	 */
	private int changeType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_detail_commit);
		changeId = getIntent().getStringExtra("changeId");
		changeName = getIntent().getStringExtra("changeName");
		setTitleAndBackListener(changeName+"详情上传", this);
		initView();

		// The mode is chosen after initView because the 主材变更 branch relabels views that initView
		// looks up.
		if ("工程变更".equals(changeName)) {
			isGCBG = true;

		} else if ("主材变更".equals(changeName)) {
			isGCBG = false;
			rlFive.setVisibility(View.VISIBLE);
			tvFive.setVisibility(View.VISIBLE);

			changeParOne.setHint("点击输入");
			changeParOneName.setText("品牌名称");
			changeParTwoName.setText("品牌型号");
			changeParThreeName.setText("变更内容");
			changeParFourName.setText("单位");

		}

	}

	private void initView() {
		rlFive = (RelativeLayout) findViewById(R.id.rl_five);
		tvFive = (TextView) findViewById(R.id.tv_five);
		
		changeParOneName = (TextView) findViewById(R.id.change_par_one_name);
		changeParOne = (TextView) findViewById(R.id.change_par_one);
		changeParTwoName = (TextView) findViewById(R.id.change_par_two_name);
		changeParTwo = (TextView) findViewById(R.id.change_par_two);
		changeParThreeName = (TextView) findViewById(R.id.change_par_three_name);
		changeParThree = (TextView) findViewById(R.id.change_par_three);
		changeParFourName = (TextView) findViewById(R.id.change_par_four_name);
		changeParFour = (TextView) findViewById(R.id.change_par_four);
		changeParFive = (TextView) findViewById(R.id.change_par_five);
		changeParSix = (TextView) findViewById(R.id.change_par_six);
		tvChangeCommit = (TextView) findViewById(R.id.tv_change_commit);

		tvChangeCommit.setOnClickListener(this);
		changeParOne.setOnClickListener(this);
		changeParTwo.setOnClickListener(this);
		changeParThree.setOnClickListener(this);
		changeParFour.setOnClickListener(this);
		changeParFive.setOnClickListener(this);
		changeParSix.setOnClickListener(this);

	}

	/**
	 * Opens a dialog whose EditText starts with the field's current text. Confirming copies the
	 * typed text, even if empty, into tvContent; cancelling leaves it unchanged. The TextView is
	 * the only place the value lives until commit.
	 */
	private void inputBox(String text, String title, final TextView tvContent) {
		final EditText editText = new EditText(ChangeDetailInfoCommitActivity.this);
		if (text != null) {
			editText.setText(text);
		}

		AlertDialog.Builder inputDialog = new AlertDialog.Builder(
				ChangeDetailInfoCommitActivity.this);
		inputDialog.setIcon(R.drawable.spot_up).setTitle(title)
				.setView(editText)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				    })
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String content = editText.getText().toString();
						tvContent.setText(content);
					}
				}).create().show();

	}

	private void popWin() {
		// 列表弹出框
		actionSheetDialog = new NormalListDialog(
				ChangeDetailInfoCommitActivity.this, submitPhoto);
		actionSheetDialog.title("请选择类别");// 设置标题
		actionSheetDialog.heightScale(0.5f);
		actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeType = position; //0按实结算部分，1其他
				// Showing the item text makes the first field non-empty, which is what the commit
				// check tests.
				changeParOne.setText(submitPhoto[position]);
				actionSheetDialog.dismiss();
			}
		});
		actionSheetDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		// Fields are checked in order 1, 2, 3, 4, 6, then 5 only in 主材变更 mode. The first empty one
		// shows a mode-specific prompt and nothing is sent. Example: in 工程变更 mode with fields 1 to
		// 4 filled and 6 empty, the 单价 prompt appears and accessServer is not called.
		case R.id.tv_change_commit:
			//先判断前一个是否为空。
			if (isEmpty(changeParOne)) {
				changeOne = changeParOne.getText().toString();
				if (isEmpty(changeParTwo)) {
					changeTwo = changeParTwo.getText().toString();
					if (isEmpty(changeParThree)) {
						changeThree = changeParThree.getText().toString();
						if (isEmpty(changeParFour)) {
							changeFour = changeParFour.getText().toString();
							if(isEmpty(changeParSix)){
								changeSix = changeParSix.getText().toString();
								// 71 is the 工程变更 request and 72 the 主材变更 request; getResponse
								// switches on the same ids.
								if (isGCBG) {
									accessServer(71);
								} else {
									if(isEmpty(changeParFive)){
										changeFive = changeParFive.getText().toString();
										accessServer(72);
									}else {
										Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入数量！", Toast.LENGTH_SHORT).show();
									}
								}
								
							}else {
								Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入单价！", Toast.LENGTH_SHORT).show();
							}
						
						} else {
							if (isGCBG) {
								Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入现数量！",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入单位！",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						if (isGCBG) {
							Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入原数量！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入变更内容！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					if (isGCBG) {
						Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入变更内容！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入品牌型号！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (isGCBG) {
					Toast.makeText(ChangeDetailInfoCommitActivity.this, "请选择类别！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ChangeDetailInfoCommitActivity.this, "请输入品牌名称！",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;

		case R.id.change_par_one:
			// In 工程变更 mode the first field is a fixed-list choice, otherwise free text.
			if (isGCBG) {
				popWin();
			} else {
				inputBox(changeParOne.getText().toString(), "输入品牌名称",
						changeParOne);
			}

			break;

		case R.id.change_par_two:
			if (isGCBG) {
				inputBox(changeParTwo.getText().toString(), "输入变更内容",
						changeParTwo);
			} else {
				inputBox(changeParTwo.getText().toString(), "输入品牌型号",
						changeParTwo);
			}

			break;
		case R.id.change_par_three:
			if (isGCBG) {
				inputBox(changeParThree.getText().toString(), "输入原数量",
						changeParThree);
			} else {
				inputBox(changeParThree.getText().toString(), "输入变更内容",
						changeParThree);
			}

			break;
		case R.id.change_par_four:
			if (isGCBG) {
				inputBox(changeParFour.getText().toString(), "输入现数量",
						changeParFour);
			} else {
				inputBox(changeParFour.getText().toString(), "输入单位",
						changeParFour);
			}

			break;
		// The fifth and sixth fields use the same prompt in both modes.
		case R.id.change_par_five:
			inputBox(changeParFive.getText().toString(), "输入数量",
					changeParFive);
			break;
		case R.id.change_par_six:
			inputBox(changeParSix.getText().toString(), "输入单价",
					changeParSix);
			break;

		default:
			break;
		}
	}

	// Returns true when the view has text (the name notwithstanding)
	private boolean isEmpty(TextView tv) {
		// Compares against the empty string only, so a field holding just spaces counts as filled.
		if (tv.getText().toString() != null
				&& !"".equals(tv.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void accessServer(int actId) {
		// A new dialog is made for each submit and kept in pd, which onReceiveData and overTime
		// dismiss; touching outside it does not close it.
		pd = new ProgressDialog(ChangeDetailInfoCommitActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交数据中...");
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		// User id and token are read from MyApplication's shared-file store on every call. An id
		// other than 71 or 72 falls through to null.
		switch (actId) {
		case 71:
			// The 工程变更 request sends changeType in place of changeOne and has no changeFive.
			ChangeGCBGInfoRequest gcbgRequest = new ChangeGCBGInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), changeId,changeType,
					changeTwo, changeThree, changeFour,changeSix);
			return mJsonFactoryYunApi.getData(
					"http://www.service.example/yunapi/?actid=71", gcbgRequest, actId);
		case 72:
			// The 主材变更 request sends all six copied values.
			ChangeZCBGInfoRequest zcbgRequest = new ChangeZCBGInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), changeId,
					changeOne, changeTwo, changeThree, changeFour, changeFive,changeSix);
			return mJsonFactoryYunApi.getData(
					"http://www.service.example/yunapi/?actid=72", zcbgRequest, actId);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object result) {
		// Only a BaseYunResponse counts as success: its list text is shown, RESULT_OK is set and
		// the screen closes. Any other result only closes the progress dialog, leaving the form
		// filled for another try.
		pd.dismiss();
		if (result instanceof BaseYunResponse) {
			Toast.makeText(ChangeDetailInfoCommitActivity.this,
					((BaseYunResponse) result).list, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void overTime() {
		// On timeout only the dialog closes; the entered values stay in the fields.
		pd.dismiss();
	}

}
