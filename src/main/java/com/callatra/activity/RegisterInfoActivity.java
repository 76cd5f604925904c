/*
 * Runs the registration profile screen, which collects a nickname, an avatar photo, an exam
 * subject and a location-derived province, city and district, then posts them along with the
 * mobile, code and password from the launching intent. Photo choices come back through the
 * ImageCallback methods, which set avatarPath. The subject comes back from CawBeanActivity on
 * request code 5, which sets apptypeId. Address parts arrive through addressListener. Pressing
 * complete validates the input, uploads the avatar file and then calls submitRegister from both
 * the success and failure callbacks, so registration goes ahead whether or not the upload worked.
 */
package com.callatra.activity;

import a.a.b.c_2;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.b_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callatra.bean.CawAppTypeBean;
import com.callatra.bean.MessNowmajorBean;
import com.callatra.bean.MessProvinceBean;
import com.callatra.bean.MessTargetBean;
import com.callatra.bean.MessTargetmajorBean;
import com.callatra.http.HttpRequest;
import com.callatra.interfaceclass.AddressLocationListener;
import com.callatra.interfaceclass.AddressSelectListener;
import com.callatra.prefs.PrefUtils;
import com.callatra.util.Constants;
import com.callatra.util.EncryptUtils;
import com.callatra.util.FileUtil;
import com.callatra.util.NetworkUtils;
import com.callatra.util.photo.ImageCallback;
import com.callatra.util.photo.ImageFileUtils;
import com.callatra.util.photo.PhotoCropper;
import com.callatra.util.photo.PhotoIntentUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 注册用户信息设置
 *
 */
public class RegisterInfoActivity extends BaseActivity implements ImageCallback {
	/**
	 * These four lists are filled only by addNightMask, from the "now", "target", "now_major" and
	 * "target_major" keys of its response.
	 */
	public ArrayList<MessProvinceBean> provinces;
	public ArrayList<MessTargetBean> targetUniversities;
	public ArrayList<MessNowmajorBean> nowMajors;
	public ArrayList<MessTargetmajorBean> targetMajors;
	private RelativeLayout universityLayout, universityMajorLayout,
			examsUniversityLayout, examsMajorLayout,examsTimeLayout;
	private Button completeButton;
	private TextView universityText, universityMajorText, examsUniversityText,
			examsMajorText, examsTimeText;
	private ImageView photoView;
	private EditText nicknameInput;

