package com.callatra.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yijiaoyuan.zhiyeyaoshi.R;

/**
 * First step of registering: phone number, SMS code and password, handed on to RegisterInfoActivity
 * (whose user/index/register call checks the code). Closes when that screen posts "RegisterActivity".
 */
public class RegisterActivity extends BaseActivity {
	private EditText phoneInput, codeInput, passwordInput;
	private Button nextButton;

	@Override
	public void setupLayout() {
		setTitle(R.string.user_register);
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		phoneInput = field(box, R.string.old_hint_phone, InputType.TYPE_CLASS_PHONE);
		codeInput = field(box, R.string.old_hint_code, InputType.TYPE_CLASS_NUMBER);
		passwordInput = field(box, R.string.old_hint_pwd, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		nextButton = new Button(this);
		nextButton.setText(R.string.old_next);
		box.addView(nextButton);
		setContentView(box);
	}

	private EditText field(LinearLayout box, int hint, int type) {
		EditText input = new EditText(this);
		input.setHint(hint);
		input.setInputType(type);
		box.addView(input);
		return input;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				if (phone.length() != 11) {
					showToastRes(R.string.toast_check_phone);
				} else if (password.length() < 6 || password.length() > 16) {
					showToastRes(R.string.toast_pwd_format);
				} else {
					Intent intent = new Intent(context, RegisterInfoActivity.class);
					intent.putExtra("mobile", phone);
					intent.putExtra("code", codeInput.getText().toString().trim());
					intent.putExtra("password", password);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onEventMainThread(String result) {
		if ("RegisterActivity".equals(result)) finish();
	}
}
