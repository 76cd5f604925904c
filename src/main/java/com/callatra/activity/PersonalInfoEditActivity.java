/*
 * Shows the signed-in user's profile from stored preferences and lets the user edit it. The right
 * action-bar button switches between read mode (editMode 1) and edit mode (editMode 2). In edit
 * mode, rows open a sex picker dialog or a selection screen whose result comes back through
 * onActivityResult under request codes 1 to 5. A new avatar is cropped or picked and uploaded at
 * once, without waiting for a save. Leaving edit mode posts the form. If the save succeeds and the
 * app type changed, favorites, notes and answers are synced in turn, each replacing local records,
 * before the unlock counters are written and refresh events are posted.
 */
package com.callatra.activity;

import lib.event.core.ActivityStack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.psygarden.view.PagePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.ProjectApp;
import com.callatra.prefs.PrefUtils;
import com.callatra.bean.AnsweredQuestionBean;
import com.callatra.bean.CawAppTypeBean;
import com.callatra.bean.FavoritesBean;
import com.callatra.bean.MessNowmajorBean;
import com.callatra.bean.MessProvinceBean;
import com.callatra.bean.MessTargetBean;
import com.callatra.bean.MessTargetmajorBean;
import com.callatra.bean.NotesBean;
import com.callatra.bean.QuestionInfoBean;
import com.callatra.bean.WrongBean;
import com.callatra.http.HttpRequest;
import com.callatra.util.Constants;
import com.callatra.util.FileUtil;
import com.callatra.util.LogUtils;
import com.callatra.util.NetworkUtils;
import com.callatra.utils.crop.ImageCallback;
import com.callatra.utils.crop.ImageFileUtils;
import com.callatra.utils.crop.PhotoCropper;
import com.callatra.utils.crop.PhotoIntentUtil;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */
public class PersonalInfoEditActivity extends BaseActivity implements ImageCallback{

	/**
	 * Created in setupLayout and handed out through getCropHelper. Before each camera or gallery
	 * intent it is reset and given crop-on and preview-off flags, which onPhotoCropped later
	 * reads.
	 */
	PhotoCropper cropHelper;
	
	/**
	 * The six unlock fields are read from keys whose names do not match their own. unlockFour to
	 * unlockSix come from "unlock_one" to "unlock_three", and unlockOne to unlockThree come from
	 * "unlock_four" to "unlock_six". The sync paths write unlockOne back under "unlock_one" and so
	 * on, so one pass swaps the first three stored values with the last three.
	 */
	public int unlockFour;


	public int unlockFive;


	public int unlockSix;


	public int unlockOne;


	public int unlockTwo;


	public int unlockThree;


	private ImageView photoView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView nowMajorView;
	private TextView nowUniversityView;
	private TextView targetUniversityView;
	private TextView targetMajorView;
	/**
	 * Despite its name, this view holds the app type label: initViews fills it from
	 * APP_TYPE_NAME_KEY and request code 5 overwrites it.
	 */
	private TextView examTimeView;

	/** 上传头像 **/
	private String photoUri;
	/**
	 * Built on the first showPhotoPopup call and reused afterwards, so its button listeners are
	 * created only once.
	 */
	private PopupWindow photoPopup;
	/**
	 * Stays empty until onPhotoCropped or onPhotoSelected saves a bitmap; uploadAvatar sends the
	 * file found at this path.
	 */
	private String avatarPath = "";
	private FileUtil fileHelper;
	/**
	 * Loaded in initViews and written back unchanged on a successful save; no code here assigns it
	 * anything else.
	 */
	private String examTime;
	/** 1:读取状态 2:编辑状态 **/
	private int editMode = 1;
	/**
	 * The four ids start from preferences in initViews and are replaced by onActivityResult;
	 * submitProfile sends whatever they hold at that moment.
	 */
	private String nowMajorId="";//用户当前专业ID
	private String nowId="";//当前大学ID
	private String targetId="";//用户目标大学ID
	private String targetMajorId;//用户目标专业ID
	/**
	 * Holds "1" or "2" once chosen in the picker, otherwise the stored value or "".
	 */
	private String sex="";
	private PagePickerView pagePicker;
	private ArrayList<String> sexOptions = new ArrayList<String>();
	/**
	 * Stays null until request code 5 returns. A null value makes the save handler skip the app
	 * type change and the sync chain.
	 */
	String appTypeId;
	public String appTypeName;
	/**
	 * These lists are filled only when addNightMask gets code "200". While they are null, the
	 * matching click cases show a toast instead of opening a selection screen.
	 */
	public ArrayList<MessProvinceBean> provinceBeans;
	public ArrayList<MessTargetBean> targetBeans;
	public ArrayList<MessNowmajorBean> nowMajorBeans;
	public ArrayList<MessTargetmajorBean> targetMajorBeans;
	List<String> examTimes;

