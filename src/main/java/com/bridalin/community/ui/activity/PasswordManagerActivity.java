/*
 * Collects a six-character password, one character per EditText, under the amount from the
 * launching intent's money extra. The activity watches all six boxes. afterTextChanged moves focus
 * forward when the focused box gets one character and back when it empties. On the sixth box it
 * joins the six texts into a pwd extra and finishes with RESULT_OK. A key listener on boxes two to
 * six makes delete in an empty box clear the box before it.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

public class PasswordManagerActivity extends BaseActivity implements TextWatcher {

	private TextView tvMoney;
	private EditText etPwdOne;
	private EditText etPwdTwo;
	private EditText etPwdThree;
	private EditText etPwdFour;
	private EditText etPwdFive;
	private EditText etPwdSix;
	private Button btnExit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		
		initView();
		
		//获取金额
		String money = getIntent().getStringExtra("money");
		tvMoney.setText("￥"+money);
		
	}
	
	private void initView(){
		tvMoney = (TextView) findViewById(R.id.money);
		etPwdOne = (EditText) findViewById(R.id.pwd_one);
		etPwdTwo = (EditText) findViewById(R.id.pwd_two);
		etPwdThree = (EditText) findViewById(R.id.pwd_three);
		etPwdFour = (EditText) findViewById(R.id.pwd_four);
		etPwdFive = (EditText) findViewById(R.id.pwd_five);
		etPwdSix = (EditText) findViewById(R.id.pwd_six);
		btnExit = (Button) findViewById(R.id.exit);
		
		etPwdOne.addTextChangedListener(this);
		etPwdTwo.addTextChangedListener(this);
		etPwdThree.addTextChangedListener(this);
		etPwdFour.addTextChangedListener(this);
		etPwdFive.addTextChangedListener(this);
		etPwdSix.addTextChangedListener(this);
		
		// Example: box four is empty and focused, and delete is pressed. Box three is cleared, its
		// watcher sees length 0 while box four still has focus, so focus moves to box three.
		// Returning true consumes the key.
		View.OnKeyListener delListener = new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
						&& ((EditText) v).getText().length() == 0){
					// The final fallback serves box six; box one has no listener, so delete there
					// only edits its own text.
					EditText prev = v == etPwdTwo ? etPwdOne : v == etPwdThree ? etPwdTwo
							: v == etPwdFour ? etPwdThree : v == etPwdFive ? etPwdFour : etPwdFive;
					prev.setText("");	//清空上一格, afterTextChanged 会把焦点移回上一格
					return true;
				}
				return false;
			}
		};
		etPwdTwo.setOnKeyListener(delListener);
		etPwdThree.setOnKeyListener(delListener);
		etPwdFour.setOnKeyListener(delListener);
		etPwdFive.setOnKeyListener(delListener);
		etPwdSix.setOnKeyListener(delListener);
		
		// Leaves without setting a result.
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// All six boxes share this one callback, so the focused box, not the edited one, decides
		// where focus goes; a length other than 0 or 1 does nothing.
		if(s.toString().length() == 1){ //输入
			if(etPwdOne.isFocused()){
				etPwdOne.clearFocus();
				etPwdTwo.requestFocus();
			}else if(etPwdTwo.isFocused()){
				etPwdTwo.clearFocus();
				etPwdThree.requestFocus();
			}else if(etPwdThree.isFocused()){
				etPwdThree.clearFocus();
				etPwdFour.requestFocus();
			}else if(etPwdFour.isFocused()){
				etPwdFour.clearFocus();
				etPwdFive.requestFocus();
			}else if(etPwdFive.isFocused()){
				etPwdFive.clearFocus();
				etPwdSix.requestFocus();
			}else if(etPwdSix.isFocused()){
				//End 输入密码完成	
				Intent intent = getIntent();
				// Writes onto the launching intent itself and hands it back; for example, typing
				// 1, 2, 3, 4, 5, 6 in turn gives pwd 123456.
				intent.putExtra("pwd",etPwdOne.getText().toString() 
						+etPwdTwo.getText().toString() 
						+etPwdThree.getText().toString()
						+etPwdFour.getText().toString() 
						+etPwdFive.getText().toString() 
						+etPwdSix.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}else if(s.toString().length() == 0 || s == null){	//删除
			// Box one has no earlier box, so focus stays where it is.
			if(etPwdOne.isFocused()){
				//don't care
			}else if(etPwdTwo.isFocused()){
				etPwdTwo.clearFocus();
				etPwdOne.requestFocus();
			}else if(etPwdThree.isFocused()){
				etPwdThree.clearFocus();
				etPwdTwo.requestFocus();
			}else if(etPwdFour.isFocused()){
				etPwdFour.clearFocus();
				etPwdThree.requestFocus();
			}else if(etPwdFive.isFocused()){
				etPwdFive.clearFocus();
				etPwdFour.requestFocus();
			}else if(etPwdSix.isFocused()){
				etPwdSix.clearFocus();
				etPwdFive.requestFocus();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so focus returns to the first box even if other boxes already hold
		// text.
		etPwdOne.requestFocus();
	}

}
