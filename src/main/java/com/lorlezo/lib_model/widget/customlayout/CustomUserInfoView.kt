/*
 * A compound LinearLayout that shows a user header: avatar, nickname, an author tag, a badge image
 * and a line of identity text. Callers drive it through setHeaderLayout, which fills the views
 * according to the login state and the whereFrom and officialStr codes, then hands off to
 * setHeaderStyle to resize views for the chosen layout mode. setHeaderContent builds the identity
 * text line, and isIdentity toggles the authenticated badge. The inner orientation should be set
 * before setHeaderLayout, which reads it to decide whether the divider shows.
 */
package com.lorlezo.lib_model.widget.customlayout

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.setVisibleOrGone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.view_custom_user_info.view.*

// Shared default so setHeaderLayout can tell whether a click listener was supplied
private val defClickListener = { }

class CustomUserInfoView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot true adds the layout as a child of this view, so the
        // synthetic view properties used by every method resolve only after this runs.
        LayoutInflater.from(context).inflate(R.layout.view_custom_user_info, this, true)
    }

    // setHeaderLayout reads this orientation to show or hide view_line, so a change made after
    // that call leaves the divider as it was.
    fun setLayoutOrientation(orientation : Int){
        ll_parent.orientation = orientation
    }

    // Only the exact string "1" shows the authenticated badge; null or any other value hides it
    // with gone, so it takes no space.
    fun isIdentity(is_examine: String?) {
        if (is_examine == "1") {
            iv_identity_state.setImageDrawable(
                    SkinManager.get().getDrawable(R.drawable.personal_authenticated)
            )
            iv_identity_state.visible()
        } else {
            iv_identity_state.gone()
        }
    }

    // whereFrom picks both the content rules here and the size mode in setHeaderStyle.
    // nickNameColor is a color resource id resolved through SkinManager. Leaving clickListener at
    // its shared default means the container gets no click handler.
    fun setHeaderLayout(isLogin: Boolean, nickName: String?, avatar: String?, hospital: String?, colleges: String?,
                        officialStr: String?, is_examine: String?, identityType: String?,
                        time: String? = "",whereFrom : String? = "0",isAuthor:String?="",
                        nickNameColor: Int,clickListener: () -> Unit = defClickListener,
                        imageClickListener: ((ImageView) -> Any)? = {}) {
        if (isLogin) {
            GlideApp.with(context)
                .load(avatar)
                .apply(GlideHelp.defaultOptions())
                .into(my_home_user_icon)
            // With whereFrom "3" an avatar tap goes to imageClickListener with the ImageView, and
            // does nothing if that is null. Any other whereFrom calls clickListener, which may be
            // the empty default.
            my_home_user_icon.clickWithTrigger {
                if (whereFrom == "3"){
                    imageClickListener?.invoke(my_home_user_icon)
                }else{
                    clickListener()
                }
            }
            my_home_user_name.text = nickName
            tv_author.setVisibleOrGone(isAuthor == "1")
            // whereFrom "2" hides the identity text. For whereFrom "0" with officialStr "0", a
            // prompt that calls clickListener on tap is shown only when colleges, hospital and
            // time are all null or empty. For example, colleges "", hospital null and time "" give
            // the prompt, while a non-empty time goes to setHeaderContent instead. A null
            // officialStr falls through to the last branch.
            if (whereFrom == "2"){
                tv_identity.gone()
            }else if(whereFrom == "0" && officialStr == "0"){
                if (colleges.isNullOrEmpty()){
                    if (hospital.isNullOrEmpty()){
                        if (time.isNullOrEmpty()){
                            tv_identity.visible()
                            tv_identity.setText("编辑资料")
                            tv_identity.clickWithTrigger {
                                clickListener()
                            }
                        }else{
                            setHeaderContent(officialStr, identityType, colleges, hospital, time,is_examine,tv_identity)
                        }
                    }else{
                        setHeaderContent(officialStr, identityType, colleges, hospital, time,is_examine,tv_identity)
                    }
                }else{
                    setHeaderContent(officialStr, identityType, colleges, hospital, time,is_examine,tv_identity)
                }
            } else{
                setHeaderContent(officialStr, identityType, colleges, hospital, time,is_examine,tv_identity)
            }
            // The official icon takes precedence over the authenticated badge. isIdentity is
            // consulted only for non-official accounts.
            if (officialStr == "1") {
                iv_identity_state.setImageDrawable(
                        SkinManager.get().getDrawable(R.drawable.icon_official))
                iv_identity_state.visible()
            } else {
                isIdentity(is_examine)
            }
            // The caller's color is used only when officialStr passes through
            // checkNullOrEmptyReturn0 as "0" and is_examine is not "1". Official or examined users
            // get the fixed highlight color.
            if (checkNullOrEmptyReturn0(officialStr) == "0" && is_examine != "1") {
                my_home_user_name.setTextColor(
                    SkinManager.get().getColor(nickNameColor)
                )
            } else {
                my_home_user_name.setTextColor(
                    SkinManager.get().getColor(R.color.color_FF7859)
                )
            }
            // Orientations other than HORIZONTAL and VERTICAL leave view_line untouched.
            when(ll_parent.orientation){
                LinearLayout.HORIZONTAL ->{
                    view_line.gone()
                }
                LinearLayout.VERTICAL ->{
                    view_line.visible()
                }
            }
        } else {
            // Logged out: a local placeholder avatar, fixed text and all badges hidden, so none of
            // the identity arguments are read.
            GlideApp.with(context)
                    .load(R.drawable.unlogin_user_icon)
                    .apply(GlideHelp.defaultOptions())
                    .into(my_home_user_icon)
            my_home_user_name.text = "未登录"
            tv_identity.gone()
            iv_identity_state.gone()
            tv_author.gone()
            my_home_user_name.setTextColor(
                    SkinManager.get().getColor(R.color.color_000000_66)
            )
        }
        // This is a reference comparison against the single top-level default lambda, so only a
        // caller-supplied listener registers the container click.
        if (clickListener != defClickListener) {
            ll_parent.clickWithTrigger {
                clickListener()
            }
        }
        // Sizing is applied in both the logged-in and logged-out branches.
        setHeaderStyle(whereFrom,officialStr)
    }

    // Sizes views by mode: "0" uses a 57dp avatar, "1" and "2" a compact 23dp avatar, and "3" a
    // large 90dp avatar. Any other value changes nothing. The official badge is a wide rectangle,
    // such as 33x18dp, while the authenticated badge is square.
    fun setHeaderStyle(whereFrom: String?, officialStr: String?) {
        val icon_lp = my_home_user_icon.layoutParams
        val iv_identity_state_lp = iv_identity_state.layoutParams
        val my_home_user_name_lp = my_home_user_name.layoutParams as ConstraintLayout.LayoutParams
        when (whereFrom) {
            "0" -> {
                icon_lp.apply {
                    width = SizeUtils.dp2px(57f)
                    height = SizeUtils.dp2px(57f)
                }
                if (officialStr == "1") {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(33f)
                        height = SizeUtils.dp2px(18f)
                    }
                } else {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(25f)
                        height = SizeUtils.dp2px(25f)
                    }
                }
                my_home_user_name.setTextSize(18f)
                // Caps the nickname width at the screen width minus a fixed margin. On a
                // 1080px-wide screen at density 3, 150dp is 450px, giving a 630px cap.
                my_home_user_name_lp.matchConstraintMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(150f)
                tv_identity.setTextSize(14f)
                tv_identity.setTextColor(SkinManager.get().getColor(R.color.color_000000_66))
            }
            "1", "2" -> {
                icon_lp.apply {
                    width = SizeUtils.dp2px(23f)
                    height = SizeUtils.dp2px(23f)
                }
                // The end margin is set only when the avatar's params are LinearLayout params;
                // otherwise this step is skipped.
                if (icon_lp is LinearLayout.LayoutParams){
                    icon_lp.setMarginEnd(SizeUtils.dp2px(7f))
                }
                if (officialStr == "1") {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(29f)
                        height = SizeUtils.dp2px(15f)
                    }
                } else {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(20f)
                        height = SizeUtils.dp2px(20f)
                    }
                }
                my_home_user_name.setTextSize(13f)
                // Only the compact modes set the typeface; the other modes leave it as it is.
                my_home_user_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tv_identity.setTextColor(SkinManager.get().getColor(R.color.color_666666))
                tv_identity.setTextSize(10f)
                my_home_user_name_lp.matchConstraintMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(190f)
            }
            "3" -> {
                icon_lp.apply {
                    width = SizeUtils.dp2px(90f)
                    height = SizeUtils.dp2px(90f)
                }
                if (officialStr == "1") {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(33f)
                        height = SizeUtils.dp2px(18f)
                    }
                } else {
                    iv_identity_state_lp.apply {
                        width = SizeUtils.dp2px(25f)
                        height = SizeUtils.dp2px(25f)
                    }
                }
                my_home_user_name.setTextSize(19f)
                my_home_user_name_lp.matchConstraintMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100f)
                tv_identity.setTextSize(14f)
                tv_identity.setTextColor(SkinManager.get().getColor(R.color.color_000000_66))
            }
            else -> {
            }
        }
        // The params objects were changed in place. Assigning them back makes the views lay out
        // again with the new sizes.
        my_home_user_icon.layoutParams = icon_lp
        iv_identity_state.layoutParams = iv_identity_state_lp
        my_home_user_name.layoutParams = my_home_user_name_lp
    }

    // Builds a space-separated line in a fixed order: a role label for officialStr "1", "2" or
    // "3"; then, for non-official users, colleges when identityType is "1" or hospital otherwise;
    // then time. For example, officialStr "2", identityType "1", colleges "A" and time "B" give
    // the "2" label, then "A", then "B", each followed by a space.
    fun setHeaderContent(officialStr: String?, identityType: String?, colleges: String?,
                         hospital: String?, time: String?, isExamine: String?, textView: TextView) {
        val builder = SpannableStringBuilder()
        val identity: SpannableString = when (officialStr) {
            "1" -> {
                SpannableString("官方账号")
            }
            "2" -> {
                SpannableString("答疑学长")
            }
            "3" -> {
                SpannableString("答疑学姐")
            }
            else -> {
                SpannableString("")
            }
        }
        if (identity.toString().checkNotEmpty()) {
            builder.append(identity).append(" ")
        }
        // Official accounts never show college or hospital, even when those are provided.
        if (officialStr != "1") {
            if (identityType == "1") {
                if (!colleges.isNullOrEmpty()) {
                    builder.append(colleges).append(" ")
                }
            } else {
                if (!hospital.isNullOrEmpty()) {
                    builder.append(hospital).append(" ")
                }
            }
        }
        if (time.checkNotEmpty()) {
            builder.append(time).append(" ")
        }
        // Each appended part keeps its trailing space. With nothing appended, the view is hidden
        // rather than shown empty.
        if (builder.isNotEmpty()) {
            textView.text = builder
            textView.visible()
        } else {
            textView.gone()
        }
    }
}
