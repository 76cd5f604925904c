/*
 * Drives the login screen where the user types a four-character code sent by message or email. One
 * hidden field, et_code_5, receives all typing, and onETTextChanged copies its characters into
 * four display boxes. Once at least four characters are present, the presenter checks the code.
 * The presenter answers through showCodeError, showVerifyDialog and loginSuccess, and loginSuccess
 * picks the next screen from the user's and tourist's saved question banks. The resend countdown
 * starts in initView and is cancelled in onDestroyView, together with the text watcher.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.LoginByMsgCodeContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.LoginTimeDownHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.LoginByMsgCodePresenter
import com.lorlezo.lib_model.util.UserUtils
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_login_by_code.*
import org.greenrobot.eventbus.EventBus

class LoginByMsgCodeFragment : BasePresenterFragment<String, LoginByMsgCodeContract.View, LoginByMsgCodeContract.Presenter>(), LoginByMsgCodeContract.View {
    override fun getPresenter(): IPresenter<LoginByMsgCodeContract.View> {
        return mPresenter
    }
    /**
     * Created with the fragment, and getPresenter hands out this same instance, so every call
     * below goes through one presenter.
     */
    var mPresenter = LoginByMsgCodePresenter()

    /**
     * Built in initView; the safe calls elsewhere make dialog actions do nothing before then.
     */
    var verifyDialog: VerifyCodeDialog?=null
    override fun initLayoutId(): Int {
        return R.layout.fragment_login_by_code

    }

    override fun initView() {

        verify_code_title_layout.topNewMarginStatusBarHeight()

        iv_back_img.clickWithTrigger {
            finishActivity()
        }
        // Tapping the row of boxes focuses the hidden field and moves the caret to its end, so new
        // characters append rather than insert.
        ll_input_layout.clickWithTrigger {
            et_code_5.isFocusable = true
            et_code_5.isFocusableInTouchMode = true
            et_code_5.requestFocus()
            et_code_5.text?.let {
                if (it.isNotEmpty()) {
                    et_code_5.setSelection(it.length)
                }
            }


            // Posted so the keyboard request runs after the focus request has been handled.
            et_code_5.post {
                KeyboardUtils.showSoftInput(et_code_5)
            }

        }
        tv_request_code_again.clickWithTrigger {
            mPresenter.getVerifyCode()
        }
        addEdittextListener()
        verifyDialog = VerifyCodeDialog(getMActivity())
        verifyDialog?.setVerifyClickListener(object:VerifyCodeDialog.VerifyCodeDialogListener{
            override fun refreshImgClick() {
                mPresenter.getVerifyCode()
            }

            // The dialog closes first. A fromType of "1" then requests the message code using
            // verifyCode, and any other fromType requests the email code without it; in both cases
            // the countdown restarts.
            override fun VerifySuccess(verifyCode:String) {
                verifyDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                    if (mPresenter.getFromType() == "1") {
                        mPresenter.getMsgVerifyCode(verifyCode)
                    } else {
                        mPresenter.getEmailCode()
                    }
                    timerHelper?.startTimer()
                }

            }

        })
        // The countdown starts as soon as the screen opens; VerifySuccess restarts it on later
        // requests.
        timerHelper = LoginTimeDownHelper(tv_request_code_again)
        timerHelper?.startTimer()

        // Once the input row is laid out, click it to focus the code field and open the keyboard
        ll_input_layout.apply {
            this.viewTreeObserver.let {
                if (it.isAlive) {
                    it.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself on the first layout pass, so the
                            // automatic click happens only once.
                            this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                ll_input_layout.performClick()
                            }

                        }

                    })
                } else {
                    // If the observer is no longer alive, the same click is posted instead.
                    post {
                        uiThread {
                            ll_input_layout.performClick()
                        }
                    }
                }
            }
        }
    }

    override fun showPhoneNum(numStr: String) {
        tv_phone_num.text = numStr
    }

    override fun showCodeError() {
        // Clearing the field re-enters onETTextChanged through the watcher, whose empty branch
        // blanks all four boxes.
        et_code_5.setText("")
        tv_wrong_des.visible()
    }

    /**
     * The dialog is shown only if hidden, but its data is always set, so a refreshed image from
     * refreshImgClick replaces the one already open.
     */
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }

    }


    private val eTTextWatcher: ETTextWatcher by lazy {
        ETTextWatcher(this)
    }

    /**
     * Holds the fragment through a WeakReference, so the watcher does not keep it alive; only
     * onTextChanged forwards anything.
     */
    class ETTextWatcher(f: LoginByMsgCodeFragment) : TextWatcher {
        private val wf = WeakReference<LoginByMsgCodeFragment>(f)
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            wf.get()?.onETTextChanged(s)
        }

    }

    private fun addEdittextListener() {
        et_code_5.addTextChangedListener(eTTextWatcher)

    }

    /**
     * Set in initView and cancelled in onDestroyView.
     */
    var timerHelper: LoginTimeDownHelper? = null

    // Mirrors the hidden input into the four visible code boxes
    fun onETTextChanged(s: CharSequence?) {
        // Branch order matters. Spaces are stripped first: for example, "12 3" is rewritten to
        // "123", and setText re-enters this method, which then fills three boxes. After that,
        // lengths are tested from longest to shortest.
        when {
            s != null && s.contains(" ") -> {
                val et = s.toString()
                val newText = et.replace(" ", "")
                et_code_5.setText(newText)
                et_code_5.setSelection(newText.length)
            }
            s == null || s.isEmpty() -> {
                et_code_1.text = ""
                et_code_2.text = ""
                et_code_3.text = ""
                et_code_4.text = ""
            }
            // Covers four or more characters: "12345" shows 1, 2, 3 and 4 in the boxes, but
            // checkInputCode receives the whole "12345".
            s.length > 3 -> {

                et_code_1.text = s.subSequence(0, 1)
                et_code_2.text = s.subSequence(1, 2)
                et_code_3.text = s.subSequence(2, 3)
                et_code_4.text = s.subSequence(3, 4)
                mPresenter.checkInputCode(s.toString())

            }
            s.length > 2 -> {
                et_code_1.text = s.subSequence(0, 1)
                et_code_2.text = s.subSequence(1, 2)
                et_code_3.text = s.subSequence(2, 3)
                et_code_4.text = ""

            }
            s.length > 1 -> {
                et_code_1.text = s.subSequence(0, 1)
                et_code_2.text = s.subSequence(1, 2)
                et_code_3.text = ""
                et_code_4.text = ""

            }
            else -> {
                et_code_1.text = s.subSequence(0, 1)
                et_code_2.text = ""
                et_code_3.text = ""
                et_code_4.text = ""
                // The error label is hidden only in this one-character branch, that is, once the
                // user starts retyping after showCodeError.
                tv_wrong_des.inVisible()
            }
        }
    }

    /**
     * "login_success" is posted before routing. With a saved user bank, the last app type and id
     * are restored and home opens. With only a tourist bank, it is copied to the user and saved
     * before home opens. With neither, the interest-choosing screen opens. Any origin other than
     * "welcome" also posts ONLINE_REFRESH_TAB before opening home.
     */
    override fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val tiKu: MutableList<TiKuOnlineTabInfo>? = TiKuOnLineHelper.getUserTiKu()
        val onlineTabList: MutableList<TiKuOnlineTabInfo>? = TiKuOnLineHelper.getTouristsTiKu()

        if (tiKu.isNullOrEmpty()) {
            if (onlineTabList.isNullOrEmpty()) {

                hideDialog()
                goChooseSelectTiKu()
            } else {
                TiKuOnLineHelper.setUserTiKu(onlineTabList)

                // The save is registered with addDispose, and hideDialog and navigation run only
                // inside its callback.
                addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(onlineTabList) { _ ->
                    hideDialog()
                    if (mPresenter.getFromType() == "welcome") {
                        openHomePage()
                    } else {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        openHomePage()
                    }
                })
            }
        } else {

            hideDialog()
            TiKuOnLineHelper.setCurrentTabApptype(UserUtils.getUserLastAppType())
            TiKuOnLineHelper.setCurrentTabAppId(UserUtils.getUserLastAppId())
            if (mPresenter.getFromType() == "welcome") {
                openHomePage()
            } else {
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                openHomePage()
            }
        }
    }

    fun goChooseSelectTiKu() {
        // fromType is passed under "from_type_", and this activity closes only in onArrival, after
        // the route is reached.
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", mPresenter.getFromType()).navigation(getMActivity(), object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        finishActivity()
                    }

                })
    }

    fun openHomePage() {
        // As in goChooseSelectTiKu, the activity is finished only once navigation arrives.
        ARouter.getInstance().build("/app/HomePageActivity").navigation(getMActivity(), object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finishActivity()
            }

        })
    }

    override fun onDestroyView() {
        // The timer and the lazily created watcher, which is the same instance that
        // addEdittextListener attached, are released before the base view teardown.
        timerHelper?.cancle()
        et_code_5.removeTextChangedListener(eTTextWatcher)
        super.onDestroyView()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "RESET_PWD_SUCCESS" closes the screen; any other event string is ignored.
        if (selectTagEvent=="RESET_PWD_SUCCESS"){
            finishActivity()
        }
    }
}
