package com.callatra.activity;

import android.widget.TextView;

import com.yijiaoyuan.zhiyeyaoshi.R;

/**
 * Feedback of the old shell. Its server call is not part of this version, so the screen says so.
 */
public class FeedbackActivity extends BaseActivity {
	@Override
	public void setupLayout() {
		setTitleText("意见反馈");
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
