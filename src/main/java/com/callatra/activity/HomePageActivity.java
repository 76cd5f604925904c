/*
 * Hosts the app's three-tab home screen (question bank, circle, personal center) and repeatedly
 * checks that the logged-in account has not been signed in on another device. onCreate initialises
 * push and, when a user_id is stored, saves a token and posts message 1 to messageHandler.
 * onResume posts message 1 again, and the handler then calls addNightMask, which compares the
 * server's secret with the stored one. initViews finds the views and shows the question tab,
 * bindListeners routes every tab click through tabClickListener, and showFragment keeps one tagged
 * fragment per tab in a single container and hides the others. Back asks for confirmation before
 * finishing all activities, and onEventMainThread reacts to string events by toggling the
 * new-comment badge or returning to the question tab.
 */
package com.callatra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callatra.ProjectApp;
import com.callatra.util.PrefUtils;
import com.callatra.http.HttpRequest;
import com.callatra.common.Constants;
import com.callatra.common.EncryptUtils;
import com.callatra.fragment.FindFragment;
import com.callatra.fragment.PersonalCenterFragment;
import com.callatra.fragment.QuestionSubjectFragment;
import com.callatra.interfaceclass.TokenManager;
import com.callatra.widget.ConfirmDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.c_2;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：app首页
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Tags by which showFragment finds each tab's fragment again, so a tab's fragment is created
     * once and after that is only hidden and shown.
     */
    private static final String SUBJECT_FRAGMENT_TAG = "sQuestionSubjectFragment";
    private static final String FIND_FRAGMENT_TAG = "sQuestionFindFragment";
    private static final String PERSONAL_FRAGMENT_TAG = "sPersonalCenterFragment";
    /**
     * Shared with onActivityResult, which forwards SSO login results to this same service
     * instance.
     */
    public static UMSocialService socialService = UMServiceFactory.getUMSocialService("com.yijiaoyuan.zhiyeyaoshi");
    private RelativeLayout questionDatabaseLayout; // 题库布局
    private RelativeLayout circleLayout; // 圈子布局
    private RelativeLayout personalCenterLayout; // 个人中心布局
    public static TextView questionDatabaseTab; // 题库
    private TextView circleTab; // 圈子
    private TextView personalCenterTab; // 个人中心
    /**
     * Set to 0, 1 or 2 only by tabClickListener; initViews and the event that returns to the
     * question tab change the selected tab without updating this value.
     */
    public static int currentTab = 0;
    private ImageView commentNewIcon;
    public String lastUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.c(false);
        c_2.c(context);
        JPushInterface.setDebugMode(false); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this); // 初始化 JPush
        // An empty stored user_id means nobody is logged in, so neither the token nor the
        // other-device check is set up.
        if (!PrefUtils.getString("user_id", this.context, "").equals("")) {
            TokenManager.setToken(this.context, EncryptUtils.encrypt("zhiyeyaoshi" + PrefUtils.getString("user_id", this.context, "")));
            // messageHandler is a field initializer, so it already exists here; the check then
            // runs later from the message queue rather than inline in onCreate.
            messageHandler.sendEmptyMessage(1);
        }
        if (getIntent().getBooleanExtra("isshow", false)) {
            // Clears the flag on this activity's own intent, so any later read of it within this
            // instance does not open the web page a second time.
            getIntent().putExtra("isshow", false);
            Intent mIntentVip = new Intent(this.context, WebViewActivity.class);
            mIntentVip.putExtra("url", getIntent().getStringExtra("url"));
            mIntentVip.putExtra("title", getIntent().getStringExtra("title"));
            startActivity(mIntentVip);
        }
        setSwipeBackEnable(false);
        actionBar.hide();
    }

    /**
     * Sends the stored user_id to the server. When the reply has code "200" and its data.secret
     * differs from the locally stored "secret", it opens ExitLoginDialogActivity telling the user
     * the account was signed in on another device. For example, a stored secret "a" and a server
     * secret "b" show the dialog, while equal values show nothing.
     */
    private void addNightMask() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("miyao", "YOUR_MIYAO");
        params.put("user_id", PrefUtils.getValue("user_id", this.context));
        HttpRequest.sendRequest(context, "https://api.example:8023/index.php/user/index/getToken", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response, String tag) {
                checkSecret(response, tag);
            }

            public void checkSecret(String response, String tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A reply whose code is missing or is anything other than "200" never opens
                    // the dialog, whatever secret it carries.
                    if (jsonObject.optString("code").equals("200")
                            && !jsonObject.optJSONObject("data").optString("secret").equals(PrefUtils.getString("secret", HomePageActivity.this.context, ""))) {
                        Intent intent = new Intent(context, ExitLoginDialogActivity.class);
                        intent.putExtra("message", "您的账号已在其他设备登录");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // Malformed replies are only logged, and network errors are ignored entirely
                    // below, so a failed check never signs the user out.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error, String tag) {
            }
        });


    }

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_homepage);
    }

    /**
     * Relies on initViews having already assigned every tab view. Each layout and its text view
     * share tabClickListener, so clicking either one switches the tab.
     */
    @Override
    public void bindListeners() {
        questionDatabaseTab.setOnClickListener(tabClickListener);
        circleTab.setOnClickListener(tabClickListener);
        personalCenterTab.setOnClickListener(tabClickListener);
        questionDatabaseLayout.setOnClickListener(tabClickListener);
        circleLayout.setOnClickListener(tabClickListener);
        personalCenterLayout.setOnClickListener(tabClickListener);
    }

    @Override
    public void initViews() {

        commentNewIcon = (ImageView) findViewById(R.id.iv_comment_me_new);
        // The app type decides which preference key holds the new-comment flag; onEventMainThread
        // later checks the same pair of keys.
        if (PrefUtils.getValue(Constants.APP_TYPE, getApplicationContext()).equals("Xiyao")) {
            if (PrefUtils.getBoolean("question_common_new_is_true", false, this.context)) {
                commentNewIcon.setVisibility(View.VISIBLE);
            }

        } else {
            if (PrefUtils.getBoolean("question_common_new_is_true2", false, this.context)) {
                commentNewIcon.setVisibility(View.VISIBLE);
            }
        }

        // 初始化控件对象
        questionDatabaseLayout = (RelativeLayout) findViewById(R.id.rl_question_database);
        circleLayout = (RelativeLayout) findViewById(R.id.rl_circle);
        personalCenterLayout = (RelativeLayout) findViewById(R.id.rl_personal_center);
        questionDatabaseTab = (TextView) findViewById(R.id.tv_question_database);
        circleTab = (TextView) findViewById(R.id.tv_circle);
        personalCenterTab = (TextView) findViewById(R.id.tv_personal_center);

        // Must come after the view lookups above, because updateTabSelection dereferences the
        // three tab text views.
        updateTabSelection(true, false, false);
        showFragment(SUBJECT_FRAGMENT_TAG);
    }

    /**
     * 注册所有的点击监听
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each tab has two ids, the surrounding layout and its label, and both map to the same
            // case so the whole tab area is clickable.
            switch (v.getId()) {
                case R.id.rl_question_database:
                case R.id.tv_question_database:
                    currentTab = 0;
                    updateTabSelection(true, false, false);
                    showFragment(SUBJECT_FRAGMENT_TAG);
                    break;
                case R.id.rl_circle:
                case R.id.tv_circle:
                    currentTab = 1;
                    updateTabSelection(false, true, false);
                    showFragment(FIND_FRAGMENT_TAG);
                    break;
                case R.id.rl_personal_center:
                case R.id.tv_personal_center:
                    currentTab = 2;
                    updateTabSelection(false, false, true);
                    showFragment(PERSONAL_FRAGMENT_TAG);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Re-runs the other-device login check every time the screen returns to the foreground,
        // not only when it is created.
        if (!PrefUtils.getString("user_id", this.context, "").equals("")) {
            messageHandler.sendEmptyMessage(1);
        }
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1:
                    addNightMask(); // 判断secret和用户的secret是否相同，不相同则提示用户在其他设备登录
                    break;

            }
        }
    };

    /**
     * 设置点击Tab的选中状态
     */
    private void updateTabSelection(boolean questionDatabaseState, boolean circleState, boolean personalCenterState) {
        // Every caller in this class passes exactly one true flag, so only one tab label appears
        // selected at a time.
        questionDatabaseTab.setSelected(questionDatabaseState);
        circleTab.setSelected(circleState);
        personalCenterTab.setSelected(personalCenterState);
    }

    /**
     * 根据tag显示fragment
     */
    @SuppressLint("NewApi")
    public void showFragment(String tag) {
        // Hides every tab fragment that already exists and adds the requested one to
        // R.id.framlayout_main only if it was never added, then shows it, all in one transaction.
        // On the first tap of the circle tab, findFragment is null, so a new FindFragment is added
        // and the question fragment is hidden. On the next tap it is found by tag and only shown
        // again, which keeps its state.
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 要显示的fragment
        Fragment showFragment = fm.findFragmentByTag(tag);
        /*
         * 把所有的Fragment隐藏  findFragmentByTag 进行配合可以拿到之前被添加过的Fragment的对象，避免我们重复地去创建Fragment
         */
        Fragment questionFragment = fm.findFragmentByTag(SUBJECT_FRAGMENT_TAG);
        Fragment findFragment = fm.findFragmentByTag(FIND_FRAGMENT_TAG);
        Fragment personalCenterFragment = fm.findFragmentByTag(PERSONAL_FRAGMENT_TAG);

        // All hides are queued before the target is shown in the same transaction, so after commit
        // the target is the only visible tab fragment.
        if (questionFragment != null) {
            // 隐藏Fragment
            transaction.hide(questionFragment);
        }
        if (findFragment != null) {
            // 隐藏Fragment
            transaction.hide(findFragment);
        }
        if (personalCenterFragment != null) {
            // 隐藏Fragment
            transaction.hide(personalCenterFragment);
        }
        // 要显示的Fragment还没有创建时，创建并添加到Fragment事务中
        if (SUBJECT_FRAGMENT_TAG.equals(tag)) {
            if (questionFragment == null) {
                showFragment = new QuestionSubjectFragment();
                // 添加Fragmengt
                transaction.add(R.id.framlayout_main, showFragment, SUBJECT_FRAGMENT_TAG);
            }

        } else if (FIND_FRAGMENT_TAG.equals(tag)) {
            if (findFragment == null) {
                showFragment = new FindFragment();
                // 添加Fragmengt
                transaction.add(R.id.framlayout_main, showFragment, FIND_FRAGMENT_TAG);
            }

        } else if (PERSONAL_FRAGMENT_TAG.equals(tag)) {
            if (personalCenterFragment == null) {
                showFragment = new PersonalCenterFragment();
                // 添加Fragmengt
                transaction.add(R.id.framlayout_main, showFragment, PERSONAL_FRAGMENT_TAG);
            }

        }
        // 显示Fragment
        transaction.show(showFragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Holding Back sends repeated key events and only the first one opens the dialog,
                // so dialogs do not pile up. Every Back event is still consumed, so Back never
                // closes the activity directly.
                if (event.getRepeatCount() == 0) {
                    initLoadingDialog();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initLoadingDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this.context, 2);
        // Both settings force the user to choose a button, since onKeyDown intercepts Back and it
        // cannot dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCancelOnTouchOutside(false);
        dialog.setMessage(this.context.getString(R.string.app_close));
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed first, and then every activity is finished through the
                // application instance.
                dialog.closeDialog();
                ProjectApp.getInstance().finishAllActivitiesWithLog();
            }
        });

        dialog.show();
    }

    @Override
    public void onEventMainThread(String from) {

        // Each string event is tested on its own. The badge keys refresh commentNewIcon from the
        // preference for the current app type, and "sHomePageActivitynull" switches back to the
        // question tab without touching currentTab.
        if (PrefUtils.getValue(Constants.APP_TYPE, getApplicationContext()).equals("Xiyao")) {
            if (from.equals("question_common_new_is_true")) {
                if (PrefUtils.getBoolean("question_common_new_is_true", false, this.context)) {
                    commentNewIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the surrounding
                    // layout does not shift.
                    commentNewIcon.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            if (from.equals("question_common_new_is_true2")) {

                if (PrefUtils.getBoolean("question_common_new_is_true2", false, this.context)) {
                    commentNewIcon.setVisibility(View.VISIBLE);

                } else {
                    commentNewIcon.setVisibility(View.INVISIBLE);

                }
            }
        }

        if (from.equals("sHomePageActivitynull")) { // 转到题库
            updateTabSelection(true, false, false);
            showFragment(SUBJECT_FRAGMENT_TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null handler means this result belongs to a social sign-in flow started with this
        // request code; any other result passes through untouched.
        UMSsoHandler ssoHandler = HomePageActivity.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
