/*
 * Shows a splash screen with a one-second countdown and opens the home page when the count reaches
 * zero or the user taps skip or the banner. On creation it queues a version check and sends a
 * start-up request; the start-up reply sets the banner image, the title and url passed on to the
 * home page, the stored share settings and the three unlock values. The timer thread only posts
 * messages; the handler on the main thread updates the text and moves on, so view work stays on
 * the UI thread. A forced update cancels the countdown and opens the update screen instead.
 */
package com.callatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.ProjectApp;
import com.callatra.net.HttpRequest;
import com.callatra.util.AppUtils;
import com.callatra.util.Constants;
import com.callatra.util.NetworkUtils;
import com.callatra.util.LogUtils;
import com.umeng.a.c_2;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动画面，加载启动数据并保存中、西药解锁状态
 */
public class WelcomeActivity extends Activity {
    String statusText;
    private ImageView topImage;
    private Timer timer;
    private TimerTask timerTask;
    private TextView timeText;
    private LinearLayout llayJump;
    private String imageUrl = "";
    /**
     * Countdown start value in seconds. The start-up reply lowers it to 2 when there is no banner
     * image.
     */
    private long activityDisplaySeconds = 6;
    /**
     * Empty until the start-up reply supplies them, so the home page gets an empty url, and the
     * fallback title, if it opens before the reply arrives.
     */
    private String url = "";
    private String title = "";

