/*
 * Builds the settings screen, whose rows toggle push delivery, open web pages, the store rating
 * page and feedback, check for updates, log out, or pull the user's favorites, notes and answers
 * back from the server into the local database. Logout first reads three pending-submission
 * tables; if any holds rows, it uploads them in parallel and completes logout only once all three
 * boolean flags are true. The pull runs as a chain: favorites, then notes, then answers, each
 * started from the previous request's success callback. A final set of EventBus string events
 * tells other screens to refresh.
 */
package com.callatra.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callatra.ProjectApp;
import com.callatra.prefs.PrefUtils;
import com.callatra.http.HttpRequest;
import com.callatra.bean.AnsweredQuestionBean;
import com.callatra.bean.FavoritesBean;
import com.callatra.bean.NotesBean;
import com.callatra.bean.QuestionInfoBean;
import com.callatra.bean.SubmitAnsweredQuestionBean;
import com.callatra.bean.SubmitFavoritesBean;
import com.callatra.bean.SubmitNotesBean;
import com.callatra.bean.WrongBean;
import com.callatra.util.Constants;
import com.callatra.util.NetworkUtils;
import com.callatra.util.LogUtils;
import com.callatra.interfaceclass.TokenManager;
import com.callatra.widget.ConfirmDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.yijiaoyuan.zhiyeyaoshi.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings page; the layout and view wiring come from the setupLayout, initViews and bindListeners
 * hooks supplied by BaseActivity.
 */
public class SetActivity extends BaseActivity {
	/**
	 * Every row except the push checkbox is routed through the single clickListener, which
	 * switches on the view id.
	 */
	private TextView exitView, introView, scoreView, feedbackView, versionsView,
			aboutView, updateAnsweredView;
	private CheckBox msgCheckBox;
	/**
	 * subjectKey is read at setup so that it can be written back after PrefUtils.clear during
	 * logout, keeping the selected subject across accounts.
	 */
	String shareMark, subjectKey;
	/**
	 * Completion flags for the three parallel uploads; each is set either when its list is empty
	 * or when the server answers code "200", and finishLogoutIfUploaded acts only once all three
	 * are true.
	 */
	private boolean answersUploaded = false, notesUploaded = false,
			favoritesUploaded = false;

	@Override
	public void setupLayout() {
		setTitleText("设置");
		setContentView(R.layout.activity_set);
		// Both values are read once here; subjectKey must be captured before any logout path
		// clears preferences.
		shareMark = PrefUtils.getString("share_mark", context);
		subjectKey = PrefUtils.getString(Constants.SUBJECT_KEY, context);

	}

	@Override
	public void initViews() {
		exitView = (TextView) findViewById(R.id.tv_exit);
		introView = (TextView) findViewById(R.id.tv_function_Introduction);
		scoreView = (TextView) findViewById(R.id.tv_to_score);
		feedbackView = (TextView) findViewById(R.id.tv_feedback);
		versionsView = (TextView) findViewById(R.id.tv_versions);
		aboutView = (TextView) findViewById(R.id.tv_about);
		updateAnsweredView = (TextView) findViewById(R.id.tv_update_answered);
		msgCheckBox = (CheckBox) findViewById(R.id.checkBox_msg);
		// A missing "is_jpush" preference defaults to true, so push is shown as enabled until the
		// user turns it off.
		if (PrefUtils.getBoolean("is_jpush", true, context)) {
			msgCheckBox.setChecked(true);
		} else {
			msgCheckBox.setChecked(false);
		}

	}

