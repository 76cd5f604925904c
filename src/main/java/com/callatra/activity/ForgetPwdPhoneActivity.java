package com.callatra.activity;

import android.widget.TextView;

import com.yijiaoyuan.zhiyeyaoshi.R;

/**
 * Password recovery (extra "type" 1) and change (2) of the old shell. Their server calls are not part of
 * this version, so the screen says so.
 */
public class ForgetPwdPhoneActivity extends BaseActivity {
	@Override
	public void setupLayout() {
		setTitleText(getIntent().getIntExtra("type", 1) == 2 ? "修改密码" : "找回密码");
		TextView text = new TextView(this);
		text.setPadding(40, 40, 40, 40);
		text.setText(R.string.old_not_in_version);
		setContentView(text);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onEventMainThread(String result) {
	}
}
