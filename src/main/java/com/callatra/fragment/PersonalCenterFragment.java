package com.callatra.fragment;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.psygarden.activity.MyCollectTopicsActivity;
import com.example.psygarden.activity.MyTopicsActivity;
import com.example.psygarden.activity.ReplyTopicsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.prefs.PrefUtils;
import com.callatra.activity.CommentMeActivity;
import com.callatra.activity.LoginActivity;
import com.callatra.activity.PersonalInfoEditActivity;
import com.callatra.activity.SetActivity;
import com.callatra.activity.ViewPagerActivity;
import com.callatra.http.HttpRequest;
import com.callatra.common.Constants;
import com.callatra.common.CommonUtils;
import com.callatra.common.LogUtils;
import com.yijiaoyuan.zhiyeyaoshi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterFragment extends BaseFragment {


    AnimationDrawable animationDrawable;
    private TextView settingsText, examDayText, usernameText, loginInfoText, schoolText;
    private ImageView sexIcon, avatarView, commentMeNewDot;
    private RelativeLayout personalInfoLayout;
    private ImageView circleCommentNewDot;
    private TextView commentMeText, myCommentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here lets onEventMainThread receive every String posted on the default bus.
        // Those are delivered on the main thread, so views can be touched directly.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @SuppressLint("NewApi")
    private void initViews(View view) {
        settingsText = (TextView) view.findViewById(R.id.tv_set);
        examDayText = (TextView) view.findViewById(R.id.tv_exam_day);
        usernameText = (TextView) view.findViewById(R.id.tv_username);
        loginInfoText = (TextView) view.findViewById(R.id.tv_login_info);
        schoolText = (TextView) view.findViewById(R.id.tv_user_school);
        sexIcon = (ImageView) view.findViewById(R.id.iv_user_sex);
        avatarView = (ImageView) view.findViewById(R.id.mycenter_icon);
        commentMeNewDot = (ImageView) view.findViewById(R.id.iv_comment_me_per_new);
        circleCommentNewDot = (ImageView) view.findViewById(R.id.iv_tv_3_new);

        // Each exam type keeps its own "new comment" flag ("question_common_new_is_true" for
        // Xiyao, "question_common_new_is_true2" otherwise), while the circle flag is shared. The
        // dots are only ever made visible here, so they otherwise keep the layout's default
        // visibility.
        if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao")) {
            if (PrefUtils.getBoolean("question_common_new_is_true", false, getActivity()))
                commentMeNewDot.setVisibility(View.VISIBLE);
            if (PrefUtils.getBoolean("circle_comment_new", false, getActivity()))
                circleCommentNewDot.setVisibility(View.VISIBLE);
        } else {
            if (PrefUtils.getBoolean("question_common_new_is_true2", false, getActivity()))
                commentMeNewDot.setVisibility(View.VISIBLE);
            if (PrefUtils.getBoolean("circle_comment_new", false, getActivity()))
                circleCommentNewDot.setVisibility(View.VISIBLE);
        }
        personalInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_personal_info);
        commentMeText = (TextView) view.findViewById(R.id.tv_comment_me);
        myCommentText = (TextView) view.findViewById(R.id.tv_my_comment);
        view.findViewById(R.id.tv_1).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_2).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_3).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_4).setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        usernameText.setOnClickListener(clickListener);
        settingsText.setOnClickListener(clickListener);
        personalInfoLayout.setOnClickListener(clickListener);
        commentMeText.setOnClickListener(clickListener);
        myCommentText.setOnClickListener(clickListener);

        // An empty user_id means logged out. Profile fields are filled only when logged in;
        // otherwise the layout's defaults stay until onEventMainThread resets them.
        if (!PrefUtils.getString("user_id", getActivity(), "").equals("")) {
            ImageLoader.getInstance().displayImage(PrefUtils.getString("avatar", getActivity(), ""), avatarView);
            settingsText.setVisibility(View.VISIBLE);
            examDayText.setVisibility(View.GONE);
            usernameText.setText(PrefUtils.getString("nickname", getActivity(), ""));
            loginInfoText.setVisibility(View.GONE);
            loginInfoText.setText(PrefUtils.getString("now_name", getActivity(), null));
            schoolText.setVisibility(View.VISIBLE);
            // Any exam type other than "Xiyao", including an unset one, gets the second label.
            if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao"))
                schoolText.setText("西药考生");
            else
                schoolText.setText("中药考生");
            sexIcon.setVisibility(View.VISIBLE);
            // "1" selects the male icon and "2" the female icon. Any other value, including empty,
            // hides the icon.
            if (PrefUtils.getString("sex", getActivity(), "").equals("1"))
                sexIcon.setBackgroundResource(R.drawable.male_icon);
            else if (PrefUtils.getString("sex", getActivity(), "").equals("2"))
                sexIcon.setBackgroundResource(R.drawable.female_icon);
            else
                sexIcon.setVisibility(View.GONE);
        }
        PrefUtils.getString("user_id", getActivity()).equals("");
    }

    private void loadExamCountdown() {
        AjaxParams params = new AjaxParams();
        HttpRequest.sendRequest(getActivity(), "https://api.example:8023/index.php/home/index/setting", params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                parseSettings((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorMsg) {
                super.onFailure(t, strMsg, errorMsg);
                showMessage(errorMsg);
            }

            // Receives the raw response body from onSuccess. Only code "200" updates the
            // countdown; other codes are ignored.
            public void parseSettings(String errorMsg) {
                try {
                    // Malformed JSON is caught and logged, and the view is left as it was.
                    JSONObject jsonObject = new JSONObject(errorMsg);
                    String code = jsonObject.optString("code");
                    if (code.equals("200")) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String str = format.format(new Date());
                            // Today is formatted as yyyy-MM-dd, and "-24" is appended to exam_time
                            // as the day. The stored value must therefore be year-month for
                            // daysBetween to get two full dates. Any exception leaves the
                            // countdown text unchanged.
                            int accountDays = CommonUtils.daysBetween(str, PrefUtils.getString("exam_time", getActivity()) + "-24");
                            examDayText.setText(Html.fromHtml("距离考研<font color='#FEA058'>" + accountDays + "</font>天"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    View.OnClickListener clickListener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Drops rapid repeat taps so a single tap cannot open the same screen twice.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = null;
            switch (v.getId()) {
                case R.id.mycenter_icon:
                    if (PrefUtils.getString("user_id", getActivity(), "").equals("")) {
                        openActivity(LoginActivity.class);
                    } else {
                        // The image viewer gets a one-item list holding the avatar URL, starting
                        // at index 0.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(PrefUtils.getString("avatar", getActivity(), ""));
                        intent = new Intent(getActivity(), ViewPagerActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                    }
                    break;
                // Tapping the name does something only when logged out.
                case R.id.tv_username:
                    if (PrefUtils.getString("user_id", getActivity(), "").equals("")) {
                        openActivity(LoginActivity.class);
                    }
                    break;
                case R.id.tv_set:
                    if (checkLogin()) {
                        openActivity(SetActivity.class);
                    }
                    break;
                case R.id.rl_personal_info:
                    if (!PrefUtils.getString("user_id", getActivity(), "").equals(""))
                        openActivity(PersonalInfoEditActivity.class);
                    else
                        openActivity(LoginActivity.class);
                    break;
                case R.id.tv_my_comment:
                    if (checkLogin()) {
                        // Clears the current type's comment flag but leaves the dot's visibility
                        // and posts no event.
                        if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao"))
                            PrefUtils.put("question_common_new_is_true", false, getActivity());
                        else
                            PrefUtils.put("question_common_new_is_true2", false, getActivity());
                        intent = new Intent(getActivity(), CommentMeActivity.class);
                        intent.putExtra("title", "我的评论");
                        // "My comments" passes the user's id as user_id and "0" as to_user_id;
                        // "comment me" swaps them. Exactly one of the two carries the id.
                        intent.putExtra("user_id", PrefUtils.getString("user_id", getActivity()));
                        intent.putExtra("to_user_id", "0");
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_comment_me:
                    if (checkLogin()) {
                        if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao")) {
                            // Clears the flag before posting. Any subscriber re-reading it, this
                            // fragment included, then sees false and hides its dot.
                            PrefUtils.put("question_common_new_is_true", false, getActivity());
                            commentMeNewDot.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post("question_common_new_is_true");
                        } else {
                            PrefUtils.put("question_common_new_is_true2", false, getActivity());
                            commentMeNewDot.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post("question_common_new_is_true2");
                        }
                        intent = new Intent(getActivity(), CommentMeActivity.class);
                        intent.putExtra("title", "评论我");
                        intent.putExtra("user_id", "0");
                        intent.putExtra("to_user_id", PrefUtils.getString("user_id", getActivity()));
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_1:
                    if (checkLogin()) {
                        intent = new Intent();
                        intent.putExtra("user_id", PrefUtils.getString("user_id", getActivity()));
                        intent.putExtra("title", "我发表的帖子");
                        intent.setClass(getActivity(), MyTopicsActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_2:
                    if (checkLogin()) {
                        intent = new Intent();
                        intent.setClass(getActivity(), ReplyTopicsActivity.class);
                        intent.putExtra("user_id", PrefUtils.getString("user_id", getActivity()));
                        // reply_type "1" and "2" choose which list ReplyTopicsActivity shows; tv_3
                        // passes no title.
                        intent.putExtra("reply_type", "1");
                        intent.putExtra("title", "我回复的帖子");
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_3:
                    if (checkLogin()) {
                        // Clearing the stored flag keeps the dot hidden when initViews runs again.
                        PrefUtils.put("circle_comment_new", false, getActivity());
                        circleCommentNewDot.setVisibility(View.GONE);
                        intent = new Intent();
                        intent.setClass(getActivity(), ReplyTopicsActivity.class);
                        intent.putExtra("user_id", PrefUtils.getString("user_id", getActivity()));
                        intent.putExtra("reply_type", "2");
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_4:
                    if (checkLogin()) {
                        intent = new Intent();
                        intent.setClass(getActivity(), MyCollectTopicsActivity.class);
                        startActivity(intent);
                    }
                    break;
            }

        }
    };

    /**
     * Called for every posted String. The string is compared against several event names, and each
     * name below is handled independently.
     */
    @SuppressLint("NewApi")
    public void onEventMainThread(String string) {
        if (string.equals("PersonalCenterFragment")) {
            // show_time defaults to true, so the intro dialog appears on the first
            // "PersonalCenterFragment" event only. The flag is cleared right after, not on
            // dismissal, so backing out of the dialog still counts as seen.
            if (PrefUtils.getBoolean("show_time", true, getActivity())) {
                showAnimationDialog();
                PrefUtils.put("show_time", false, getActivity());
            }
            if (!PrefUtils.getString("user_id", getActivity(), "").equals("")) {
                ImageLoader.getInstance().displayImage(PrefUtils.getString("avatar", getActivity(), ""), avatarView);
                settingsText.setVisibility(View.VISIBLE);
                usernameText.setText(PrefUtils.getString("nickname", getActivity(), ""));
                // EXAM_TYPE_NAME is written only for the two known types; any other value leaves
                // it unchanged.
                if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Zhongyao")) {
                    PrefUtils.put(Constants.EXAM_TYPE_NAME, "中药", getActivity());
                } else if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao")) {
                    PrefUtils.put(Constants.EXAM_TYPE_NAME, "西药", getActivity());
                }
                if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao"))
                    schoolText.setText("西药考生");
                else
                    schoolText.setText("中药考生");
                loginInfoText.setVisibility(View.GONE);
                loginInfoText.setText(PrefUtils.getString("now_name", getActivity(), null));
                schoolText.setVisibility(View.VISIBLE);
                sexIcon.setVisibility(View.VISIBLE);
                if (PrefUtils.getString("sex", getActivity(), "").equals("1"))
                    sexIcon.setBackgroundResource(R.drawable.male_icon);
                else if (PrefUtils.getString("sex", getActivity(), "").equals("2"))
                    sexIcon.setBackgroundResource(R.drawable.female_icon);
                else
                    sexIcon.setVisibility(View.GONE);
            } else {
                // Both image and background are reset so no previous user's avatar remains after
                // logout.
                avatarView.setImageResource(R.drawable.personal_headimg_icon);
                avatarView.setBackgroundResource(R.drawable.personal_headimg_icon);
                settingsText.setVisibility(View.GONE);
                usernameText.setText("点击登录");
                loginInfoText.setVisibility(View.VISIBLE);
                loginInfoText.setText("您还没有登录，没法获取个人信息 ");
                schoolText.setVisibility(View.GONE);
                sexIcon.setVisibility(View.GONE);
            }
        }

        // A dot event counts only when its name matches the current exam type. The other type's
        // event is ignored, so the dot always tracks the active type's flag.
        if (PrefUtils.getString(Constants.EXAM_TYPE, getActivity()).equals("Xiyao")) {
            if (string.equals("question_common_new_is_true")) {
                if (PrefUtils.getBoolean("question_common_new_is_true", false, getActivity())) {
                    // The dot is shown only while checkLogin() is true. Hiding uses INVISIBLE, so
                    // the dot's space is kept.
                    if (checkLogin())
                        commentMeNewDot.setVisibility(View.VISIBLE);
                } else {
                    commentMeNewDot.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (string.equals("question_common_new_is_true2")) {
                if (PrefUtils.getBoolean("question_common_new_is_true2", false, getActivity())) {
                    if (checkLogin())
                        commentMeNewDot.setVisibility(View.VISIBLE);
                } else {
                    commentMeNewDot.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The circle event only shows the dot; it does not consult the stored flag.
        if (string.equals("circle_comment_new")) {
            circleCommentNewDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the full-width frame-animation dialog. As side effects it sets show_grade to false and
     * stores the current time in milliseconds as grade_time.
     */
    private void showAnimationDialog() {
        LogUtils.e(tag, "系统时间" + System.currentTimeMillis());
        PrefUtils.put("show_grade", false, getActivity());
        PrefUtils.put("grade_time", Long.valueOf(System.currentTimeMillis()), getActivity());
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() must come before the window is customized: AlertDialog installs its own content
        // when it is first shown, which would replace a layout set earlier.
        dialog.show();
        // Outside taps do nothing, but setCancelable is not called, so the back key can still
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Show the frame animation layout centered in the dialog window
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.show_animtion);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Widens the window to the full screen width; the default dialog width is narrower.
        lp.width = CommonUtils.getScreenWidth(getActivity()); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        ImageView showImg = (ImageView) window.findViewById(R.id.show_img);
        ImageView jianTou = (ImageView) window.findViewById(R.id.show_jiantou);
        ImageView iWant = (ImageView) window.findViewById(R.id.show_wozhidaole);
        showImg.setImageResource(R.drawable.animotion_show);  //动画设置背景展示帧动画必须要加上AnimationDrawable.
        // The cast holds only while animotion_show is a frame animation (animation-list). Any
        // other drawable type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) showImg.getDrawable();
        animationDrawable.start();
        jianTou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss the dialog and mark show_time as seen.
                dialog.dismiss();
                PrefUtils.put("show_time", false, getActivity());
            }
        });
        iWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PrefUtils.put("show_time", false, getActivity());
            }
        });
    }

}