    // 1: 倒计时刷新; 2: 检查版本
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The value is shown before the zero check and decremented after it. With 6
                    // and ticks from 1 s, the screen shows 6 at 1 s through 0 at 7 s, then enters
                    // the app.
                    timeText.setText(activityDisplaySeconds + "");
                    if (activityDisplaySeconds == 0) {
                        if (timer != null) {
                            // Cancelling stops further ticks, so the home page is not started
                            // twice.
                            timer.cancel();
                        }
                        enterAPK(false);
                    }
                    activityDisplaySeconds--;
                    break;
                case 2:
                    checkVersion();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查版本信息
     */
    private void checkVersion() {
        // If the app version cannot be read, the request is sent without a version parameter.
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("version", AppUtils.getAppVersion(this) + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpRequest.sendVolleyRequest(WelcomeActivity.this, "https://central.app.example:8000/app/checkVersion", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response, String state) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is compared as a string, so a numeric 200 and a string "200" both
                    // pass.
                    if (jsonObject.optString("code").equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.optString("data"));
                        if (json.optString("is_force_update").equals("1")) {
                        	// Stops the countdown so it cannot open the home page over the update
                        	// screen.
                        	if (timer != null) {
								timer.cancel();
							}

                            Intent i = new Intent(WelcomeActivity.this, ForceUpdateActivity.class);
                            i.putExtra("message", json.optString("message"));
                            i.putExtra("app_link", json.optString("app_link"));
                            startActivity(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error, String state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queued rather than called directly, so the check runs on the main thread after onCreate
        // and the view setup have finished.
        handler.sendEmptyMessage(2);
        setContentLayout();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no tick message outlives the activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setContentLayout() {
        setContentView(R.layout.activity_welcome);
    }

    public void initViews() {
        timer = new Timer();
        timeText = (TextView) findViewById(R.id.tv_time);
        llayJump = (LinearLayout) findViewById(R.id.llay_jump);
        llayJump.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                enterAPK(false);
            }
        });
        topImage = (ImageView) findViewById(R.id.image_top);
        // Taps on the banner are ignored until a start-up reply supplies an image URL.
        topImage.setEnabled(false);
        topImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.cancel();
                // A banner tap passes true as isshow, unlike the skip button and the countdown.
                enterAPK(true);
            }
        });
        loadStartInfo();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes one second after scheduling, then one every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 加载启动画面数据
     */
    private void loadStartInfo() {
        AjaxParams params = new AjaxParams();
        // The screen size is sent as width_height, for example 1080_1920.
        params.put("resolution", NetworkUtils.getScreenWidth(this) + "_" + NetworkUtils.getScreenHeight(this));
        HttpRequest.sendAjaxRequest(WelcomeActivity.this, "https://pharmic.app.example:8023/index.php/home/index/start", params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.optString("code").equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.optString("data"));
                        LogUtils.log("url", jsonObject.optString("data"));
                        imageUrl = json.optString("img_url");
                        // With an image, the banner becomes tappable and the skip control is
                        // shown. Without one, the countdown is cut to 2. If the reply arrives
                        // before the first tick, the screen shows 2, 1, 0 and leaves at about 3 s.
                        if (imageUrl != null && !imageUrl.equals("")) {
                            topImage.setEnabled(true);
                            findViewById(R.id.llay_jump).setVisibility(View.VISIBLE);
                            ImageLoader imageload = ImageLoader.getInstance();
                            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null)
                                    .showImageForEmptyUri(null).showImageOnFail(null).cacheInMemory(true)
                                    .cacheOnDisc(true).build();
                            imageload.displayImage(imageUrl, topImage, options);
                        } else {
                            activityDisplaySeconds = 2;
                        }
                        title = json.optString("title");
                        // Entries map by position: 0 is title, 1 is content, 2 is image URL, and
                        // later entries are ignored. A shorter array leaves the keys it does not
                        // reach at their stored values.
                        JSONArray json1 = new JSONArray(json.optString("share_array"));
                        for (int i = 0; i < json1.length(); i++) {
                            switch (i) {
							case 0:
								com.callatra.prefs.PrefUtils.putString("share_title", json1.getString(i),WelcomeActivity.this);
								break;
							case 1:
								com.callatra.prefs.PrefUtils.putString("share_content", json1.getString(i),WelcomeActivity.this);
								break;
							case 2:
								com.callatra.prefs.PrefUtils.putString("share_img_url", json1.getString(i),WelcomeActivity.this);
								break;
							default:
								break;
							}
                        }
                        // An empty or missing share value stores the fixed default link instead.
                        if (json.optString("share").equals("")) {
                        	com.callatra.prefs.PrefUtils.putString("share", "http://www.share.example/zhiyeyaoshi/index.html",WelcomeActivity.this);
                        } else {
                        	com.callatra.prefs.PrefUtils.putString("share", json.optString("share"), WelcomeActivity.this);
                        }
                        // Both unlock arrays are parsed whatever the medicine type. A
                        // JSONException at this or any earlier step skips everything after it,
                        // including url.
                        JSONArray xiyaoJson = new JSONArray(jsonObject.optJSONObject("data").optString("xiyao_unlock"));
                        JSONArray zhongyaoJson = new JSONArray(jsonObject.optJSONObject("data").optString("zhongyao_unlock"));

                        // Only a stored type exactly equal to "Xiyao" uses the western array. Any
                        // other value uses the Chinese-medicine array.
                        if (com.callatra.prefs.PrefUtils.getString(Constants.MEDICINE_TYPE, getApplicationContext())
								.equals("Xiyao")) {
                            for (int i = 0; i < xiyaoJson.length(); i++) {
                                switch (i) {
                                    // Index 0 is skipped. Indices 1 to 3 go to unlock_pub_one, two
                                    // and three. optInt stores 0 for an entry that is not a
                                    // number.
                                    case 0:
                                        break;
                                    case 1:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_one", xiyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    case 2:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_two", xiyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    case 3:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_three", xiyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            for (int i = 0; i < zhongyaoJson.length(); i++) {
                                switch (i) {
                                    case 0:
                                        break;
                                    case 1:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_one", zhongyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    case 2:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_two", zhongyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    case 3:
                                        com.callatra.prefs.PrefUtils.putInt("unlock_pub_three", zhongyaoJson.optInt(i), getApplicationContext());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        url = json.optString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        // Shared flag for the app: true while this screen is in the foreground, cleared again in
        // onPause.
        ProjectApp.isActivityResumed = true;
        c_2.b(this);
		// Paired with the onPause call below, so each resume has a matching pause.
		JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProjectApp.isActivityResumed = false;
        c_2.a(this);
		JPushInterface.onPause(this);
    }

    /**
     * 进入app主界面
     *
     * @param flag 是否显示图片
     */
    private void enterAPK(boolean flag) {
        Intent intent = new Intent(WelcomeActivity.this, HomePageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isshow", flag);
        // A blank or whitespace-only title falls back to the fixed default title.
        if (title.trim().equals("")) {
            intent.putExtra("title", "知学堂");
        } else {
            intent.putExtra("title", title);
        }
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back on the home page does
        // not return here.
        finish();
    }

}
