/*
 * Login screen that checks the phone and password input, posts the credentials, stores the
 * returned profile, token and unlock levels in preferences, and then fills the local user database
 * from the server. The database sync is a strict chain: the login callback calls loadFavorites,
 * whose success handler calls loadNotes, whose success handler calls loadAnswers. The loading
 * dialog shown before the login request stays up through the whole chain. It is hidden only by a
 * failure or by the last step, which also tells other screens to refresh and closes this one.
 */
package com.callatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.psygarden.utils.LocalBroadcastUtils;
import com.callatra.ProjectApp;
import com.callatra.prefs.PrefUtils;
import com.callatra.http.HttpRequest;
import com.callatra.bean.AnsweredQuestionBean;
import com.callatra.bean.FavoritesBean;
import com.callatra.bean.NotesBean;
import com.callatra.bean.QuestionInfoBean;
import com.callatra.bean.WrongBean;
import com.callatra.util.Constants;
import com.callatra.util.NetworkUtils;
import com.callatra.util.LogUtils;
import com.callatra.util.EncryptUtils;
import com.callatra.interfaceclass.TokenManager;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.stack.ActivityStack;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {

	/**
	 * These view fields are null until initViews runs, so bindListeners must come after it or
	 * setting the listeners fails.
	 */
	private TextView tvForgetPwd;

	private EditText etPhone;

	private EditText etPassword;

	private Button btLogin;

	private Button btRegister;

	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When NetworkUtils.isBlocked() returns true, every click on all three views is
			// ignored.
			if (!NetworkUtils.isBlocked()) {
				Intent intent;
				switch (v.getId()) {
					case R.id.tv_forget_pwd:
						intent = new Intent();
						intent.setClass(context, ForgetPwdPhoneActivity.class); //点击→忘记密码
						// The forget-password screen receives type 1 as an extra; that screen
						// decides what the value means.
						intent.putExtra("type", 1);
						startActivity(intent);
						break;
					case R.id.bt_login:
						// Checks run in this order, and the first failure shows its toast and
						// stops: phone empty, trimmed phone not exactly 11 characters, password
						// empty, trimmed password shorter than 6 or longer than 16. For example, a
						// 10-digit phone shows toast_check_phone before the password is looked at.
						if (etPhone.getText().toString().trim().equals("")) {
							showToastRes(R.string.toast_phone_empty);
						} else {
							if(etPhone.getText().toString().trim().length() != 11){
								showToastRes(R.string.toast_check_phone);
							} else {
								if (etPassword.getText().toString().trim().equals("")) {
									showToastRes(R.string.toast_input_pwd);
								} else {
									if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {
										showToastRes(R.string.toast_pwd_format);
									} else {
										// Only input that passes every check reaches here; this
										// call sends the login request.
										initLoadingDialog();
									}
								}
							}
						}
						break;
					case R.id.bt_register:
						openActivity(RegisterActivity.class);
						break;
				}
			}
		}
	};

	/**
	 * 设置布局
	 */
	@Override
	public void setupLayout() {
		setTitle(R.string.login_yjy);
		setContentView(R.layout.activity_login);
	}

	/**
	 * 绑定监听
	 */
	@Override
	public void bindListeners() {
		// All three views share one listener, which branches on the view id.
		btLogin.setOnClickListener(clickListener);
		btRegister.setOnClickListener(clickListener);
		tvForgetPwd.setOnClickListener(clickListener);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		etPhone = (EditText) findViewById(R.id.edt_phone);
		etPassword = (EditText) findViewById(R.id.edt_pwd);
		btLogin = (Button) findViewById(R.id.bt_login);
		btRegister = (Button) findViewById(R.id.bt_register);
	}


	/**
	 * Nothing is done with these events on this screen.
	 */
	@Override
	public void onEventMainThread(String paramString) {

	}

	/**
	 * 登录
	 */
	protected void initLoadingDialog() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", etPhone.getText().toString().trim());
		// The length check above uses the trimmed password, but the value encrypted and sent here
		// is the untrimmed text.
		params.put("password", EncryptUtils.encrypt(etPassword.getText().toString()));
		// The dialog opened here stays visible until a failure handler or the final step of
		// loadAnswers calls hideLoading.
		showLoadingMessage("正在同步答题记录");
		HttpRequest.volleyRequest(context, "https://api.quizserver.example:8023/index.php/User/Index/login", params, new Response.Listener() {
			@Override
			public void onResponse(Object o, String s) {
				// The body is cast to String; handleResponse never reads the second argument.
				handleResponse((String) o, s);
			}

			public void handleResponse(String t, String errorNO) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					// 响应中含有 token 和 secret，只记录状态码
					LogUtils.log("zsadsadsdfvvvv", jsonObject.optString("code"));
					// The status is compared as the string "200". Any other code hides the dialog
					// and shows the server message, and no data is stored.
					if (jsonObject.optString("code").equals("200")) {
						// Each unlock list arrives as a string that holds a JSON array. If that
						// text is not valid JSON, a JSONException is thrown, and the catch below
						// hides the dialog and shows the retry toast.
						JSONArray jsonArray_Xiyao = new JSONArray(jsonObject.optJSONObject("data").optString("xiyao_unlock")); //获取解锁数组
						JSONArray jsonArray_Zhongyao = new JSONArray(jsonObject.optJSONObject("data").optString("zhongyao_unlock"));
						PrefUtils.put("grade_time", System.currentTimeMillis(), context);
						PrefUtils.put("user_id", jsonObject.optJSONObject("data").optString("user_id"), context); //用户ID
						// This saved token is the encrypted fixed prefix plus the user id. It is
						// separate from the server token that is stored under "token" further
						// down.
						TokenManager.saveToken(context, EncryptUtils.encrypt("TOKEN_SALT_PLACEHOLDER" + jsonObject.optJSONObject("data").optString("user_id"))); //Token
						// app_type is stored as received. Only "Xiyao" and "Zhongyao" set the
						// label, so any other value leaves the earlier label in place.
						PrefUtils.put(Constants.USER_BIANYAO, jsonObject.optJSONObject("data").optString("app_type"), context); //中西药模式
						if(jsonObject.optJSONObject("data").optString("app_type").equals("Xiyao")) { //药学类型
							PrefUtils.put(Constants.USER_BIANYAO_PHARMTYPE, "西药", context); //中西类型
						}else if(jsonObject.optJSONObject("data").optString("app_type").equals("Zhongyao")){
							PrefUtils.put(Constants.USER_BIANYAO_PHARMTYPE, "中药", context);
						}
						PrefUtils.put("nickname", jsonObject.optJSONObject("data").optString("nickname"), context); //昵称
						PrefUtils.put("mobile", etPhone.getText().toString().trim(), context); //手机号
						PrefUtils.put("sex", jsonObject.optJSONObject("data").optString("sex"), context); //性别参数
						PrefUtils.put("sex_str", jsonObject.optJSONObject("data").optString("sex_str"), context); //性别现实文字
						PrefUtils.put("avatar", jsonObject.optJSONObject("data").optString("avatar"), context); //头像
						PrefUtils.put("token", jsonObject.optJSONObject("data").optString("token"), context); //token
						PrefUtils.put("secret", jsonObject.optJSONObject("data").optString("secret"), context); //密钥
						// In Xiyao mode the Xiyao array fills unlock_one to unlock_three and the
						// Zhongyao array fills unlock_four to unlock_six; Zhongyao mode swaps the
						// two arrays. Index 0 and any index above 3 are never stored, and optInt
						// gives 0 for an entry that is not a number. For example, Xiyao [1,1,0,1]
						// in Xiyao mode stores unlock_one=1, unlock_two=0 and unlock_three=1. With
						// any other app_type none of the six keys is written.
						if(jsonObject.optJSONObject("data").optString("app_type").equals("Xiyao")) { //西药模式时
							for (int i = 0; i < jsonArray_Xiyao.length(); i++) {
								LogUtils.log("unlck ceshi", jsonArray_Xiyao.optInt(i) + "");
								switch (i) {
									case 0:
										break;
									case 1:
										PrefUtils.put("unlock_one", jsonArray_Xiyao.optInt(i),context); //设置西药一级解锁情况
										break;
									case 2:
										PrefUtils.put("unlock_two", jsonArray_Xiyao.optInt(i),context); //设置西药二级解锁情况
										break;
									case 3:
										PrefUtils.put("unlock_three", jsonArray_Xiyao.optInt(i),context); //设置西药三级解锁情况
										break;
								}
							}
							for (int i = 0; i < jsonArray_Zhongyao.length(); i++) {
								LogUtils.log("unlck ceshij", jsonArray_Zhongyao.optInt(i) + "");
								switch (i) {
									case 0:
										break;
									case 1:
										PrefUtils.put("unlock_four", jsonArray_Zhongyao.optInt(i),context); //设置中药一级解锁情况
										break;
									case 2:
										PrefUtils.put("unlock_five", jsonArray_Zhongyao.optInt(i),context); //设置中药二级解锁情况
										break;
									case 3:
										PrefUtils.put("unlock_six", jsonArray_Zhongyao.optInt(i),context); //设置中药三级解锁情况
										break;
								}
							}
						}else if(jsonObject.optJSONObject("data").optString("app_type").equals("Zhongyao")){ //中药模式时
							for (int i = 0; i < jsonArray_Zhongyao.length(); i++) {
								LogUtils.log("unlck ceshi", jsonArray_Zhongyao.optInt(i) + "");
								switch (i) {
									case 0:
										break;
									case 1:
										PrefUtils.put("unlock_one", jsonArray_Zhongyao.optInt(i),context); //设置中药一级解锁情况
										break;
									case 2:
										PrefUtils.put("unlock_two", jsonArray_Zhongyao.optInt(i),context); //设置中药二级解锁情况
										break;
									case 3:
										PrefUtils.put("unlock_three", jsonArray_Zhongyao.optInt(i),context); //设置中药三级解锁情况
										break;
								}
							}
							for (int i = 0; i < jsonArray_Xiyao.length(); i++) {
								switch (i) {
									case 0:
										break;
									case 1:
										PrefUtils.put("unlock_four", jsonArray_Xiyao.optInt(i),context); //设置西药一级解锁情况
										break;
									case 2:
										PrefUtils.put("unlock_five", jsonArray_Xiyao.optInt(i),context); //设置西药二级解锁情况
										break;
									case 3:
										PrefUtils.put("unlock_six", jsonArray_Xiyao.optInt(i),context); //设置西药三级解锁情况
										break;
								}
							}
						}
						// Reads back all six unlock keys, each defaulting to 0, for logging.
						LogUtils.log("tag", PrefUtils.getInt("unlock_one", context, 0) + "," + PrefUtils.getInt("unlock_two", context, 0) + "," + PrefUtils.getInt("unlock_three", context, 0) + "," + PrefUtils.getInt("unlock_four", context, 0) + "," + PrefUtils.getInt("unlock_five", context, 0) + "," + PrefUtils.getInt("unlock_six", context, 0));

						// Starts the sync chain with the server user id and token. The token is
						// passed down the chain, but each request sends only user_id.
						loadFavorites(jsonObject.optJSONObject("data").optString("user_id"), jsonObject.optJSONObject("data").optString("token"));
						// The success toast shows while the sync continues behind the loading
						// dialog.
						showToast(jsonObject.optString("message"));
					} else {
						hideLoading();
						showToast(jsonObject.optString("message"));
					}
				} catch(JSONException e){
					e.printStackTrace();
					hideLoading();
					showToast("登录失败，请重试");
				}
			}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error, String errorNO) {
					// A network error only hides the dialog. No toast is shown and the screen
					// stays open.
					hideLoading();
				}
			});
	}

	/**
	 * 获取收藏题
	 */
	protected void loadFavorites(final String userId, final String token) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user_id", userId);
		HttpRequest.ajaxRequest(this.context, "https://api.quizserver.example:8023/index.php/Operation/Collection/get_batch", ajaxParams, new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				handleSuccess((String) t);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failure ends the chain at this step: the dialog is hidden, the screen closes
				// and the error text is shown.
				hideLoading();
				finish();
				showToast(strMsg);
			}

			public void handleSuccess(String t) {
				LogUtils.e(className, t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					if(jsonObject.optString("code").equals("200")){
						// Local favorites are cleared before the transaction begins, so a failure
						// in the insert loop does not restore them.
						ProjectApp.getUserDaoSession(LoginActivity.this.context).getFavoritesBeanDao().deleteAll();
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().beginTransaction();
						try {
						JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
						for (int i = 0; i < jsonArray.length(); i++) {
							QuestionInfoBean questionInfoBean = new QuestionInfoBean();
							// Each server entry is matched to a local question by its row id.
							// Entries with no matching question are skipped, and an entry without
							// question_id throws from getLong, which goes to the catch below.
							questionInfoBean = ProjectApp.getQuestionDaoSession(LoginActivity.this.context).getQuestionInfoBeanDao().loadByRowId(jsonArray.optJSONObject(i).getLong("question_id"));
							if(questionInfoBean != null){
								FavoritesBean favoritesBean = new FavoritesBean(questionInfoBean.getQuestion_id(), questionInfoBean.getChapter_parent_id(), questionInfoBean.getChapter_id(), questionInfoBean.getYear(), questionInfoBean.getS_num(), questionInfoBean.getNumber_number(), questionInfoBean.getUnit());
								ProjectApp.getUserDaoSession(LoginActivity.this.context).getFavoritesBeanDao().insertOrReplace(favoritesBean);
							}
						}
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().endTransaction();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
					finish();
				}
				// This call sits after the try/catch, so loadNotes runs whether the code was 200,
				// another value, or the JSON failed to parse.
				loadNotes(userId, token);
			}
		});
	}

	/**
	 * 获取笔记
	 */
	protected void loadNotes(final String userId, final String token){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user_id", userId);
		HttpRequest.ajaxRequest(this.context, "https://api.quizserver.example:8023/index.php/Operation/Note/get_batch", ajaxParams, new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				handleSuccess((String) t);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideLoading();
				finish();
				showToast(strMsg);
			}

			public void handleSuccess(String t) {
				LogUtils.e(className, t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					if(jsonObject.optString("code").equals("200")){
						// The notes sync works the same way as the favorites sync: clear outside
						// the transaction, then insert only the notes whose questions exist
						// locally.
						ProjectApp.getUserDaoSession(LoginActivity.this.context).getNotesBeanDao().deleteAll();
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().beginTransaction();
						try {
						JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
						for (int i = 0; i < jsonArray.length(); i++) {
							QuestionInfoBean questionInfoBean = new QuestionInfoBean();
							questionInfoBean = ProjectApp.getQuestionDaoSession(LoginActivity.this.context).getQuestionInfoBeanDao().loadByRowId(jsonArray.optJSONObject(i).getLong("question_id"));
							if(questionInfoBean != null){
								// The note text comes from the server entry's content field;
								// optString gives an empty string when that field is missing.
								NotesBean notesBean = new NotesBean(questionInfoBean.getQuestion_id(), questionInfoBean.getChapter_parent_id(), questionInfoBean.getChapter_id(), questionInfoBean.getYear(), questionInfoBean.getS_num(), questionInfoBean.getNumber_number(), jsonArray.optJSONObject(i).optString("content"), questionInfoBean.getUnit());
								ProjectApp.getUserDaoSession(LoginActivity.this.context).getNotesBeanDao().insertOrReplace(notesBean);
							}
						}
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().endTransaction();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
					finish();
				}
				// As in loadFavorites, the next step is called whatever the outcome of the parse
				// above.
				loadAnswers(userId, token);
			}
		});
	}

	/**
	 * 获取历史答题记录
	 */
	protected void loadAnswers(String userId, String token) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user_id", userId);
		HttpRequest.ajaxRequest(LoginActivity.this.context, "https://api.quizserver.example:8023/index.php/Operation/Answer/get_batch", ajaxParams, new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				handleSuccess((String) t);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideLoading();
				finish();
				showToast(strMsg);
			}

			public void handleSuccess(String t) {
				super.onSuccess(t);
				LogUtils.e(className, t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					if(jsonObject.optString("code").equals("200")){
						// The answer history and the wrong-question list are both rebuilt from
						// this one response, so both are cleared first.
						ProjectApp.getUserDaoSession(LoginActivity.this.context).getAnsweredQuestionBeanDao().deleteAll();
						ProjectApp.getUserDaoSession(LoginActivity.this.context).getWrongBeanDao().deleteAll();
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().beginTransaction();
						try {
						// data is read again on every pass; if it is missing or not an array,
						// getJSONArray throws and the catch below handles it.
						for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
							JSONObject job = jsonObject.getJSONArray("data").optJSONObject(i);
							QuestionInfoBean questionInfoBean = new QuestionInfoBean();
							// optLong gives 0 when question_id is missing, and that row id is
							// looked up like any other.
							questionInfoBean = ProjectApp.getQuestionDaoSession(LoginActivity.this.context).getQuestionInfoBeanDao().loadByRowId(job.optLong("question_id"));
							if(questionInfoBean != null){
								String isOk = "0";
								// Both answers are compared with their commas removed. For
								// example, "A,C" against "AC" counts as correct and sets isOk to
								// "1". A mismatch also adds the question to the wrong list.
								if(job.optString("answer").replace(",", "").equals(questionInfoBean.getAnswer().replace(",", ""))){
									isOk = "1";
								}else{
									WrongBean wrongBean = new WrongBean(questionInfoBean.getQuestion_id(), questionInfoBean.getChapter_parent_id(), questionInfoBean.getChapter_id(), questionInfoBean.getYear(), questionInfoBean.getS_num(), questionInfoBean.getNumber_number(), questionInfoBean.getUnit());
									ProjectApp.getUserDaoSession(LoginActivity.this.context).getWrongBeanDao().insertOrReplace(wrongBean);
								}
								// Each answered record keeps the user's answer, the correct answer
								// and the "0"/"1" flag together with the question's chapter, unit
								// and year data.
								AnsweredQuestionBean answeredQuestionBean = new AnsweredQuestionBean(job.optLong("question_id"), job.optString("answer"), questionInfoBean.getChapter_parent_id(), questionInfoBean.getChapter_id(), isOk, questionInfoBean.getAnswer(), questionInfoBean.getNumber(), questionInfoBean.getUnit(), questionInfoBean.getYear(), questionInfoBean.getNumber_number(), questionInfoBean.getSubject_name());
								ProjectApp.getUserDaoSession(LoginActivity.this.context).getAnsweredQuestionBeanDao().insertOrReplace(answeredQuestionBean);
							}
						}
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDatabaseSession(LoginActivity.this.context).getDatabase().endTransaction();
						}
					}else{
						// On a non-200 code the dialog is hidden and the message shown, and the
						// closing steps below still run.
						hideLoading();
						showToast(jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
					finish();
				}
				// These closing steps run after the try/catch, so they follow success, a non-200
				// code and a parse failure alike. The two fragments are addressed by name through
				// ActivityStack, and a local broadcast asks for a refresh before this screen
				// closes.
				hideLoading();
				ActivityStack.getInstance().send("QuestionSubjectFragment");
				ActivityStack.getInstance().send("PersonalCenterFragment");
				LocalBroadcastUtils.getInstance(LoginActivity.this.context).sendBroadcast("com.example.psygarden.ACTION_REFRESH_CIRCLE");
				finish();
			}
		});
	}

}
