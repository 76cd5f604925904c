/*
 * Screen for setting or changing the user's email. It fills the field from the cached user info
 * and titles the screen to match. It wires back, clear and next buttons, plus a text watcher that
 * keeps isAlreadyEmail and the next button's look in step with the field. Next sends the typed
 * email to the presenter, which answers through toNext (save and close) or toError (show the
 * message). Every view lookup uses view!!, so these calls need the fragment's layout to exist.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.contract.ChangeEmailContract
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.presenter.ChangeEmailPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

class ChangeEmailFragment : BasePresenterFragment<String, ChangeEmailContract.View, ChangeEmailContract.Presenter>(), ChangeEmailContract.View {

    /**
     * Drives the look of the next button in changeBtnBg. Set by initView, then by the text watcher
     * on each edit.
     */
    var emailIsEmpty = true
    /**
     * Holds the stored email only until the first edit. After that the watcher overwrites it with
     * the field text, so it is what next sends and what toNext saves.
     */
    var isAlreadyEmail: String? = null
    var presenter: ChangeEmailPresenter = ChangeEmailPresenter()

    init {
        // Read once when the fragment is constructed. Later changes to UserUtils.userInfo are not
        // seen.
        isAlreadyEmail = UserUtils.userInfo?.email
    }

    override fun getPresenter(): ChangeEmailContract.Presenter = presenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_change_email
    }

    override fun initView() {
        // The watcher is attached only later in this method, so these setText calls do not trigger
        // it. That is why emailIsEmpty is set by hand here and changeBtnBg is called below. It is
        // also why the clear icon keeps its layout state for a prefilled email.
        if (checkNotEmpty(isAlreadyEmail)) {
            view!!.findViewById<TextView>(R.id.tv_top_des_1).text = "修改邮箱"
            view!!.findViewById<EditText>(R.id.et_psd_email).setText(isAlreadyEmail.toString())
            emailIsEmpty = false
        } else {
            view!!.findViewById<TextView>(R.id.tv_top_des_1).text = "设置邮箱"
            view!!.findViewById<EditText>(R.id.et_psd_email).setText("")
            emailIsEmpty = true
        }
        val imageView = view!!.findViewById<ImageView>(R.id.iv_psd_back)
        imageView.topNewMarginStatusBarHeight()
        changeBtnBg()
        view!!.findViewById<ImageView>(R.id.iv_psd_back).clickWithTrigger {
            finishActivity()
        }
        view!!.findViewById<TextView>(R.id.tv_psd_next).clickWithTrigger {
            if (NetworkUtils.isConnected()) {
                // With an empty field, nothing is sent and no message is shown. Otherwise the text
                // goes to the presenter with "2" passed through unchanged.
                if (checkNotEmpty(isAlreadyEmail)) {
                    isAlreadyEmail?.let {
                        presenter.checkEmail(it, "2")
                    }
                }
            } else {
                    ToastUtils.showShort("网络超时，请检查网络连接")
            }
        }

        /**
         * 清除内容
         * */
        view!!.findViewById<ImageView>(R.id.iv_psd_clear_img).clickWithTrigger {
            view!!.findViewById<EditText>(R.id.et_psd_email).setText("")
        }

        /**
         * 邮箱输入变化时刷新按钮状态
         * */
        view!!.findViewById<EditText>(R.id.et_psd_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                emailIsEmpty = TextUtils.isEmpty(s)
                isAlreadyEmail = s.toString()
                // Emptying the field also hides the error tip. A non-empty edit leaves an existing
                // tip on screen.
                if (TextUtils.isEmpty(s)) {
                    view!!.findViewById<TextView>(R.id.tv_error_tips).gone()
                    view!!.findViewById<ImageView>(R.id.iv_psd_clear_img).inVisible()
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_psd_next), R.drawable.gray_radius_10)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_psd_next), R.color.gray)
                } else {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_psd_next), R.drawable.blue_btn_clickable_radius_6_bg)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_psd_next), R.color.white)
                    view!!.findViewById<ImageView>(R.id.iv_psd_clear_img).visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Applies the same two styles as the watcher branches, keyed on emailIsEmpty. It is used for
     * the initial state, before the watcher exists.
     */
    fun changeBtnBg() {
        if (emailIsEmpty) {
            SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_psd_next), R.drawable.gray_radius_10)
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_psd_next), R.color.gray)
        } else {
            SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_psd_next), R.drawable.blue_btn_clickable_radius_6_bg)
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_psd_next), R.color.white)
        }
    }

    /**
     * Saves whatever isAlreadyEmail holds when the presenter calls back. The activity closes only
     * once modifyUserInfo invokes its callback.
     */
    override fun toNext() {
        isAlreadyEmail?.let {
            UserUtils.modifyUserInfo(email = it, callback = {
                finishActivity()
            })
        }
    }

    /**
     * The tip stays visible until the field is emptied.
     */
    override fun toError(errorText: String) {
        view!!.findViewById<TextView>(R.id.tv_error_tips).visible()
        view!!.findViewById<TextView>(R.id.tv_error_tips).text = errorText
    }
}
