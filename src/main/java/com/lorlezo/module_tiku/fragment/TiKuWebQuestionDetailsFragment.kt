/*
 * Shows one question sheet in a Tencent X5 WebView hosted by TiKuWebQuestionDetailsActivity, with
 * collect, comment, error-correction and settings actions around it.
 * TiKuWebQuestionDetailsPresenter drives the screen through the contract callbacks such as
 * showWebContent, showTitle, showColl and showCommentCount. Taps on the bottom bar call back into
 * the presenter. A saved "fontSize" multiplier in SharedPreferencesUtil is read in initView and
 * changed by the settings popup, and it scales both the comment-count text and the WebView's
 * textZoom. The popup also switches day/night mode, posts "night_mode_change" on EventBus and asks
 * the presenter to refresh. Back presses go back through the WebView's history before finishing
 * the activity.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.PopupWindow

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract
import com.lorlezo.module_tiku.presenter.TiKuWebQuestionDetailsPresenter
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_web_questions_details.*

import org.greenrobot.eventbus.EventBus

class TiKuWebQuestionDetailsFragment : BasePresenterFragment<String, TiKuWebQuestionDetailsContract.View,
        TiKuWebQuestionDetailsContract.Presenter>(), TiKuWebQuestionDetailsContract.View, View.OnClickListener {

    /**
     * One-shot callback set when the comment dialog asks for album images. onActivityResult
     * invokes it with the picked paths for request code 1202 and then clears it.
     */
    var imgResult: ((select:List<String>) -> Unit)? = null

    override fun onClick(v: View) {
    }

    private val commentDialogHelper by lazy { CommentDialogHelper(mActivity) }
    private val collUtils: CollAnimationUtil by lazy { CollAnimationUtil(mActivity) }
    val mPresenter = TiKuWebQuestionDetailsPresenter()

    companion object {
        // Packs the four ids into the fragment arguments under the keys app_id, app_type,
        // sheet_type and sheet_id. Null ids are stored as null.
        fun getInstance(appId: String?,
                        appType: String?,
                        sheetTypeId: String?,
                        sheetId: String?): TiKuWebQuestionDetailsFragment {
            val fragment = TiKuWebQuestionDetailsFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("sheet_type", sheetTypeId)
            bundle.putString("sheet_id", sheetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<TiKuWebQuestionDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_web_questions_details
    }

    private var wb_content: WebView? = null
    private var webSettings: WebSettings? = null



    override fun initView() {
        super.initView()

        wb_content = mView.findViewById(R.id.wb_content)
        webSettings = wb_content?.settings
        // Every navigation is loaded into this same WebView and true is returned, so links stay
        // inside the fragment and build the history that onBackPressed walks.
        wb_content?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideLoadingDialog()
            }

            override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {
                super.onReceivedError(p0, p1, p2, p3)
                // The WebView error code p1 is added to the failure message in parentheses, so
                // code 404 would show "(404)".
                hintLoadFailView(R.drawable.icon_net_error, "获取课程详情" + "失败!(${p1})")
            }
        }

        // Exposes InJavaScript to page script under the name "android", so the page can call
        // android.jumpYear(id).
        wb_content?.addJavascriptInterface(InJavaScript(), "android")

        webSettings?.apply {
            //是否支持js
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        // The saved multiplier defaults to 1.0. For example, 1.3 gives a comment-count size of 12
        // * 1.3 = 15.6 sp and a textZoom of (90 * 1.3).toInt() = 117.
        val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        tv_question_comment_num?.textSize = 12 * fontSize
        webSettings?.apply {
            textZoom = (90 * fontSize).toInt()
            // With LOAD_NO_CACHE the page is always fetched fresh instead of served from the HTTP
            // cache.
            cacheMode =  WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            allowFileAccess = false
            setAppCacheEnabled(true)
            // mixed content only for passive resources such as images
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Builds the popup once here, so onConfigurationChanged has an instance to check. The
        // settings button builds a new one on every tap.
        initPopWindow()
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        addListener()
    }

    /**
     * Casts mActivity to TiKuWebQuestionDetailsActivity. Hosting the fragment in any other
     * activity throws ClassCastException.
     */
    private fun addListener() {
        (mActivity as TiKuWebQuestionDetailsActivity).setDefaultRightText("设置",R.color.gray_333333){
            // Rebuilds the popup before each show, so it always uses the current screen width,
            // then drops it below the rt_title bar.
            initPopWindow()
            mPopupWindow?.showAsDropDown(mView.findViewById(R.id.rt_title), 0, 0)
        }
        (mActivity as TiKuWebQuestionDetailsActivity).setBackClick {
            onBackPressed()
        }
        ll_s_c?.clickWithTrigger {
            mPresenter.collClick()
        }
        tv_question_comment_num?.clickWithTrigger {
            mPresenter.goAllComment()
        }
        ll_comment?.clickWithTrigger {
            mPresenter.goMyComment()
        }
        ll_error?.clickWithTrigger {
            mPresenter.toErrorCorrection()
        }
        layout_write_comment?.clickWithTrigger {
            // Does nothing while the presenter has no mTextBooksChildBean.
            mPresenter.mTextBooksChildBean?.let {
                // The target id is it.id when that is non-empty, otherwise lecture_id, otherwise
                // "". For example, id "" and lecture_id "57" give "57". When the dialog wants
                // album images, its listener is wrapped into imgResult before the activity's
                // openSelector is called, so the paths returned later reach the dialog as a
                // mutable list.
                commentDialogHelper.showAddCommentDialog(
                        "sheet",
                        "",
                        "",
                        "textbook_for_customs_clearance",
                        null,
                        mPresenter.getAppId(),
                        mPresenter.getAppType(),
                        if (TextUtils.isEmpty(it.id)) it.lecture_id
                                ?: "" else {
                            it.id ?: ""
                        },
                        mPresenter.getSheetId(),
                        mPresenter.getSheetTypeId(),
                        albumSelected = { listener ->
                            imgResult = { listener(it.toMutableList()) }
                            (mActivity as TiKuWebQuestionDetailsActivity).openSelector(200)
                        })
            }
        }
    }



    private var mPopupWindow: PopupWindow? = null

    /**
     * Each call makes a new PopupWindow as wide as the screen and as tall as its content. Being
     * focusable and outside-touchable, it closes on taps outside it.
     */
    private fun initPopWindow() {
        val contentView =
                LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night, null)
        mPopupWindow =
                PopupWindow(contentView, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow?.isFocusable = true
        // A transparent background drawable is set so that outside touches are delivered and the
        // popup can be dismissed.
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(0x0000))
        mPopupWindow?.isOutsideTouchable = true

        // Acts only when night mode is currently on. Tapping day while already in day mode just
        // closes the popup.
        contentView.findViewById<View>(R.id.lt_mode_day).setOnClickListener {
            val isNightMode =
                    SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            if (isNightMode) {
                NightModeUtil.setDayMode()
                EventBus.getDefault().post("night_mode_change")
                mPresenter.refresh()
            }
            mPopupWindow?.dismiss()
        }
        contentView.findViewById<View>(R.id.lt_mode_night).setOnClickListener {
            val isNightMode =
                    SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            // Mirrors the day button: it switches only when night mode is currently off.
            if (!isNightMode) {
                NightModeUtil.setNightMode()
                EventBus.getDefault().post("night_mode_change")
                mPresenter.refresh()
            }
            mPopupWindow?.dismiss()
        }
        contentView.findViewById<View>(R.id.lt_size_big)
                .setOnClickListener {
                    val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
                    val bigSize: Float
                    // Moves one step up the ladder 1.0, 1.1, 1.2, 1.3, 1.4. Any other stored
                    // value, including 1.4, shows a toast and leaves the setting unchanged. The
                    // match needs the stored Float to equal one of these literals exactly.
                    bigSize = if (fontSize == 1f) {
                        1.1f
                    } else if (fontSize == 1.1f) {
                        1.2f
                    } else if (fontSize == 1.2f) {
                        1.3f
                    } else if (fontSize == 1.3f) {
                        1.4f
                    } else {
                        ToastUtils.showShort("已经最大了~")
                        return@setOnClickListener
                    }
                    SharedPreferencesUtil.getInstance().putValue("fontSize", bigSize)
                    setTextSize(bigSize)
                }
        contentView.findViewById<View>(R.id.lt_size_small)
                .setOnClickListener {
                    val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
                    val smallSize: Float
                    // Moves one step down the same ladder. At 1.0, or at any value not on the
                    // ladder, it only shows a toast.
                    smallSize = if (fontSize == 1.4f) {
                        1.3f
                    } else if (fontSize == 1.3f) {
                        1.2f
                    } else if (fontSize == 1.2f) {
                        1.1f
                    } else if (fontSize == 1.1f) {
                        1f
                    } else {
                        ToastUtils.showShort("已经最小了~")
                        return@setOnClickListener
                    }
                    SharedPreferencesUtil.getInstance().putValue("fontSize", smallSize)
                    setTextSize(smallSize)
                }
        // view_bg is the dimmed area of the popup layout, and a tap on it closes the popup.
        contentView.findViewById<View>(R.id.view_bg).setOnClickListener { mPopupWindow?.dismiss() }
    }

    inner class InJavaScript{

        @JavascriptInterface
        fun jumpYear(questionId: String?) {
            // Skips null ids and ids that checkNullOrEmptyReturn0 turns into "0". Only other ids
            // are passed to the presenter's toQuestion.
            if (null!=questionId&&"0" != questionId.checkNullOrEmptyReturn0()) {
                mPresenter.toQuestion(questionId)
            }
        }

    }

    /**
     * Called by the size buttons after the new value is saved. It applies the size to the current
     * screen without reloading the page.
     */
    private fun setTextSize(fontChange: Float) {
        // Ignores values below 1, the bottom of the font ladder. For example, 1.2 gives text size
        // 14.4 and textZoom (90 * 1.2).toInt() = 108.
        if (fontChange < 1) {
            return
        }
        tv_question_comment_num?.textSize = 12 * fontChange
        webSettings?.textZoom = (90 * fontChange).toInt()
    }


    override fun updateComment(position: Int) {
        val lectureBean = mPresenter.mTextBooksChildBean
        // Needs mTextBooksChildBean to be set, or the !! throws. A non-empty commentCount shows
        // the highlighted "my comment" icon, and a null or empty one shows the plain icon.
        val commentCount = !TextUtils.isEmpty(lectureBean!!.commentCount)
        if (lectureBean.commentCount!=null
                && commentCount) {
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h)
        } else {
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_comment)
        }
    }


    /**
     * This is not an override, so the host activity must pass its key events here. Back is always
     * consumed and routed to onBackPressed. Other keys return false so the caller can handle them.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return false
    }

    fun onBackPressed() {
        // Goes back one page inside the WebView while it has history. Only when the history is
        // empty does the activity finish.
        if (wb_content?.canGoBack() == true) {
            wb_content?.goBack()
        } else {
            finishActivity()
        }
    }


    /**
     * Clearing the cache and history first means back from the new page finishes the activity
     * instead of returning to an earlier sheet.
     */
    override fun showWebContent(url: String) {
        wb_content?.clearCache(true)
        wb_content?.clearHistory()
        wb_content?.loadUrl(url)
    }

    /**
     * An empty title is ignored, so the previous title stays.
     */
    override fun showTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            (mActivity as TiKuWebQuestionDetailsActivity).setDefaultTitle(title!!)
        }
    }

    /**
     * The icon always follows isColl. When isRefresh is false, the animated confirmation from
     * collUtils is also shown, with wording that depends on whether the question was collected or
     * uncollected.
     */
    override fun showColl(isColl: Boolean, isRefresh: Boolean) {
        if (isColl) {
            SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h)
        } else {
            SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n)
        }
        if (!isRefresh) {
            collUtils.showCollView(ll_s_c, if (isColl) "收藏本题成功" else "取消收藏本题", isColl)

        }

    }

    override fun showCommentCount(commentCount: String) {
        tv_question_comment_num?.text = "${commentCount}条评论"
    }

    /**
     * An added comment refreshes the count with true. A deleted comment refreshes it with false
     * and resets the icon to the plain one. Any other event string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "refresh_lecture_comment_add" -> {
                mPresenter.getCommentCount(true)
            }
            "refresh_lecture_comment_del" -> {
                mPresenter.getCommentCount(false)
                SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_comment)
            }

            else -> {
            }
        }
    }

    override fun isComment(isComment: String) {
        // Only "1" selects the highlighted icon. Any other value shows the plain one.
        SkinManager.get().setViewBackground(iv_comment, if ("1" == isComment) R.drawable.ico_my_comment_h else R.drawable.ico_comment)
    }

    /**
     * The popup's width was fixed when it was built, so a showing popup is dismissed, rebuilt for
     * the new screen width and shown again. A hidden popup is left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (null != mPopupWindow) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow?.dismiss()
                initPopWindow()
                mPopupWindow?.showAsDropDown(mView.findViewById(R.id.rt_title), 0, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 is handled. A result that is not OK leaves imgResult set.
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result: List<String> = Matisse.obtainPathResult(data)
                    // An empty selection shows a failure toast and keeps imgResult for a later
                    // pick. A non-empty one is delivered once and then cleared.
                    if (result.isNotEmpty()) {
                        imgResult?.invoke(result)
                        imgResult = null
                    } else {
                        ToastUtils.showShort("图片选择失败")
                    }
                }
            }
        }
    }
}
