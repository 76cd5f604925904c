package com.callatra.activity;

import a.a.b.c_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.callatra.ProjectApp;
import com.callatra.prefs.PrefUtils;
import com.callatra.widget.LoadingDialog;
import com.yijiaoyuan.zhiyeyaoshi.R;

/**
 * onCreate runs in a fixed order: theme, night mask, action bar, loading dialog, registration,
 * then setupLayout, initViews and bindListeners. setupLayout must call setContentView so initViews
 * can find views. bindListeners runs last, so the view fields are already set.
 */
public abstract class BaseActivity extends SherlockActivity {
	
	public Context context;
	
	public ActionBar actionBar;
	
	public ImageView backButton;
	
	public TextView titleTextView;
	
	public Button rightButton;

	/** View层的接口 **/

	/**
	 * 设置Layout
	 */
	public abstract void setupLayout();

	/**
	 * 初始化View
	 */
	public abstract void initViews();


	private WindowManager.LayoutParams maskLayoutParams;
	private boolean maskShown;
	private WindowManager windowManager = null;
	private View nightMaskView = null;

	/**
	 * 绑定监听事件
	 */
	public abstract void bindListeners();

	public abstract void onEventMainThread(String result);

	public String className = "";


	private View actionBarView;
	private LoadingDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		c_2.a().a(this);
		
		// 获取类名
		className = getClass().toString();
		context = this;
		// 获取背景样式
		if(PrefUtils.getBoolean("is_night_mode", false, context))
		    setTheme(R.style.AppTheme_night);
		else
			setTheme(R.style.AppTheme_day);

		maskShown = false;
		// 是否是夜间模式
		if(PrefUtils.getBoolean("is_night_mode", false, context)) {
			// The mask is its own window that cannot take focus or touches, so input passes
			// through to the activity.
			addNightMask();
			nightMaskView.setBackgroundResource(R.color.night_mask);
		}

		// 初始化 ActionBar
		initActionBar();
		initLoadingDialog();
		// 将activity加入队列.
		ProjectApp.getInstance().addActivity(this);

		// Setup layout
		setupLayout();
		initViews();
		bindListeners();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Activity B resumes after activity A pauses, so the flag is true while any of these
		// screens is in front.
		ProjectApp.isActivityResumed = true;
		// 统计时长
		com.umeng.a.c_2.b(this);
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ProjectApp.isActivityResumed = false;
		com.umeng.a.c_2.a(this);
		JPushInterface.onPause(this);
	}


	public void initActionBar() {
	    setupActionBar();
		initActionBarViews();
	}

	@SuppressLint("InflateParams")
	/**
	 * 设置Actionbar样式
	 */
	public void setupActionBar() {
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER);

		View v = this.getLayoutInflater().inflate(
				R.layout.actionbar_main_custom, null);
		getSupportActionBar().setCustomView(v, lp);
		actionBar = getSupportActionBar();
		actionBarView = actionBar.getCustomView();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * 初始化Actionbar控件
	 */
	public void initActionBarViews () {
		backButton = (ImageView) actionBarView
				.findViewById(R.id.iv_actionbar_back);
		titleTextView =(TextView) actionBarView
				.findViewById(R.id.txt_actionbar_title);
		rightButton=(Button) actionBarView
				.findViewById(R.id.btn_actionbar_right);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 监听返回键
				finish();
			}
		});
	}
	@Override
	public void setTitle(int titleId) {
		// Writes into the custom action bar, so it only works after initActionBar has run.
		titleTextView.setText(titleId);
	}
	/** This base has no swipe-back gesture; the screens that call this only switch it off. */
	public void setSwipeBackEnable(boolean enable) {
	}
	public void setTitleText(String title){
		titleTextView.setText(title);
	}
	/**
	 * 初始化对话框
	 */
	private void initLoadingDialog() {
		hideLoading();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示关于进度的对话框
	 */
	public void showLoading() {
		// Each call dismisses any earlier dialog and builds a new one.
		this.initLoadingDialog();
		loadingDialog.show();
	}

	/**
	 * 显示对话框的开始加载消息
	 *
	 * @param msgId 消息
	 */
	public void showLoadingMessageRes(int msgId) {
		initLoadingDialog();
		loadingDialog.showMessage(this.getResources().getString(msgId));
	}

	public void showLoadingMessage(String msg) {
		initLoadingDialog();
		loadingDialog.showMessage(msg);
	}

	/**
	 * 隐藏关于进度的对话框
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	public void openActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		this.startActivity(intent);
	}

	public void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	public void showToastRes(int message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//点击屏幕收回软键盘
		if (getWindow().getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getWindow()
					.getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
	@Override
	protected void onDestroy() {

		c_2.a().d(this);
		hideLoading();
		// A window added through WindowManager must be removed before the activity is destroyed,
		// or it is leaked.
		if (maskShown) {
			windowManager.removeViewImmediate(nightMaskView);
			windowManager = null;
			nightMaskView = null;
		}

		super.onDestroy();
	}
	/**
	 * Expects the mask to exist, which means this activity started in night mode or
	 * enableNightMode ran. The mask window stays and only turns transparent.
	 */
	public void disableNightMode() {
		PrefUtils.putBoolean("is_night_mode", false, context);
		nightMaskView.setBackgroundResource(android.R.color.transparent);

	}
	/**
	 * addNightMask does nothing when a mask is already shown, so repeated calls do not stack
	 * windows.
	 */
	public void enableNightMode() {
		PrefUtils.putBoolean("is_night_mode", true, context);
		addNightMask();
		nightMaskView.setBackgroundResource(R.color.night_mask);
	}
	/**
	 * Re-runs onCreate after 100 ms, which applies the theme chosen from the saved night-mode
	 * flag.
	 */
	public void recreateDelayed() {
		new Handler().postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				BaseActivity.this.recreate();
			}
		}, 100);
	}
	/**
	 * 黑色蒙版
	 */
	private void addNightMask() {
		if (!maskShown) {
			maskLayoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSPARENT);
			windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			nightMaskView = new View(this);
			windowManager.addView(nightMaskView,
					maskLayoutParams);
			maskShown = true;
		}
	}
	/**
	 * 检测登录
	 */
	public boolean checkLogin(){
		// An empty user_id means no login. This opens LoginActivity and returns false, and the
		// caller decides whether to stop.
		String userId = PrefUtils.getString("user_id", this, "");
		if(userId.equals("")){
			this.startActivity(new Intent(this,LoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	public void finish() {
		// The focused view is still attached after super.finish(), so hiding the keyboard here
		// still works.
		super.finish();
		hideKeyboard();
	}
	
	/**
	 * 手动隐藏键盘
	 */
	protected void hideKeyboard() {
		View vf = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && vf != null) {
			imm.hideSoftInputFromWindow(vf.getWindowToken(), 0);
		}
	}


}
