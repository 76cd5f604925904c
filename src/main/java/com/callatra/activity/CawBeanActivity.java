/*
 * Shows a list of exam subjects handed in by the launching intent and returns the tapped subject
 * to the caller as an activity result. A tap with the network up either returns at once, when no
 * user id is stored, or goes through initLoadingDialog, which reads the pending answer, note and
 * favorite tables. If all three are empty, the local answer, wrong, favorite and note tables are
 * cleared and the subject is returned. Otherwise each non-empty list is posted as a batch, and
 * three flags track which types are done. addNightMask clears local data and finishes only when
 * all three flags are true; any failed upload hides the loading message and leaves the activity
 * open.
 */
package com.callatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callatra.ProjectApp;
import com.callatra.prefs.PrefUtils;
import com.callatra.adapter.AppTypeAdapter;
import com.callatra.http.HttpRequest;
import com.callatra.bean.CawAppTypeBean;
import com.callatra.bean.SubmitAnsweredQuestionBean;
import com.callatra.bean.SubmitFavoritesBean;
import com.callatra.bean.SubmitNotesBean;
import com.callatra.util.LogUtils;
import com.callatra.util.NetworkUtils;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CawBeanActivity extends BaseActivity {
	/**
	 * Static, so it is shared across instances; onCreate resets keys 0 and 1 to false before the
	 * map goes to the adapter.
	 */
	static Map<Integer, Boolean> checkedStates = new HashMap<>();
	static AppTypeAdapter adapter;
	ListView listView;
	List<CawAppTypeBean> appTypeBeans;
	String appBeanName;
	/**
	 * Read from the "flag" extra; only 5 fills the list and handles taps, so any other value
	 * leaves an empty list whose taps do nothing.
	 */
	int flag = 0;
	/**
	 * Both fields are filled from the tapped bean and put into every result intent, under
	 * "apptypeid" and "title".
	 */
	String selectedAppTypeId = null;
	String selectedAppType = null;
	static int itemCount;
	/* 答题记录是否已上传 */
	private boolean answersSubmitted = false;
	/* 笔记记录是否已上传 */
	private boolean notesSubmitted = false;
	/* 收藏记录是否已上传 */
	private boolean favoritesSubmitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caw);

		for (int i = 0; i < 2; i++) {
			checkedStates.put(i, false);
		}
		appTypeBeans = new ArrayList<>();

		listView = (ListView) findViewById(R.id.cawlist);
		// The launching intent must carry extras here; if "flag" is missing, getInt yields 0 and
		// the default branch runs.
		flag = getIntent().getExtras().getInt("flag");
		switch (flag) {
		case 5:// 考试科目
			setTitleText("考试科目");
			appBeanName = getIntent().getExtras().getString("appbeanname");
			// Relies on the caller storing an ArrayList of CawAppTypeBean under "cawAppTypeBeans";
			// it replaces the empty list made above, so tap positions index this list.
			appTypeBeans = (ArrayList<CawAppTypeBean>) getIntent().getExtras().getSerializable(
					"cawAppTypeBeans");
			adapter = new AppTypeAdapter(getApplicationContext(), flag, appTypeBeans, checkedStates,
					appBeanName);
			listView.setAdapter(adapter);
			break;
		default:
			break;
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (flag) {
				case 5:
					if (NetworkUtils.isNetworkAvailable(CawBeanActivity.this.context)) {
						selectedAppTypeId = appTypeBeans.get(position).getApptypeId();
						selectedAppType = appTypeBeans.get(position).getApptype();
						// 适用于未登录情况
						if (PrefUtils.getString("user_id", context).equals("")) {
							// This branch returns the selection without reading or clearing any
							// local table.
							Intent intent = new Intent();
							intent.putExtra("title", selectedAppType);
							intent.putExtra("apptypeid", selectedAppTypeId);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							// With a stored user id, pending records are uploaded before the
							// selection is returned.
							initLoadingDialog();
						}
					} else {
						showToast("当前网络不可用");
					}
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void setupLayout() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onEventMainThread(String action) {

	}

	/**
	 * 上传未提交的记录并返回所选科目
	 */
	protected void initLoadingDialog() {
		// Each pending table is loaded in full, and the three sizes decide whether any request is
		// sent.
		List<SubmitAnsweredQuestionBean> answerlist = ProjectApp.getDaoSession(context)
				.getSubmitAnsweredQuestionBeanDao().loadAll();
		List<SubmitNotesBean> noteslist = ProjectApp.getDaoSession(context).getSubmitNotesBeanDao()
				.loadAll();
		List<SubmitFavoritesBean> favoriteslist = ProjectApp.getDaoSession(context)
				.getSubmitFavoritesBeanDao().loadAll();
		LogUtils.debug(className, answerlist.size()+"");
		LogUtils.debug(className, noteslist.size()+"");
		LogUtils.debug(className, favoriteslist.size()+"");

		/* 如果*没有*未上传的记录 */
		if ((answerlist.size() == 0) && (noteslist.size() == 0) && (favoriteslist.size() == 0)) {
			/* 在回答记录表、错题表、收藏表、笔记表中清空数据 */
			ProjectApp.getDaoSession(context).getAnsweredQuestionBeanDao().deleteAll();
			ProjectApp.getDaoSession(context).getWrongBeanDao().deleteAll();
			ProjectApp.getDaoSession(context).getFavoritesBeanDao().deleteAll();
			ProjectApp.getDaoSession(context).getNotesBeanDao().deleteAll();
			Intent intent = new Intent();
			intent.putExtra("title", selectedAppType);
			intent.putExtra("apptypeid", selectedAppTypeId);
			setResult(RESULT_OK, intent);
			finish();
		} else {/* 如果*有*未上传的记录 */
			// The loading message is hidden either by addNightMask on full success or by whichever
			// upload fails.
			showLoadingMessage("切换中");
			// The non-empty uploads run at the same time, so responses can arrive in any order and
			// the flags are what tie them together.
			if (answerlist.size() > 0) {// 若提交答案表有数据
				uploadAnswers(answerlist);
			} else {
				// An empty list counts as already submitted, so no request is needed for that
				// type. For example, with 3 answers, 0 notes and 0 favorites, the notes and
				// favorites flags are set here, and the answer success alone lets addNightMask
				// finish.
				answersSubmitted = true;
			}
			if (noteslist.size() > 0) {// 若提交笔记表有数据
				uploadNotes(noteslist);
			} else {
				notesSubmitted = true;
			}
			if (favoriteslist.size() > 0) {// 若提交收藏表有数据
				uploadFavorites(favoriteslist);
			} else {
				favoritesSubmitted = true;

			}
		}
	}

	/***
	 * 批量上传收藏记录
	 * 
	 */
	private void uploadFavorites(List<SubmitFavoritesBean> list) {
		// One object per favorite, holding only its question id, placed at the record's own index.
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("question_id", list.get(i).getQuestion_id());
				array.put(i, object);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		Map<String, String> params = new HashMap<>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		// The whole array goes as a single string form field next to the stored user id.
		params.put("collection", array.toString());
		HttpRequest.post(context, "https://api.example:8023/index.php/Operation/Collection/post_batch", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response, String offlineCache) {
				try {
					JSONObject object = new JSONObject(response);
					// optString turns the code into text, so the check passes whether the server
					// sends "200" or the number 200.
					if (object.optString("code").equals("200")) {
						favoritesSubmitted = true;
						// Marks favorites as done, then lets addNightMask finish if answers and
						// notes are done too.
						addNightMask();
					} else {
						// The flag stays false, so addNightMask can never finish on this attempt;
						// the pending rows stay in place for another tap.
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
			public void onErrorResponse(VolleyError error, String errorInfo) {
				hideLoading();
				showToast("上传收藏记录失败");
			}
		});

	}

	/***
	 * 批量上传笔记记录
	 * 
	 */
	private void uploadNotes(List<SubmitNotesBean> list) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			// Each note object carries its question id and text content.
			JSONObject object = new JSONObject();
			try {
				object.put("question_id", list.get(i).getQuestion_id());
				object.put("content", list.get(i).getContent());
				array.put(i, object);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		Map<String, String> params = new HashMap<>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		params.put("note", array.toString());
		HttpRequest.post(context, "https://api.example:8023/index.php/Operation/Note/post_batch", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response, String offlineCache) {
				try {
					JSONObject object = new JSONObject(response);
					if (object.optString("code").equals("200")) {
						// Marks notes as done and gives addNightMask the chance to finish.
						notesSubmitted = true;
						addNightMask();
					} else {
						// The notes flag stays false and the pending notes are kept.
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
			public void onErrorResponse(VolleyError error, String errorInfo) {
				hideLoading();
				showToast("上传笔记记录失败");
			}
		});

	}

	/***
	 * 批量提交回答记录
	 * 
	 */
	private void uploadAnswers(List<SubmitAnsweredQuestionBean> list) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				// Each answer object carries the chosen answer, the question id and the is_right
				// value.
				object.put("answer", list.get(i).getAnswer());
				object.put("question_id", list.get(i).getQuestion_id());
				object.put("is_right", list.get(i).getIs_right());
				array.put(i, object);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		Map<String, String> params = new HashMap<>();
		params.put("user_id", PrefUtils.getString("user_id", context));
		params.put("answer", array.toString());
		HttpRequest.post(context, "https://api.example:8023/index.php/Operation/Answer/post_batch", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response, String offlineCache) {
				try {
					JSONObject object = new JSONObject(response);
					LogUtils.info("00000000000999999", object+"");
					if (object.optString("code").equals("200")) {
						answersSubmitted = true;
						addNightMask();
					} else {
						hideLoading();
						// Unlike the other two uploads, a rejected answer batch shows the server's
						// own message instead of a fixed text.
						showToast(object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
					showToast("上传答题记录失败");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error, String errorInfo) {
				hideLoading();
				showToast("上传答题记录失败");
			}
		});

	}

	/**
	 * 所有记录上传完成后清空本地数据
	 */
	protected void addNightMask() {
		// Every successful callback calls this method, but only the one that finds all three flags
		// true does the cleanup and finishes.
		if (answersSubmitted && favoritesSubmitted && notesSubmitted) {
			// 清空本地数据
			ProjectApp.getDaoSession(context).getSubmitAnsweredQuestionBeanDao()
					.deleteAll();
			ProjectApp.getDaoSession(context).getSubmitFavoritesBeanDao()
					.deleteAll();
			ProjectApp.getDaoSession(context).getSubmitNotesBeanDao()
					.deleteAll();
			// The pending tables are cleared first, then the same four local tables that
			// initLoadingDialog clears on its no-pending path.
			ProjectApp.getDaoSession(context).getAnsweredQuestionBeanDao()
					.deleteAll();
			ProjectApp.getDaoSession(context).getWrongBeanDao()
					.deleteAll();
			ProjectApp.getDaoSession(context).getFavoritesBeanDao()
					.deleteAll();
			ProjectApp.getDaoSession(context).getNotesBeanDao()
					.deleteAll();
			hideLoading();
			// The result carries the same two keys as the other two exit paths, so the caller
			// reads one format.
			Intent intent = new Intent();
			intent.putExtra("title", selectedAppType);
			intent.putExtra("apptypeid", selectedAppTypeId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}


}