	@Override
	public void bindListeners() {
		// The saved preference is what initViews reads on the next visit, so the checkbox reflects
		// the last choice even though the push SDK holds its own state.
		msgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {// 恢复极光推送
					JPushInterface.resumePush(getApplicationContext());
					PrefUtils.putBoolean("is_jpush", true, context);
				} else { // 极光禁止推送接口
					JPushInterface.stopPush(getApplicationContext());
					PrefUtils.putBoolean("is_jpush", false, context);
				}

			}
		});
		exitView.setOnClickListener(clickListener);
		introView.setOnClickListener(clickListener);
		scoreView.setOnClickListener(clickListener);
		feedbackView.setOnClickListener(clickListener);
		aboutView.setOnClickListener(clickListener);
		updateAnsweredView.setOnClickListener(clickListener);
		versionsView.setOnClickListener(clickListener);
	}

	@Override
	public void onEventMainThread(String event) {
		// 本页面不处理事件

	}

	/**
	 * Shared handler for all text rows on this screen; each case either starts another screen or
	 * begins a network action.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When isBlocked reports true, every row handled here does nothing, including logout
			// and the web pages.
			if (NetworkUtils.isBlocked()) {
				return;
			}
			switch (v.getId()) {
			// 退出
			case R.id.tv_exit:
				// Despite its name, this opens the logout confirmation; the actual
				// upload-and-clear work starts only from its positive button.
				initLoadingDialog();
				break;
			// 功能介绍
			case R.id.tv_function_Introduction:
				Intent introIntent = new Intent(context, WebViewActivity.class);
				introIntent
						.putExtra("url",
								"https://app.example:8023/index.php/home/index/introduce");
				introIntent.putExtra("title", "功能介绍");
				startActivity(introIntent);
				break;
			// 去评分
			case R.id.tv_to_score:
				// The store page is opened through a market: URI; if starting it throws, for
				// example when no app handles that scheme, a toast is shown instead of a crash.
				try {
					Uri uri = Uri.parse("market://details?id="
							+ getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				} catch (Exception e) {
					showToast("评分出错了~");
				}

				break;
			// 意见反馈
			case R.id.tv_feedback:
				openActivity(FeedbackActivity.class);
				break;
			// 版本检测
			case R.id.tv_versions:
				// The listener is installed before update() so the result callback is in place
				// when the check returns; each status shows either the update dialog or a toast.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(context, updateInfo);
							break;
						case 1: // has no update
							showToast("已是最新版本");
							break;
						case 2: // none wifi
							showToast("没有wifi连接， 只在wifi下更新");
							break;
						case 3: // time out
							showToast("检测超时");
							break;
						}
					}
				});
				// With auto popup off, the SDK shows no dialog on its own, so only the status-0
				// branch above displays one.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.update(context);
				break;

			// 关于
			case R.id.tv_about:
				Intent aboutIntent = new Intent(context, WebViewActivity.class);
				aboutIntent
						.putExtra("url",
								"https://app.example:8023/index.php/home/index/about");
				aboutIntent.putExtra("title", "关于示例学堂");
				startActivity(aboutIntent);
				break;
			// 更新答题记录
			case R.id.tv_update_answered:
				// Starts the favorites, notes, answers download chain using the stored user id and
				// token.
				downloadFavorites(PrefUtils.getString("user_id", context),
						PrefUtils.getString("token", context));
				break;
			}
		}
	};

	/**
	 * Shows a two-button confirmation; only the positive button proceeds to addNightMask.
	 */
	public void initLoadingDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(context, 2);
		// Not cancelable, so back or outside taps cannot dismiss it and the user must pick one of
		// the two buttons.
		dialog.setCancelable(false);
		dialog.setTitleVisible(false);
		dialog.setMessage("是否确定退出登录");
		dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is closed before the upload starts, so only the loading message stays on
		// screen while requests run.
		dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.close();
				// 退出前先上传数据，删除数据库信息
				addNightMask();

			}

		});
		dialog.show();
	}

	/**
	 * Decides between an immediate logout and an upload-then-logout. Pending rows are the locally
	 * recorded answers, notes and favorites that have not yet been sent; they are loaded in full
	 * from the user DAO session.
	 */
	protected void addNightMask() {
		List<SubmitAnsweredQuestionBean> answeredList = ProjectApp
				.getUserDaoSession(context).getSubmitAnsweredQuestionBeanDao().loadAll();
		List<SubmitNotesBean> notesList = ProjectApp.getUserDaoSession(context)
				.getSubmitNotesBeanDao().loadAll();
		List<SubmitFavoritesBean> favoritesist = ProjectApp
				.getUserDaoSession(context).getSubmitFavoritesBeanDao().loadAll();
		LogUtils.e(className, answeredList.size() + "");
		LogUtils.e(className, notesList.size() + "");
		LogUtils.e(className, favoritesist.size() + "");
		// No pending rows: clears the four local record tables and preferences right away,
		// restores the subject key, and finishes without any network call.
		if (answeredList.size() == 0 && notesList.size() == 0
				&& favoritesist.size() == 0) {
			// 如果没有缓存数据，直接退出
			ProjectApp.getUserDaoSession(context)
					.getAnsweredQuestionBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getWrongBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getFavoritesBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getNotesBeanDao().deleteAll();

			// clear wipes every preference, including the token and user id, so the subject key is
			// written back immediately afterward.
			PrefUtils.clear(context);
			PrefUtils.putString(Constants.SUBJECT_KEY, subjectKey, context);
			PrefUtils.putBoolean("show_time", false, context);
			EventBus.getDefault().post("QuestionSubjectFragment");
			EventBus.getDefault().post("PersonalCenterFragment");
			// 按科目类型发送不同的事件
			if (PrefUtils.getString(Constants.SUBJECT_KEY,getApplicationContext()).equals("Xiyao")) {
				EventBus.getDefault().post("question_common_new_is_true");
			}
			else {
				EventBus.getDefault().post("question_common_new_is_true2");
			}
			finish();

		} else {
			// 提交缓存数据
			showLoadingMessage("正在上传答题记录");
			// Each non-empty list gets its own request, and the three run concurrently; an empty
			// list marks its flag done at once so it cannot hold up finishLogoutIfUploaded.
			// Pending tables are cleared only on full success, so after a failure the rows stay
			// and a later logout sends them again.
			if (answeredList.size() > 0) {
				// 上传答案
				uploadAnswers(answeredList);
			} else {
				answersUploaded = true;
			}
			if (notesList.size() > 0) {
				uploadNotes(notesList);
			} else {
				notesUploaded = true;
			}
			if (favoritesist.size() > 0) {
				uploadFavorites(favoritesist);
			} else {
				favoritesUploaded = true;
			}
		}
	}

	/**
	 * Sends all pending favorites in one batch request: each row becomes an object holding only
	 * question_id. For example, two rows with ids 5 and 9 give
	 * collection=[{"question_id":5},{"question_id":9}].
	 */
	private void uploadFavorites(List<SubmitFavoritesBean> favoritesist) {
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < favoritesist.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("question_id", favoritesist.get(i).getQuestion_id());
				jsonArray.put(i, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The batch is sent as a JSON string inside an ordinary string parameter alongside
		// user_id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		params.put("collection", jsonArray.toString());
		HttpRequest
				.volleyRequest(context,
						"https://app.example:8023/index.php/Operation/Collection/post_batch",
						params, new Response.Listener<String>() {

							@Override
							public void onResponse(String result, String extra) {
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									// Only a body whose code field equals the string "200" counts
									// as success; any other code, unparsable JSON or a network
									// error hides the loading message and leaves favoritesUploaded
									// false, so logout does not complete.
									if (jsonObject.optString("code").equals(
											"200")) {
										favoritesUploaded = true;
										finishLogoutIfUploaded();
									} else {
										hideLoading();
										showToast("上传收藏记录失败");
									}

								} catch (JSONException e) {
									e.printStackTrace();
									hideLoading();
									showToast("上传收藏记录失败");
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error,
									String extra) {
								hideLoading();
								showToast("上传收藏记录失败");
							}
						});
	}

	/**
	 * Same batch pattern as uploadFavorites, but each object also carries the note content, sent
	 * under the "note" parameter; success sets notesUploaded and tries to complete logout.
	 */
	private void uploadNotes(List<SubmitNotesBean> notesList) {
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < notesList.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("question_id", notesList.get(i).getQuestion_id());
				object.put("content", notesList.get(i).getContent());
				jsonArray.put(i, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		params.put("note", jsonArray.toString());
		HttpRequest
				.volleyRequest(context,
						"https://app.example:8023/index.php/Operation/Note/post_batch",
						params, new Response.Listener<String>() {

							@Override
							public void onResponse(String result, String extra) {
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.optString("code").equals(
											"200")) {
										notesUploaded = true;
										finishLogoutIfUploaded();
									} else {
										hideLoading();
										showToast("上传笔记记录失败");
									}

								} catch (JSONException e) {
									e.printStackTrace();
									hideLoading();
									showToast("上传笔记记录失败");
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error,
									String extra) {
								hideLoading();
								showToast("上传笔记记录失败");
							}
						});
	}

	/**
	 * Same batch pattern for answers; each object carries the given answer, question_id and
	 * is_right, sent under the "answer" parameter.
	 */
	private void uploadAnswers(
			List<SubmitAnsweredQuestionBean> answeredList) {
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < answeredList.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("answer", answeredList.get(i).getAnswer());
				object.put("question_id", answeredList.get(i).getQuestion_id());
				object.put("is_right", answeredList.get(i).getIs_right());
				jsonArray.put(i, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		params.put("answer", jsonArray.toString());
		HttpRequest
				.volleyRequest(context,
						"https://app.example:8023/index.php/Operation/Answer/post_batch",
						params, new Response.Listener<String>() {

							@Override
							public void onResponse(String result, String extra) {
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									LogUtils.print("00000000000999999", jsonObject + "");

									if (jsonObject.optString("code").equals(
											"200")) {
										answersUploaded = true;
										finishLogoutIfUploaded();
									} else {
										hideLoading();
										// Unlike the other two uploads, a non-200 reply shows the
										// server's own message field rather than a fixed text.
										showToast(jsonObject.optString("message"));
									}

								} catch (JSONException e) {
									e.printStackTrace();
									hideLoading();
									showToast("上传答题记录失败");
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error,
									String extra) {
								hideLoading();
								showToast("上传答题记录失败");
							}
						});
	}

	/**
	 * Called after each successful upload; because the requests finish in any order, only the call
	 * that finds all three flags true performs the logout, and earlier calls return without
	 * effect.
	 */
	protected void finishLogoutIfUploaded() {
		if (answersUploaded && favoritesUploaded && notesUploaded) {
			// Token is blanked before the tables are wiped, then the pending tables are emptied
			// along with the local answer, wrong-question, favorites and notes tables.
			TokenManager.setToken(context, "");
			ProjectApp.getUserDaoSession(context).getSubmitAnsweredQuestionBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getSubmitFavoritesBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getSubmitNotesBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getAnsweredQuestionBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getWrongBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getFavoritesBeanDao().deleteAll();
			ProjectApp.getUserDaoSession(context).getNotesBeanDao().deleteAll();
			// As in the direct path, preferences are wiped and the subject key is restored so the
			// chosen subject survives logout.
			PrefUtils.clear(context);
			PrefUtils.putString(Constants.SUBJECT_KEY, subjectKey, context);
			EventBus.getDefault().post("QuestionSubjectFragment");
			EventBus.getDefault().post("PersonalCenterFragment");
			finish();
		}
	}

	/**
	 * First step of the restore chain. On success the downloaded favorites are written locally and
	 * downloadNotes is called even when the reply code is not "200" or parsing fails; on a network
	 * failure the chain stops and the error message is shown.
	 */
	protected void downloadFavorites(final String user_id, final String token) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", user_id);
		HttpRequest
				.ajaxRequest(context,
						"https://app.example:8023/index.php/Operation/Collection/get_batch",
						params, new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								hideLoading();
								showToast(strMsg);
							};

							@Override
							public void onStart() {
								super.onStart();
								// The loading message shown here stays up through the notes
								// request and is hidden at the end of downloadAnswers, unless a
								// failure or parse error hides it earlier.
								showLoadingMessage("正在更新答题记录");
							}

							@Override
							public void onSuccess(String result) {
								LogUtils.e(className, result);
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.optString("code").equals(
											"200")) {
										// Inserts are wrapped in a transaction on the DaoMaster
										// database; ending it without setTransactionSuccessful, as
										// the catch block does, rolls the batch back.
										ProjectApp
												.getDaoMaster(context)
												.getDatabase()
												.beginTransaction();

										JSONArray jsonArray = new JSONArray(jsonObject
												.optString("data"));
										for (int i = 0; i < jsonArray.length(); i++) {
											QuestionInfoBean questionDetailBean = new QuestionInfoBean();
											// Each server id is looked up by row id in the
											// question database, and the favorite is built from
											// that local question's chapter, year and numbering
											// fields rather than from the server row.
											questionDetailBean = ProjectApp
													.getQuestionDaoSession(context).getQuestionInfoBeanDao().loadByRowId(jsonArray.optJSONObject(i).getLong("question_id"));
											// Ids with no matching local question are skipped;
											// insertOrReplace means a favorite already stored is
											// overwritten instead of duplicated.
											if (questionDetailBean != null) {
												FavoritesBean favoritesBean = new FavoritesBean(
														questionDetailBean
																.getQuestion_id(),
														questionDetailBean
																.getChapter_parent_id(),
														questionDetailBean
																.getChapter_id(),
														questionDetailBean
																.getYear(),
														questionDetailBean
																.getS_num(),
														questionDetailBean
																.getNumber_number(),
														questionDetailBean
																.getUnit());
												ProjectApp
														.getUserDaoSession(context)
														.getFavoritesBeanDao()
														.insertOrReplace(
																favoritesBean);
											}
										}

										ProjectApp.getDaoMaster(context)
												.getDatabase()
												.setTransactionSuccessful();
										ProjectApp.getDaoMaster(context)
												.getDatabase()
												.endTransaction();
									}

								} catch (JSONException e) {
									e.printStackTrace();
									// A parse error in the middle of the loop leaves the
									// transaction open, so it is ended here, discarding the
									// partial inserts.
									if (ProjectApp.getDaoMaster(context).getDatabase().inTransaction()) {
										ProjectApp.getDaoMaster(context).getDatabase().endTransaction();
									}
									hideLoading();
								}
								// Reached after both success and parse failure, so notes are
								// requested regardless of how the favorites step ended.
								downloadNotes(user_id, token);
							}
						});
	}

	/**
	 * Second step of the chain; mirrors downloadFavorites but builds NotesBean rows and then calls
	 * downloadAnswers. It shows no loading message of its own and relies on the one from the
	 * favorites step.
	 */
	protected void downloadNotes(final String user_id, final String token) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", user_id);
		HttpRequest
				.ajaxRequest(context,
						"https://app.example:8023/index.php/Operation/Note/get_batch",
						params, new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								hideLoading();
								showToast(strMsg);
							};

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onSuccess(String result) {

								LogUtils.e(className, result);

								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.optString("code").equals(
											"200")) {
										ProjectApp
												.getDaoMaster(context)
												.getDatabase()
												.beginTransaction();
										JSONArray jsonArray = new JSONArray(
												jsonObject.optString("data"));
										// Each element needs a question_id; a missing one makes
										// getLong throw JSONException, which rolls back the whole
										// notes batch.
										for (int i = 0; i < jsonArray.length(); i++) {
											QuestionInfoBean questionDetailBean = new QuestionInfoBean();
											questionDetailBean = ProjectApp
													.getQuestionDaoSession(context).getQuestionInfoBeanDao().loadByRowId(jsonArray.optJSONObject(i).getLong("question_id"));
											if (questionDetailBean != null) {

												// The note text comes from the server row's content
												// field, while the chapter, year and numbering
												// fields come from the local question record.
												NotesBean notesBean = new NotesBean(
														questionDetailBean
																.getQuestion_id(),
														questionDetailBean
																.getChapter_parent_id(),
														questionDetailBean
																.getChapter_id(),
														questionDetailBean
																.getYear(),
														questionDetailBean
																.getS_num(),
														questionDetailBean
																.getNumber_number(),
														jsonArray
																.optJSONObject(i)
																.optString(
																		"content"),
														questionDetailBean
																.getUnit());

												ProjectApp
														.getUserDaoSession(context)
														.getNotesBeanDao()
														.insertOrReplace(
																notesBean);
											}
										}

										ProjectApp.getDaoMaster(context)
												.getDatabase()
												.setTransactionSuccessful();
										ProjectApp.getDaoMaster(context)
												.getDatabase()
												.endTransaction();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									if (ProjectApp.getDaoMaster(context).getDatabase().inTransaction()) {
										ProjectApp.getDaoMaster(context).getDatabase().endTransaction();
									}
									hideLoading();
								}
								// Called after success or parse failure alike, so the answer step
								// always follows a completed notes request.
								downloadAnswers(user_id, token);
							}
						});
	}

	/**
	 * Last step of the chain: rebuilds answered-question records and wrong-question records from
	 * the server's answer history, then hides the loading message and posts refresh events.
	 */
	protected void downloadAnswers(final String user_id, final String token) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", user_id);
		HttpRequest
				.ajaxRequest(context,
						"https://app.example:8023/index.php/Operation/Answer/get_batch",
						params, new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								hideLoading();
								showToast(strMsg);
							}

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);

								LogUtils.e(className, result);
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									LogUtils.print("sadsdasdsf---------------", jsonObject + "");
									if (jsonObject.optString("code").equals(
											"200")) {
										ProjectApp
												.getDaoMaster(context)
												.getDatabase()
												.beginTransaction();
										// The data array is read from the response on every
										// iteration; a missing data field throws JSONException and
										// rolls back the transaction.
										for (int i = 0; i < jsonObject
												.getJSONArray("data").length(); i++) {
											JSONObject detailObject = jsonObject
													.getJSONArray("data")
													.optJSONObject(i);
											QuestionInfoBean questionDetailBean = new QuestionInfoBean();
											questionDetailBean = ProjectApp
													.getQuestionDaoSession(context).getQuestionInfoBeanDao().loadByRowId(detailObject.optLong("question_id"));

											if (questionDetailBean != null) {

												String ansedFlag;
												// Commas are stripped from both sides before
												// comparing, so a stored "A,C" and a correct answer
												// "AC" match and give flag "1"; anything else gives
												// "0" and also adds the question to the
												// wrong-question table.
												if (detailObject
														.optString("answer")
														.replace(",", "")
														.equals(questionDetailBean
																.getAnswer()
																.replace(",",
																		"")))
													ansedFlag = "1";
												else {
													ansedFlag = "0";
													// 插入错题
													WrongBean wrongBean = new WrongBean(
															questionDetailBean
																	.getQuestion_id(),
															questionDetailBean
																	.getChapter_parent_id(),
															questionDetailBean
																	.getChapter_id(),
															questionDetailBean
																	.getYear(),
															questionDetailBean
																	.getS_num(),
															questionDetailBean
																	.getNumber_number(),
															questionDetailBean
																	.getUnit());
													ProjectApp
															.getUserDaoSession(context)
															.getWrongBeanDao()
															.insertOrReplace(
																	wrongBean);
												}
												// Each answered record stores the user's answer and
												// the correct answer together with the computed
												// flag, replacing any existing record for that
												// question.
												AnsweredQuestionBean answeredQuestionBean = new AnsweredQuestionBean(
														detailObject
																.optLong("question_id"),
														detailObject
																.optString("answer"),
														questionDetailBean
																.getChapter_parent_id(),
														questionDetailBean
																.getChapter_id(),
														ansedFlag,
														questionDetailBean
																.getAnswer(),
														questionDetailBean
																.getNumber(),
														questionDetailBean
																.getUnit(),
														questionDetailBean
																.getYear(),
														questionDetailBean
																.getNumber_number(),
														questionDetailBean
																.getSubject_name());

												ProjectApp
														.getUserDaoSession(context)
														.getAnsweredQuestionBeanDao()
														.insertOrReplace(
																answeredQuestionBean);
											}
										}
										ProjectApp
										.getDaoMaster(context)
										.getDatabase()
										.setTransactionSuccessful();
								
										ProjectApp
										.getDaoMaster(context)
										.getDatabase()
										.endTransaction();

									} else {
										// A non-200 reply skips all inserts and shows the server's
										// message; no transaction has been opened on this path.
										hideLoading();
										showToast(jsonObject
												.optString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									if (ProjectApp.getDaoMaster(context).getDatabase().inTransaction()) {
										ProjectApp.getDaoMaster(context).getDatabase().endTransaction();
									}
									hideLoading();
								}
								// Runs on every success outcome, so the loading message is hidden
								// and the question-year, question-subject and personal-center
								// screens are told to refresh even if nothing was written.
								hideLoading();
								EventBus.getDefault().post(
										"QuestionYearFragment");
								EventBus.getDefault().post(
										"QuestionSubjectFragment");
								EventBus.getDefault().post("PersonalCenterFragment");
							}
						});
	}

}