	/**
	 * Built on the first call to showPhotoPopup and reused after that, so its button listeners are
	 * wired only once.
	 */
	private PopupWindow photoPopup;
	/**
	 * Its enable and compress flags are set before each camera or gallery intent, and the same
	 * instance is returned from getPhotoPicker to the photo helpers.
	 */
	PhotoCropper photoPicker;
	private LocationClient locationClient = null; // 定位SDK的核心类
	/**
	 * Stays null until request 5 returns; while it is null, submitRegister keeps the stored app
	 * type unchanged.
	 */
	String  apptypeId;
	List<CawAppTypeBean> appTypes;
	@Override
	protected void onPause() {
		super.onPause();
		if (locationClient != null) {

			locationClient.i();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (locationClient != null) {
			locationClient.h();
		}
	}
	/**
	 * avatarPath stays empty until a photo callback saves a bitmap; avatarUrl stays empty unless
	 * the avatar upload answers with code "200", and is sent as is either way.
	 */
	private String avatarPath = "", majorId = "", universityId = "",
			examsUniversityId = "", avatarUrl = "",registerStep;
	private String examsMajorId;

	/**
	 * Sent unchanged as empty strings if no complete address ever arrives.
	 */
	private String province = "";
	private String city = "";
	private String district = "";

	AddressSelectListener addressListener = new AddressSelectListener() {

		@Override
		public void onAddressSelected(String province, String city, String district) {
			// A callback with any null part is dropped, so a partial address never overwrites
			// values already held.
			if (province == null || city == null || district == null) {
				return;
			}
		RegisterInfoActivity.this.province = province;
			RegisterInfoActivity.this.city = city;
			RegisterInfoActivity.this.district = district;
		}
	};
	// 定位SDK监听函数
	public b_2 locationListener = new AddressLocationListener(addressListener);
	/**
	 * Filled from the "exam_time" key in addNightMask and read nowhere else in this class.
	 */
	List<String> examTimes;

	/**
	 *
	 *
	 * Function:点击时间处理
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are ignored whenever isFastClick returns true.
			if (NetworkUtils.isFastClick()) {
				return;
			}
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.rl_exams_time:
				if (appTypes == null) {
					showToast("获取信息失败");
					return;
				}
				intent.setClass(context, CawBeanActivity.class);
				// The cast holds because initLoadingDialog returns an ArrayList; the current label
				// goes along so the picker can show the current choice.
				intent.putExtra("cawAppTypeBeans", (Serializable) appTypes);
				intent.putExtra("appbeanname", examsTimeText.getText());
				intent.putExtra("flag", 5);
				// Request code 5 matches the case in onActivityResult that reads "title" and
				// "apptypeid" back.
				startActivityForResult(intent, 5);
				break;

			case R.id.iv_register_photo:
				showPhotoPopup(v);
				break;
			case R.id.bt_complete:
				// The nickname is checked first and the subject second; only when both are
				// non-blank does uploadAvatar start, and that chain ends in submitRegister.
				if (nicknameInput.getText().toString().trim().equals("")) {
					showToast("请输入您的昵称");
				}else if(examsTimeText.getText().toString().trim().equals("")){
					showToast("请选择考试科目");
				}
				else {
					uploadAvatar();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setupLayout() {
		// The picker is created before the layout is set, so it exists before any photo callback
		// can reach getPhotoPicker.
		photoPicker = new PhotoCropper(this);
		setTitle(R.string.user_register);
		setContentView(R.layout.activity_register_info);
		appTypes = new ArrayList<>();
		// The list is replaced by the fixed two-entry list, so the null check in the click handler
		// does not fire after this point.
		appTypes=initLoadingDialog();
			// The client is built, given locationListener (which forwards addresses to
			// addressListener), configured, then h() is called on it.
			locationClient = new LocationClient(getApplicationContext());
			locationClient.b(locationListener);
			configLocation();
			locationClient.h();

	}

	private void configLocation() {
		// Builds one option object, sets its fields and hands it to the client.
		LocationClientOption option = new LocationClientOption();
		option.a(LocationClientOption.LocationMode.Hight_Accuracy);
		option.a("bd09ll");
		option.a(1000);
		option.a(true);
		option.b(false);
		option.c(true);
		option.e(true);
		option.g(true);
		option.j(false);
		option.i(false);
		option.k(false);
		locationClient.a(option);
	}

	/**
	 * Returns a fixed list of two app types; the ids "Zhongyao" and "Xiyao" are the values
	 * initViews compares with the stored APP_TYPE.
	 */
	public List<CawAppTypeBean> initLoadingDialog() {
		List<CawAppTypeBean> dataList = new ArrayList<>();
		CawAppTypeBean cawBean = new CawAppTypeBean();
		cawBean.setApptype("中药");
		cawBean.setApptypeId("Zhongyao");
		dataList.add(cawBean);

		CawAppTypeBean cawBean2 = new CawAppTypeBean();
		cawBean2.setApptype("西药");
		cawBean2.setApptypeId("Xiyao");
		dataList.add(cawBean2);

		return dataList;
	}
	public void addNightMask() {
			HashMap<String, String> params = new HashMap<String, String>();
			// Posts empty params; the error callback does nothing, so on failure the lists stay
			// unset.
			HttpRequest.sendRequest(context,
					"https://api.example:8023/index.php/User/Data/data", params,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response,String url) {
							String code = "";

							try {
								JSONObject jObject = new JSONObject(response);
											code = jObject.getString("code");
								// getString throws if a key is missing or the body is not JSON,
								// and the catch swallows it; lists parsed before that point stay
								// assigned, for example provinces is kept if "target" is missing.
								if (code.equals("200")) {
									Gson gson = new Gson();
									String data = jObject.getString("data");
									// Each nested value is read back with getString and then
									// handed to Gson as JSON text.
									JSONObject jObjectdata = new JSONObject(data);
									String province = jObjectdata.getString("now");
									provinces = gson
											.fromJson(
													province,
													new TypeToken<List<MessProvinceBean>>() {
													}.getType());
									String durortTmessage = jObjectdata
											.getString("target");
									targetUniversities = gson
											.fromJson(
													durortTmessage,
													new TypeToken<List<MessTargetBean>>() {
													}.getType());
									String nimessage = jObjectdata
											.getString("now_major");
									nowMajors = gson
											.fromJson(
													nimessage,
													new TypeToken<List<MessNowmajorBean>>() {
													}.getType());
									String timajorsTmessage = jObjectdata
											.getString("target_major");
									targetMajors = gson
											.fromJson(
													timajorsTmessage,
													new TypeToken<List<MessTargetmajorBean>>() {
													}.getType());
									//执业时间范围获取
									String exam_time = jObjectdata.getString("exam_time");
									examTimes = (List<String>) gson.fromJson(exam_time,new TypeToken<List<String>>(){}.getType());
									}

							} catch (Exception e) {
								// malformed responses are ignored
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error,String url) {

						}
					});


	}