	List<CawAppTypeBean> appTypeBeans;
	@Override
	public void setupLayout() {
		cropHelper = new PhotoCropper(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("修改");
		setTitleText("个人资料");
		setContentView(R.layout.activity_personal_info_edit);
		appTypeBeans = new ArrayList<CawAppTypeBean>();
		// Replaced by the fixed two-entry list, so the app type picker always has options without
		// any network call.
		appTypeBeans = initLoadingDialog();
		unlockFour = PrefUtils.getInt("unlock_one", context,0);
		unlockFive = PrefUtils.getInt("unlock_two", context,0);
		unlockSix = PrefUtils.getInt("unlock_three", context,0);
		unlockOne = PrefUtils.getInt("unlock_four",context,0);
		unlockTwo = PrefUtils.getInt("unlock_five",context,0);
		unlockThree = PrefUtils.getInt("unlock_six",context,0);
	}
	/**
	 * Builds the two selectable app types with ids "Zhongyao" and "Xiyao". syncAnswers compares
	 * the stored type against "Xiyao" to choose which flag to update.
	 */
	public List<CawAppTypeBean> initLoadingDialog() {

		List<CawAppTypeBean> appTypeBeans = new ArrayList<CawAppTypeBean>();
		CawAppTypeBean mCawAppTypeBean = new CawAppTypeBean();
		mCawAppTypeBean.setApptype("中药");
		mCawAppTypeBean.setApptypeId("Zhongyao");
		appTypeBeans.add(mCawAppTypeBean);

		CawAppTypeBean mCawAppTypeBean1 = new CawAppTypeBean();
		mCawAppTypeBean1.setApptype("西药");
		mCawAppTypeBean1.setApptypeId("Xiyao");
		appTypeBeans.add(mCawAppTypeBean1);

		return appTypeBeans;
	}
	/**
	 * 获取大学、专业及考试时间等选项数据
	 */
	public void addNightMask() {
		// Posts an empty parameter map. On code "200", each key of the "data" object holds a JSON
		// array that Gson turns into a typed list. Any parse error is swallowed, leaving the lists
		// as they were.
		Map<String, String> map = new HashMap<String, String>();

		HttpRequest.post(context,"https://api.quiz.example:8023/index.php/User/Data/data", map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response, String volleyError) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getString throws when a key is missing. That exception is caught below, so a
					// partial response can leave later lists null.
					if(jsonObject.getString("code").equals("200")){
						Gson gson = new Gson();

						String dataString = jsonObject.getString("data");

						JSONObject dataObject = new JSONObject(dataString);
						String now = dataObject.getString("now");
						provinceBeans = gson.fromJson(now, new TypeToken<List<MessProvinceBean>>() {
						}.getType());

						String targetString = dataObject.getString("target");
						targetBeans = gson.fromJson(targetString, new TypeToken<List<MessTargetBean>>() {
						}.getType());

						String now_majorString = dataObject.getString("now_major");
						nowMajorBeans = gson.fromJson(now_majorString, new TypeToken<List<MessNowmajorBean>>() {
						}.getType());

						String target_majorString = dataObject.getString("target_major");
						targetMajorBeans = gson.fromJson(target_majorString, new TypeToken<List<MessTargetmajorBean>>() {
						}.getType());

						String exam_timeString = dataObject.getString("exam_time");
						examTimes = gson.fromJson(exam_timeString, new TypeToken<List<String>>() {
						}.getType());
					}}catch (Exception e){}
			}
		}, new Response.ErrorListener() {

			// Network errors are ignored, so the lists stay null and the click cases report the
			// failure.
			@Override
			public void onErrorResponse(VolleyError error, String volleyError) {
			}
		});
	}
	@Override
	public void bindListeners() {
		// Every row shares clickListener. Its switch relies on rightButton having the id
		// btn_actionbar_right.
		rightButton.setOnClickListener(clickListener);
		findViewById(R.id.llay_photo).setOnClickListener(clickListener);
		findViewById(R.id.llay_nickname).setOnClickListener(clickListener);
		findViewById(R.id.llay_sex).setOnClickListener(clickListener);
		findViewById(R.id.rl_university).setOnClickListener(clickListener);
		findViewById(R.id.rl_university_major).setOnClickListener(clickListener);
		findViewById(R.id.rl_exams_university).setOnClickListener(clickListener);
		findViewById(R.id.rl_exams_major).setOnClickListener(clickListener);
		findViewById(R.id.rl_exams_time).setOnClickListener(clickListener);
		findViewById(R.id.rl_modify_pwd).setOnClickListener(clickListener);
	}

	/**
	 * Apart from the action-bar button, every case acts only in editMode 2. Each selection screen
	 * is started with a request code equal to its "flag" extra, which is how onActivityResult
	 * knows which field to fill.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_actionbar_right:
				toggleEditMode();
				break;
			case R.id.llay_photo:
			
				if (editMode == 2) {
					photoUri = "file://"+ Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
					showPhotoPopup(v);
				}
				break;
			case R.id.llay_sex:
				if (editMode == 2) {
					showSexPicker(4);
				}
				break;
			case R.id.rl_university:
				if (editMode == 2) {
					// Returning here leaves onClick without starting a screen when addNightMask
					// has not produced data.
					if (provinceBeans==null){
						showToast("获取信息失败");
						return;
					}
					intent.setClass(getApplicationContext(),
							RegisterSelectOneActivity.class);
					intent.putExtra("messProvinceBeans",provinceBeans);
					// school_type "1" marks the current university; the target university case
					// sends "2". major_type follows the same pattern for majors.
					intent.putExtra("school_type", "1");
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.rl_university_major:
				if (editMode == 2) {
					if (nowMajorBeans==null){
						showToast("获取信息失败");
						return;
					}
					intent.setClass(getApplicationContext(),
							RegisterSelectOneActivity.class);
					intent.putExtra("messNowmajorBeans",nowMajorBeans);
					intent.putExtra("major_type", "1");
					intent.putExtra("flag", 3);
					startActivityForResult(intent, 3);
				}
				break;
			case R.id.rl_exams_university:
				if (editMode == 2) {
					if (targetBeans==null){
						showToast("获取信息失败");
						return;
					}
					intent.setClass(getApplicationContext(),
							RegisterSelectOneActivity.class);
					intent.putExtra("messTargetBeans",targetBeans);
					intent.putExtra("school_type", "2");
					intent.putExtra("flag", 2);
					startActivityForResult(intent, 2);
				}
				break;

			case R.id.rl_exams_major:
				if (editMode == 2) {
					if (targetMajorBeans==null){
						showToast("获取信息失败");
						return;
					}
					intent.setClass(context,
							RegisterSelectOneActivity.class);
					intent.putExtra("messTargetmajorBeans",targetMajorBeans);
					intent.putExtra("major_type", "2");
					intent.putExtra("flag", 4);
					startActivityForResult(intent, 4);
				}
				break;
			case R.id.rl_exams_time:
				if (editMode == 2) {
					if (appTypeBeans==null){
						showToast("获取信息失败");
						return;
					}
					intent.setClass(context,
							CawBeanActivity.class);
					// The List must be cast to Serializable for this putExtra overload. The
					// current label is sent so the picker can show the present choice.
					intent.putExtra("cawAppTypeBeans", (Serializable)appTypeBeans);
					intent.putExtra("appbeanname",examTimeView.getText().toString());
					intent.putExtra("flag", 5);
					startActivityForResult(intent, 5);
				}
				break;
			case R.id.rl_modify_pwd:
				if (editMode == 2) {
					// Opens the password flow with type 2, using its own Intent rather than the
					// shared one.
					Intent _intent = new Intent();
					_intent.setClass(context,
							ForgetPwdPhoneActivity.class);
					_intent.putExtra("type",2);
					startActivity(_intent);
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 更改编辑状态
	 */
	private void toggleEditMode() {
		// Both directions require a network. Without one the mode does not change and only a toast
		// appears.
		if (editMode == 1) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				showToast("当前网络不可用");
			} else {
				editMode = 2;
				rightButton.setText("保存");
				findViewById(R.id.iv_arrow1).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow3).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow4).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow5).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow6).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow7).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow8).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_arrow9).setVisibility(View.VISIBLE);
				sexView.setTextColor(getResources().getColor(R.color.black));
				nowUniversityView.setTextColor(getResources().getColor(R.color.black));
				nowMajorView.setTextColor(getResources().getColor(R.color.black));
				targetUniversityView.setTextColor(getResources().getColor(R.color.black));
				targetMajorView.setTextColor(getResources().getColor(R.color.black));
				examTimeView.setTextColor(getResources().getColor(R.color.black));

				((TextView) findViewById(R.id.tv_photo_str)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_sex_str)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_university_major_txt)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_university_txt)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_exams_university_txt)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_exams_major_txt)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_exams_time_txt)).setTextColor(getResources().getColor(R.color.black));
				((TextView) findViewById(R.id.tv_modify_pwd_str)).setTextColor(getResources().getColor(R.color.black));

			}
		} else {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				showToast("当前网络不可用");
			} else {
				// The mode returns to read before the server answers. If the save fails, the
				// screen stays in read mode with the unsaved values still shown.
				editMode = 1;
				rightButton.setText("修改");
				findViewById(R.id.iv_arrow1).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow3).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow4).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow5).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow6).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow7).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow8).setVisibility(View.GONE);
				findViewById(R.id.iv_arrow9).setVisibility(View.GONE);
				sexView.setTextColor(getResources().getColor(R.color.gray_light));
				nowUniversityView.setTextColor(getResources().getColor(R.color.gray_light));
				nowMajorView.setTextColor(getResources().getColor(R.color.gray_light));
				targetUniversityView.setTextColor(getResources().getColor(R.color.gray_light));
				targetMajorView.setTextColor(getResources().getColor(R.color.gray_light));
				examTimeView.setTextColor(getResources().getColor(R.color.gray_light));

				((TextView) findViewById(R.id.tv_photo_str)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_sex_str)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_university_major_txt)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_university_txt)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_exams_university_txt)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_exams_major_txt)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_exams_time_txt)).setTextColor(getResources().getColor(R.color.gray_light));
				((TextView) findViewById(R.id.tv_modify_pwd_str)).setTextColor(getResources().getColor(R.color.gray_light));

				// 提交修改的信息
				submitProfile();
			}
		}
	}

	/**
	 * 显示上传头像选项(直接上传，无需保存)
	 */
	private void showPhotoPopup(View parentView) {
		// The popup content is inflated once. Later calls only re-show the existing window.
		if (photoPopup == null) {
			View viewCaption = ((LayoutInflater) context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.popup_photo_select, null);

			TextView tvCamera = (TextView) viewCaption.findViewById(R.id.tv_pop_camera); // 拍照
			TextView tvSelectPhoto = (TextView) viewCaption.findViewById(R.id.tv_pop_select_photo); // 从相册中选择
			ImageView ivCancel = (ImageView) viewCaption.findViewById(R.id.iv_popup_cancel); // 取消按钮

			// 拍照
			tvCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before the intent starts, so it is not left showing
					// behind the camera.
					photoPopup.dismiss();

					// reset clears state from any previous pick. Crop on and preview off make
					// onPhotoCropped set photoView itself.
					cropHelper.reset();
					cropHelper.cropEnabled = true; // 允许裁剪
					cropHelper.showPreview = false; // 不显示预览

					Intent intent = PhotoIntentUtil.buildCameraIntent(cropHelper);
					// Camera uses request code 128 and the gallery uses 127. onActivityResult
					// forwards both to PhotoIntentUtil.handleResult together with this activity as
					// the ImageCallback.
					startActivityForResult(intent, 128);
				}
			});

			// 从相册里选择
			tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					photoPopup.dismiss();

					cropHelper.reset();
					cropHelper.cropEnabled = true; // 允许裁剪
					cropHelper.showPreview = false; // 不显示预览

					Intent intent = PhotoIntentUtil.buildGalleryIntent(cropHelper);
					startActivityForResult(intent, 127);
				}
			});

			// 取消
			ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					photoPopup.dismiss();
				}
			});

			// 初始化窗口
			photoPopup = new PopupWindow(viewCaption,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// These settings are reapplied on every show. The background drawable is what lets an
		// outside-touchable PopupWindow close on outside taps.
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 接受activity返回的数据（选取或调用照片,或者大学专业选取等）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result first goes to PhotoIntentUtil, and then through the switch. Codes 1 to 5 do
		// not overlap the photo codes 127 and 128.
		super.onActivityResult(requestCode, resultCode, data);
		PhotoIntentUtil.handleResult(this, requestCode, resultCode, data);
		/** 返回个人信息数据 **/
		if (data != null) {
			switch (requestCode) {
			case 1:// 用户当前就读大学
				nowId = data.getStringExtra("id");
				nowUniversityView.setText(data.getStringExtra("title"));
				break;
			case 2:// 用户目标大学
				targetId = data.getStringExtra("id");
				targetUniversityView.setText(data.getStringExtra("title"));
				break;
			case 3:// 用户当前专业
				nowMajorId = data.getStringExtra("id");
				nowMajorView.setText(data.getStringExtra("title"));
				break;
			case 4:// 用户目标专业
				targetMajorId = data.getStringExtra("id");
				targetMajorView.setText(data.getStringExtra("title"));
				break;
			case 5:// 应用类型
				// Only this case fills appTypeId, which the save handler compares with the stored
				// type.
				appTypeName = data.getStringExtra("title");
				examTimeView.setText(data.getStringExtra("title"));
				appTypeId = data.getStringExtra("apptypeid");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传头像
	 */
	protected void uploadAvatar() {
		// avatar is put first. If the file is missing, for example when avatarPath is still "",
		// the exception skips token and secret too, and the request goes out with no parameters.
		AjaxParams params = new AjaxParams();
		try {
			params.put("avatar", new File(avatarPath));
			params.put("token",PrefUtils.getString("token", context, ""));
			params.put("secret",PrefUtils.getString("secret", context, ""));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Multipart upload. onStart shows the loading view, and both callbacks hide it again.
		HttpRequest.upload(context,"https://api.quiz.example:8023/index.php/user/index/avatar", params,
				new AjaxCallBack() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						try {
							JSONObject jo = new JSONObject((String)o);
							if (jo.optString("code").equals("200")) {
								// The server's "data" value becomes the stored avatar URL, and the
								// posted "PersonalCenterFragment" event lets listeners reload it.
								PrefUtils.putString("avatar",jo.optString("data"),context);
								ActivityStack.getInstance().post("PersonalCenterFragment");
								showToast("上传成功");
							} else {
								showToast(jo.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						hideLoading();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast(strMsg);
						hideLoading();
					}
				});
	}

	/**
	 * 提交修改的资料
	 */
	protected void submitProfile() {
		// Every field is sent on each save, changed or not. exam_time carries the app type label
		// shown in examTimeView, not the examTime field.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("token", PrefUtils.getString("token", context, ""));
		dataMap.put("secret", PrefUtils.getString("secret", context, ""));
		dataMap.put("now_major_id", nowMajorId);
		dataMap.put("now_id", nowId);
		dataMap.put("target_major_id", targetMajorId);
		dataMap.put("target_id", targetId);
		dataMap.put("exam_time",examTimeView.getText().toString().trim());
		dataMap.put("sex", sex);

		HttpRequest.post(context,"https://api.quiz.example:8023/index.php/user/index/edit", dataMap,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response,String volleyError) {
						try {
							JSONObject jo = new JSONObject((String)response);
							// On code "200" the read-mode look is applied again and every shown
							// value is saved to preferences, so initViews restores them next time.
							if (jo.optString("code").equals("200")) {
								/** 更新成功后恢复成默认状态 **/
								editMode = 1;
								rightButton.setText("修改");
								findViewById(R.id.iv_arrow1).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow3).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow4).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow5).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow6).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow7).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow8).setVisibility(View.GONE);
								findViewById(R.id.iv_arrow9).setVisibility(View.GONE);
								sexView.setTextColor(getResources().getColor(R.color.gray_light));
								targetMajorView.setTextColor(getResources().getColor(R.color.gray_light));
								examTimeView.setTextColor(getResources().getColor(R.color.gray_light));
						     
								nowMajorView.setTextColor(getResources().getColor(R.color.gray_light));
								nowUniversityView.setTextColor(getResources().getColor(R.color.gray_light));
								targetUniversityView.setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_photo_str)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_sex_str)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_university_major_txt)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_university_txt)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_exams_university_txt)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_exams_major_txt)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_exams_time_txt)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_photo_str)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_sex_str)).setTextColor(getResources().getColor(R.color.gray_light));
								((TextView) findViewById(R.id.tv_modify_pwd_str)).setTextColor(getResources().getColor(R.color.gray_light));
								PrefUtils.putString("sex",sex,context);
								PrefUtils.putString("sex_str",sexView.getText().toString(),context);
								PrefUtils.putString("target_major_id", targetMajorId,context);
								PrefUtils.putString("target_major_name", targetMajorView.getText().toString(),context);
								PrefUtils.putString("exam_time", examTime ,context);
								PrefUtils.putString("now_id",nowId,context);
								PrefUtils.putString("now_name",nowUniversityView.getText().toString(),context);
						     	
								PrefUtils.putString("now_major_id",nowMajorId,context);
								PrefUtils.putString("now_major_name",nowMajorView.getText().toString(),context);
						     	
								PrefUtils.putString(Constants.APP_TYPE_NAME_KEY, examTimeView.getText().toString().trim(), context);
								PrefUtils.putString("target_id",targetId ,context);
								PrefUtils.putString("target_name",targetUniversityView.getText().toString() ,context);
								// 应用类型变更后重新同步收藏、笔记和答题记录
								if (appTypeId!=null&&!appTypeId.equals(PrefUtils.getString(Constants.APP_TYPE_KEY, getApplicationContext()))){
									PrefUtils.putString(Constants.APP_TYPE_KEY, appTypeId, context);
									PrefUtils.putInt("unlock_one", unlockOne, context);
									PrefUtils.putInt("unlock_two", unlockTwo, context);
									PrefUtils.putInt("unlock_three", unlockThree, context);
									PrefUtils.putInt("unlock_four", unlockFour, context);
									PrefUtils.putInt("unlock_five", unlockFive, context);
									PrefUtils.putInt("unlock_six", unlockSix, context);
									// The sync runs asynchronously, so the toast and the event
									// below fire before it finishes.
									syncFavorites(PrefUtils.getString("user_id", context),
											PrefUtils.getString("token", context));
								}
								showToast(jo.optString("message"));
								ActivityStack.getInstance().post("PersonalCenterFragment");
							} else {
								showToast(jo.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						hideLoading();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error, String volleyError) {
						// The error text is shown only when the network is up; otherwise the
						// loading view just closes.
						hideLoading();
						if (NetworkUtils.isNetworkAvailable(context)) {
							showToast(error.getMessage());
						}
					}
				});
	}

	/**
	 * 同步云端收藏到本地
	 * @param idStr
	 * @param tokenStr
	 */
	protected void syncFavorites(final String idStr, final String tokenStr){
		// First step of the chain favorites, then notes, then answers. tokenStr is only passed
		// along to the next step.
		AjaxParams params = new AjaxParams();
		params.put("user_id", idStr);
		HttpRequest.fetch(context, "https://api.quiz.example:8023/index.php/Operation/Collection/get_batch", params, new AjaxCallBack() {
			@Override
			public void onStart() {
				super.onStart();
				// This loading message stays up through notes and answers, and syncAnswers hides
				// it at the end.
				showLoadingMessage("正在更新答题记录");
			}

			@Override
			public void onSuccess(Object o) {
				LogUtils.e(className, (String)o);
				// 解析收藏信息，插入本地数据库
				try {
					JSONObject jo = new JSONObject((String)o);
					if (jo.optString("code").equals("200")) {
						// 解析并更新本地收藏
						String dataStr = jo.optString("data");
						// 清空本地收藏
						ProjectApp.getRecordSession(context).getFavoritesBeanDao().deleteAll();
						// 开启事务
						ProjectApp.getDaoSession(context).getDatabase().beginTransaction();
						try {
						JSONArray array = new JSONArray(dataStr);
						// Each item's question_id is used as a row id into the local question
						// table. Ids with no local question are skipped. A missing question_id
						// throws, and the finally block ends the transaction without marking it
						// successful.
						for (int i = 0; i < array.length(); ++i) {
							QuestionInfoBean onlineQuestion = new QuestionInfoBean();
							// 获取本地的questionBean，赋值之后再插入
							onlineQuestion = ProjectApp.getQuestionSession(context).getQuestionInfoBeanDao()
									.loadByRowId(array.optJSONObject(i).getLong("question_id"));
							if (onlineQuestion != null) {
								FavoritesBean bean = new FavoritesBean(onlineQuestion.getQuestion_id(), onlineQuestion.getChapter_parent_id(),
										onlineQuestion.getChapter_id(),onlineQuestion.getYear(),onlineQuestion.getS_num(),
										onlineQuestion.getNumber_number(),onlineQuestion.getUnit());
								ProjectApp.getRecordSession(context).getFavoritesBeanDao().insertOrReplace(bean);
							}

						}
						// 关闭事务
						ProjectApp.getDaoSession(context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDaoSession(context).getDatabase().endTransaction();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
				}
				// This runs outside the try, so notes are synced even after a parse error or a
				// non-200 code.
				syncNotes(idStr,tokenStr);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A transport failure ends the chain. The counters are still written and the
				// refresh tag "sQuestionSubjectFragmentnull" is posted.
				super.onFailure(t, errorNo, strMsg);
				hideLoading();
				showToast(strMsg);
				PrefUtils.putInt("unlock_one", unlockOne, context);
				PrefUtils.putInt("unlock_two", unlockTwo, context);
				PrefUtils.putInt("unlock_three", unlockThree, context);
				PrefUtils.putInt("unlock_four", unlockFour, context);
				PrefUtils.putInt("unlock_five", unlockFive, context);
				PrefUtils.putInt("unlock_six", unlockSix, context);
				ActivityStack.getInstance().post("sQuestionSubjectFragment" + "null");
			}
		});
	}
	/**
	 * 设置云端笔记
	 * @param idStr
	 * @param tokenStr
	 */
	protected void syncNotes(final String idStr, final String tokenStr){
		// Second step, same pattern as syncFavorites. Each note's text comes from the item's
		// "content", which is "" when absent.
		AjaxParams params = new AjaxParams();
		params.put("user_id", idStr);
		HttpRequest.fetch(context, "https://api.quiz.example:8023/index.php/Operation/Note/get_batch", params, new AjaxCallBack() {
			@Override
			public void onStart() {
				// No loading message of its own; the one from syncFavorites is still showing.
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				LogUtils.e(className, (String)o);
				// 解析笔记信息，插入本地数据库
				try {
					JSONObject jo = new JSONObject((String)o);
					if (jo.optString("code").equals("200")) {
						// 解析并更新本地笔记
						String dataStr = jo.optString("data");
						// 清空本地笔记
						ProjectApp.getRecordSession(context).getNotesBeanDao().deleteAll();
						// 开启事务
						ProjectApp.getDaoSession(context).getDatabase().beginTransaction();
						try {
						JSONArray array = new JSONArray(dataStr);
						for (int i = 0; i < array.length(); ++i) {
							QuestionInfoBean onlineQuestion = new QuestionInfoBean();
							// 获取本地的questionBean，赋值之后再插入
							onlineQuestion = ProjectApp.getQuestionSession(context).getQuestionInfoBeanDao()
									.loadByRowId(array.optJSONObject(i).getLong("question_id"));
							if (onlineQuestion != null) {
								NotesBean bean = new NotesBean(onlineQuestion.getQuestion_id(), onlineQuestion.getChapter_parent_id(),
										onlineQuestion.getChapter_id(), onlineQuestion.getYear(), onlineQuestion.getS_num(),
										onlineQuestion.getNumber_number(), array.optJSONObject(i).optString("content"),onlineQuestion.getUnit());
								ProjectApp.getRecordSession(context).getNotesBeanDao().insertOrReplace(bean);
							}

						}
						// 关闭事务
						ProjectApp.getDaoSession(context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDaoSession(context).getDatabase().endTransaction();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
				}
				// Always continues to the answer sync unless the request itself failed.
				syncAnswers(idStr, tokenStr);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideLoading();
				showToast(strMsg);
				PrefUtils.putInt("unlock_one", unlockOne, context);
				PrefUtils.putInt("unlock_two", unlockTwo, context);
				PrefUtils.putInt("unlock_three", unlockThree, context);
				PrefUtils.putInt("unlock_four", unlockFour, context);
				PrefUtils.putInt("unlock_five", unlockFive, context);
				PrefUtils.putInt("unlock_six", unlockSix, context);
				ActivityStack.getInstance().post("sQuestionSubjectFragment" + "null");
			}
		});
		}

	/**
	 * 同步云端答题状态到本地
	 * @param idStr
	 * @param tokenStr
	 */
	protected void syncAnswers(final String idStr, final String tokenStr){
		// Last step. Answered and wrong records are cleared and rebuilt from the server, and the
		// loading view is hidden at the end.
		AjaxParams params = new AjaxParams();
		params.put("user_id", idStr);
		HttpRequest.fetch(context, "https://api.quiz.example:8023/index.php/Operation/Answer/get_batch", params, new AjaxCallBack() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				LogUtils.e(className, (String)o);
				// 解析答题记录，插入本地数据库
				try {
					JSONObject jo = new JSONObject((String)o);
					if (jo.optString("code").equals("200")) {
						// 删除本地答题记录云端的答题记录为准
						ProjectApp.getRecordSession(context).getAnsweredQuestionBeanDao().deleteAll();
						ProjectApp.getRecordSession(context).getWrongBeanDao().deleteAll();
						// 开启事务
						ProjectApp.getDaoSession(context).getDatabase().beginTransaction();
						try {
						// The "data" array is looked up again on every pass. A missing "data" key
						// throws and is caught by the outer catch.
						for (int i = 0; i < jo.getJSONArray("data").length(); ++i) {
							QuestionInfoBean onlineQuestion = new QuestionInfoBean();
							JSONObject temp = jo.getJSONArray("data").optJSONObject(i);
							// 获取本地的questionBean，赋值之后再插入
							onlineQuestion = ProjectApp.getQuestionSession(context).getQuestionInfoBeanDao()
									.loadByRowId(temp.optLong("question_id"));
							if (onlineQuestion != null) {
								String is_true;
								// Commas are removed before comparing, so a server answer "A,B"
								// matches a stored answer "AB" and records is_true "1". A mismatch
								// records "0" and also adds a wrong-question entry.
								if (temp.optString("answer").replace(",","").equals(onlineQuestion.getAnswer().replace(",",""))) {
									// 计入回答正确的题目
									is_true = "1";
								} else {
									//添加错题
									is_true = "0";
									WrongBean bean = new WrongBean(onlineQuestion.getQuestion_id(), onlineQuestion.getChapter_parent_id(),
											onlineQuestion.getChapter_id(),onlineQuestion.getYear(),onlineQuestion.getS_num(),onlineQuestion.getNumber_number()
                                    ,onlineQuestion.getUnit());
									ProjectApp.getRecordSession(context).getWrongBeanDao().insertOrReplace(bean);
								}
								AnsweredQuestionBean bean = new AnsweredQuestionBean(temp.optLong("question_id"), temp.optString("answer"),
										onlineQuestion.getChapter_parent_id(), onlineQuestion.getChapter_id(),
										is_true, onlineQuestion.getAnswer(),onlineQuestion.getNumber(),onlineQuestion.getUnit(),onlineQuestion.getYear(),
                                        onlineQuestion.getNumber_number(),onlineQuestion.getSubject_name());
								ProjectApp.getRecordSession(context).getAnsweredQuestionBeanDao().insertOrReplace(bean);
							}

						}
						// 关闭事务
						ProjectApp.getDaoSession(context).getDatabase().setTransactionSuccessful();
						} finally {
						ProjectApp.getDaoSession(context).getDatabase().endTransaction();
						}
						// 更新本地
						PrefUtils.putInt("unlock_one", unlockOne, context);
						PrefUtils.putInt("unlock_two", unlockTwo, context);
						PrefUtils.putInt("unlock_three", unlockThree, context);
						PrefUtils.putInt("unlock_four", unlockFour, context);
						PrefUtils.putInt("unlock_five", unlockFive, context);
						PrefUtils.putInt("unlock_six", unlockSix, context);
						ActivityStack.getInstance().post("sQuestionSubjectFragment" + "null");
						// The flag is chosen by stored type: "Xiyao" uses
						// question_common_new_is_true, any other value uses the "2" key. The
						// branch writes back the value it read, or false when absent, and posts
						// the tag either way.
						if (PrefUtils.getString(Constants.APP_TYPE_KEY, getApplicationContext()).equals("Xiyao")){
							if (PrefUtils.getBoolean("question_common_new_is_true", false, getApplicationContext())) {
								PrefUtils.putBoolean("question_common_new_is_true", true, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true");
							} else {
								PrefUtils.putBoolean("question_common_new_is_true", false, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true");
							}
						}	else {
							if (PrefUtils.getBoolean("question_common_new_is_true2", false, getApplicationContext())) {
								PrefUtils.putBoolean("question_common_new_is_true2", true, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true2");
							} else {
								PrefUtils.putBoolean("question_common_new_is_true2", false, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true2");
							}
						}
					} else {
						// A non-200 code leaves local records deleted-free and untouched, but
						// still writes the counters, posts the same events and shows the server
						// message.
						hideLoading();
						PrefUtils.putInt("unlock_one", unlockOne, context);
						PrefUtils.putInt("unlock_two", unlockTwo, context);
						PrefUtils.putInt("unlock_three", unlockThree, context);
						PrefUtils.putInt("unlock_four", unlockFour, context);
						PrefUtils.putInt("unlock_five", unlockFive, context);
						PrefUtils.putInt("unlock_six", unlockSix, context);
						ActivityStack.getInstance().post("sQuestionSubjectFragment" + "null");
						if (PrefUtils.getString(Constants.APP_TYPE_KEY, getApplicationContext()).equals("Xiyao")){
							if (PrefUtils.getBoolean("question_common_new_is_true", false, getApplicationContext())) {
								PrefUtils.putBoolean("question_common_new_is_true", true, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true");
							} else {
								PrefUtils.putBoolean("question_common_new_is_true", false, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true");
							}
						}	else {
							if (PrefUtils.getBoolean("question_common_new_is_true2", false, getApplicationContext())) {
								PrefUtils.putBoolean("question_common_new_is_true2", true, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true2");
							} else {
								PrefUtils.putBoolean("question_common_new_is_true2", false, getApplicationContext());
								ActivityStack.getInstance().post("question_common_new_is_true2");
							}
						}
						showToast(jo.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
				}
				// Runs on every path, so the loading view closes even when the catch has already
				// hidden it.
				hideLoading();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A transport failure skips the database rewrite but still writes the counters and
				// posts the refresh tag.
				hideLoading();
				showToast(strMsg);
				PrefUtils.putInt("unlock_one", unlockOne, context);
				PrefUtils.putInt("unlock_two", unlockTwo, context);
				PrefUtils.putInt("unlock_three", unlockThree, context);
				PrefUtils.putInt("unlock_four", unlockFour, context);
				PrefUtils.putInt("unlock_five", unlockFive, context);
				PrefUtils.putInt("unlock_six", unlockSix, context);
				ActivityStack.getInstance().post("sQuestionSubjectFragment" + "null");
			}
		});
	}


	@Override
	public void initViews() {
		photoView = (ImageView) findViewById(R.id.iv_photo);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		sexView = (TextView) findViewById(R.id.tv_sex);
		nowUniversityView = (TextView) findViewById(R.id.tv_university);
		nowMajorView = (TextView) findViewById(R.id.tv_university_major);
		targetUniversityView = (TextView) findViewById(R.id.tv_exams_university);
		targetMajorView = (TextView) findViewById(R.id.tv_exams_major);
		examTimeView = (TextView) findViewById(R.id.tv_exams_time);

		// Each id defaults to "", so submitProfile never sends null for them unless a result
		// Intent lacks the "id" extra.
		nowId=PrefUtils.getString("now_id", context,"");
		nowMajorId=PrefUtils.getString("now_major_id", context,"");
		targetId=PrefUtils.getString("target_id", context,"");
		targetMajorId=PrefUtils.getString("target_major_id", context,"");
		examTime=PrefUtils.getString("exam_time", context,"");
		sex=PrefUtils.getString("sex", context,"");

		// The stored avatar value is passed to ImageLoader as the image source; uploadAvatar
		// updates it after each upload.
		ImageLoader.getInstance().displayImage(PrefUtils.getString("avatar", context,""), photoView);

		nicknameView.setText(PrefUtils.getString("nickname", context,""));

		sexView.setText(PrefUtils.getString("sex_str", context,""));

		nowMajorView.setText(PrefUtils.getString("now_major_name", context,""));

		nowUniversityView.setText(PrefUtils.getString("now_name", context,""));

		targetUniversityView.setText(PrefUtils.getString("target_name", context,""));

		targetMajorView.setText(PrefUtils.getString("target_major_name", context,""));

		// The stored app type name is what the row labeled for the exam time shows.
		examTimeView.setText(PrefUtils.getString(Constants.APP_TYPE_NAME_KEY, context, ""));
	}

	/**
	 * 条件选择器
	 *
	 */
	private void showSexPicker(final int _type) {
		// A new picker and dialog are built on every call. Only _type 4 fills options; any other
		// value leaves the picker with no items.
		pagePicker = new PagePickerView(this);

		// 添加数据
		sexOptions.clear();
		switch (_type) {
		case 4:
			sexOptions.add("男");
			sexOptions.add("女");
			break;
		default:
			break;
		}
		pagePicker.setItems(sexOptions);

		final Dialog dialog = new Dialog(this,
				R.style.LabelPickerDialog);
		// 先从原父布局中移除
		if (pagePicker.getParent() != null) {
			((ViewGroup) pagePicker.getParent()).removeAllViews();
		}
		dialog.setContentView(pagePicker);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setBackgroundDrawableResource(R.color.dialog_transparent_bg); // 半透明背景

		dialog.show();

		Button btnSure = (Button) pagePicker
				.findViewById(R.id.view_wheeltime_sure_btn);
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isFastClick reports a rapid repeat, the tap is ignored and the dialog stays
				// open.
				if (!NetworkUtils.isFastClick()) {
				switch (_type) {
				case 4:
					// Index 0 maps to sex "1", and any other index to "2". Case 4 falls into
					// default, which only breaks.
					if (pagePicker.getSelectedIndex() == 0) {
						sex = "1";
						sexView.setText("男");
					} else {
						sex = "2";
						sexView.setText("女");
					}
				default:
					break;
				}
					// The dialog closes only on a tap that passes the fast-click guard.
					dialog.dismiss();
				}
			}
		});

		Button btnCancel = (Button) pagePicker
				.findViewById(R.id.view_wheeltime_cancel_btn);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and leaves sex and sexView unchanged.
				dialog.dismiss();
			}
		});
	}


	/**
	 * No events are handled on this screen.
	 */
	@Override
	public void onEventMainThread(String tag) {
	}


	@Override
	protected void onDestroy() {
		// The photo cache is cleared before the base class tears down.
		PhotoIntentUtil.clearCache();
		super.onDestroy();
	}

	@Override
	public PhotoCropper getCropHelper() {
		// Lets the photo flow read this activity's crop flags.
		return cropHelper;
	}


	@Override
	public void onPhotoCropped(Uri uri) {
		Log.d(className,"Crop Uri in path: "+uri.getPath());
		// showPreview is false after both popup choices, so this branch normally updates the
		// avatar image right away.
		if(!cropHelper.showPreview){
			photoView.setImageBitmap(ImageFileUtils.decodeUri(this, uri));
		}
		// The cropped image is decoded again and saved. The returned path goes into avatarPath,
		// and the upload starts at once without waiting for a profile save.
		avatarPath = FileUtil.saveBitmap(ImageFileUtils.decodeUri(this, uri), FileUtil.getFileName(uri.getPath()));
		uploadAvatar();
	}


	@Override
	public void onPhotoSelected(Uri uri) {
		// Same steps as a crop, but the preview is always shown, because this path has no
		// showPreview check.
		photoView.setImageBitmap(ImageFileUtils.decodeUri(this, uri));
		avatarPath = FileUtil.saveBitmap(ImageFileUtils.decodeUri(this, uri), FileUtil.getFileName(uri.getPath()));
		uploadAvatar();		
	}


	/**
	 * Cancelling a crop keeps the current avatar and makes no upload.
	 */
	@Override
	public void onCropCancelled() {
	}


	@Override
	public void onCropFailed(String message) {
		// The failure message is shown as a long toast, and the avatar stays unchanged.
		Toast.makeText(this, "Crop failed: "+message, Toast.LENGTH_LONG).show();
	}


	@Override
	public void launchIntent(Intent intent, int requestCode) {
		// Starts the crop flow's intents from this activity, so their results come back through
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}
}