	@Override
	public void bindListeners() {
		completeButton.setOnClickListener(clickListener);
		universityLayout.setOnClickListener(clickListener);
		universityMajorLayout.setOnClickListener(clickListener);
		examsUniversityLayout.setOnClickListener(clickListener);
		examsMajorLayout.setOnClickListener(clickListener);
		examsTimeLayout.setOnClickListener(clickListener);
		photoView.setOnClickListener(clickListener);
	}

	@Override
	public void initViews() {
		photoView = (ImageView) findViewById(R.id.iv_register_photo);
		universityLayout = (RelativeLayout) findViewById(R.id.rl_university);
		universityMajorLayout = (RelativeLayout) findViewById(R.id.rl_university_major);
		examsUniversityLayout = (RelativeLayout) findViewById(R.id.rl_exams_university);
		examsMajorLayout = (RelativeLayout) findViewById(R.id.rl_exams_major);
		examsTimeLayout=(RelativeLayout)findViewById(R.id.rl_exams_time);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);
		completeButton = (Button) findViewById(R.id.bt_complete);
		universityMajorText = (TextView) findViewById(R.id.tv_university_major);
		universityText = (TextView) findViewById(R.id.tv_university);
		examsUniversityText = (TextView) findViewById(R.id.tv_exams_university);
		examsMajorText = (TextView) findViewById(R.id.tv_exams_major);
		examsTimeText = (TextView)findViewById(R.id.tv_exams_time);
		// Any stored value other than "Zhongyao" selects the second label.
		if (PrefUtils.getString(Constants.APP_TYPE, context).equals("Zhongyao")){
			examsTimeText.setText("执业中药师");
		}else {
			examsTimeText.setText("执业西药师");
		}


	}

	/**
	 *
	 *
	 * Function:显示选择图片popup
	 */
	private void showPhotoPopup(View v) {
		// Only the content view and its buttons are cached; focus, outside touch, the dismiss
		// listener and the background are set again on every show.
		if (photoPopup == null) {
			View view = ((LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.popup_photo_select, null);
			TextView cameraBtn = (TextView) view
					.findViewById(R.id.tv_pop_camera);
			TextView photoBtn = (TextView) view
					.findViewById(R.id.tv_pop_select_photo);
			ImageView cancelBtn = (ImageView) view
					.findViewById(R.id.iv_popup_cancel);
			cameraBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					photoPopup.dismiss();
					// The picker state is reset before each request, and compress is set to false
					// so that onPhotoChosen shows a preview.
					photoPicker.reset();
					photoPicker.enable = true;
					photoPicker.compress = false;
					Intent intent = PhotoIntentUtil
							.buildCameraIntent(photoPicker);
					// camera capture request
					startActivityForResult(intent,
							128);
				}
			});
			photoBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					photoPopup.dismiss();
					photoPicker.reset();
					photoPicker.enable = true;
					photoPicker.compress = false;
					Intent intent = PhotoIntentUtil
							.buildGalleryIntent(photoPicker);
					// gallery pick request
					startActivityForResult(intent,
							127);
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					photoPopup.dismiss();
				}
			});
			photoPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// An empty background drawable lets outside touches dismiss a PopupWindow on older
		// platform versions.
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the photo helper first, including results with null data,
		// which skip the switch below.
		PhotoIntentUtil.handleResult(this, requestCode, resultCode,data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				universityId = data.getStringExtra("id");
				universityText.setText(data.getStringExtra("title"));
				break;
			case 2:
				examsUniversityId = data.getStringExtra("id");
				examsUniversityText.setText(data.getStringExtra("title"));
				break;
			case 3:
				majorId = data.getStringExtra("id");

				universityMajorText.setText(data.getStringExtra("title"));
				break;
			case 4:
				examsMajorId = data.getStringExtra("id");
				examsMajorText.setText(data.getStringExtra("title"));
				break;
			case 5:
				examsTimeText.setText(data.getStringExtra("title"));
				apptypeId = data.getStringExtra("apptypeid");
				break;
			default:
				break;
			}
		}
	}

	protected void submitRegister() {
		// The current APP_TYPE is copied to "share_mark" before it may be overwritten, so the
		// earlier choice stays readable.
		PrefUtils.putString("share_mark", PrefUtils.getString(Constants.APP_TYPE, context), context);
		if (apptypeId != null){
			PrefUtils.putString(Constants.APP_TYPE, apptypeId,context);
		}

		//获取手机型号
		String moblieInfo = android.os.Build.MODEL;
		String moblieinfo = android.os.Build.BRAND;
		Map<String, String> params = new HashMap<String, String>();
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);

			// Bundle.getInt returns 0 when "channelId" is absent; if the package lookup fails,
			// "channel" is left out of the params.
			int msg = appInfo.metaData.getInt("channelId");
			Log.e(className, " msg == " + msg);
			params.put("channel", msg+"");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("mobile", getIntent().getStringExtra("mobile"));
		params.put("code", getIntent().getStringExtra("code"));
		// Only the password is encrypted; mobile and code go as received in the launching intent.
		params.put("password", EncryptUtils.encrypt(getIntent().getStringExtra("password")));
		params.put("nickname", nicknameInput.getText().toString());
		params.put("avatar", avatarUrl);
		params.put("sex", "");
		// Sent as "brand:model", built from the two Build fields above.
		params.put("moblieinfo", moblieinfo+":"+moblieInfo);
		params.put("province", province);
		params.put("city", city);
		params.put("xian", district);

		HttpRequest.sendRequest(context,
				"https://api.example:8023/index.php/user/index/register", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response,String url) {
						try {
							JSONObject jObject = new JSONObject(response);
							String code = jObject.optString("code");
							// On code "200" an extra c_2 call with "RegisterActivity" runs and the
							// screen finishes; in all four outcomes (success, server error, bad
							// JSON and network error) the call with "sQuestionSubjectFragmentnull"
							// runs.
							if (code.equals("200")) {
								c_2.a().e("RegisterActivity");
								c_2.a().e("sQuestionSubjectFragmentnull");
								showToast(jObject.optString("message"));
								finish();
							} else {
								showToast(jObject.optString("message"));
								c_2.a().e("sQuestionSubjectFragmentnull");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							c_2.a().e("sQuestionSubjectFragmentnull");
						}
						// Closes the loading indicator shown in uploadAvatar's onStart, whatever
						// the response was.
						hideLoading();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error,String url) {
						hideLoading();
						// The error's own message is shown only while the network is available;
						// otherwise a fixed no-network text is shown.
						if (NetworkUtils.isNetworkAvailable(context)) {
							showToast(error.getMessage());
						} else {
							showToast("当前网络不可用");
						}
						c_2.a().e("sQuestionSubjectFragmentnull");
					}
				});

	}

	/**
	 *
	 *
	 * Function:上传头像方法
	 */
	protected void uploadAvatar() {

		AjaxParams uploadParams = new AjaxParams();
		try {

			// A FileNotFoundException is only printed; the upload is still sent with whatever
			// params were set.
			uploadParams.put("avatar", new File(avatarPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		HttpRequest.uploadFile(context,
				"https://api.example:8023/index.php/user/index/avatar", uploadParams,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Loading is hidden here before registering; submitRegister shows no
						// loading of its own, and its callbacks hide it again.
						hideLoading();
						submitRegister();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						try {
							JSONObject jObject = new JSONObject(t);
							String code = jObject.optString("code");
							if (code.equals("200")) {
								// The "data" field becomes the avatar URL only on code "200";
								// otherwise avatarUrl keeps its previous value.
								avatarUrl = jObject.optString("data");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Runs even when the JSON fails to parse, so registration never waits on a
						// usable avatar.
						submitRegister();
					}

				});


	}

	@Override
	public void onEventMainThread(String msg) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the photo helper's cache and calls i() on the client, the same call made in
		// onPause.
		PhotoIntentUtil.clearCache();
		if (locationClient != null) {
			locationClient.i();
		}
	}

	@Override
	public PhotoCropper getPhotoPicker() {
		return photoPicker;
	}

	// ! -- imagecallback
	@Override
	public void onMessage(String message) {

	}

	@Override
	public void launchIntent(Intent intent, int requestCode) {
		// Lets the photo helpers start their own follow-up activities from here, so those results
		// also come back through onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onPhotoChosen(Uri path) {
		// Shows a preview only when compress is false, then decodes the URI again to save a copy
		// whose returned path becomes avatarPath.
		if (!photoPicker.compress) {
			photoView.setImageBitmap(ImageFileUtils.decodeBitmap(this, path));
		}
		avatarPath = FileUtil.saveBitmap(
				ImageFileUtils.decodeBitmap(this, path),
				FileUtil.getFileName(path.getPath()));

	}

	@Override
	public void onPhotoCancelled() {

	}

	@Override
	public void onPhotoCaptured(Uri imagePathFromCamera) {
		// Unlike onPhotoChosen, this always shows a preview, whatever the compress flag is.
		photoView.setImageBitmap(ImageFileUtils.decodeBitmap(this,
				imagePathFromCamera));
		avatarPath = FileUtil.saveBitmap(
				ImageFileUtils.decodeBitmap(this,
						imagePathFromCamera), FileUtil.getFileName(imagePathFromCamera
						.getPath()));

	}
}
