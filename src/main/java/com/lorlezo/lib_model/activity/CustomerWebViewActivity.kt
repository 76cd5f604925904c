/*
 * Shows a customer-service web page in a Tencent X5 WebView under a title bar, with two contact
 * rows for phone and online service. onCreate sets up the translucent status bar and then calls
 * initView. initView reads the title and URL from intent extras, tags the URL with the night-mode
 * flag, configures and loads the WebView, and then calls getServiceInfo. getServiceInfo fetches
 * the contact numbers on the IO scheduler and wires both rows on the main thread. The lifecycle
 * overrides forward resume and pause to the WebView and release it and the subscription on
 * destroy.
 */
package com.lorlezo.lib_model.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.IntentUtils
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_web_service_view.*

class CustomerWebViewActivity : BasePresenterActivity<String, EmptyContract.View, EmptyContract.Presenter>()
    , EmptyContract.View {
    override fun getPresenter(): IPresenter<EmptyContract.View> = EmptyPresenter()
    override fun initLayout(): Int = R.layout.activity_web_service_view
    // Holds the final URL after initView adds the is_night parameter; it stays empty when no
    // web_view_url extra is given.
    var url = ""
    // Keeps its initial empty value when the web_view_title extra is missing or empty.
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is drawn under the status bar, so the title bar later gets a top margin
        // equal to the status bar height to stay visible.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        (rl_title.layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        initView()
    }

    fun initView() {
        // The back button steps back through the page history first and closes the activity only
        // when there is no page left to return to.
        rl_back.clickWithTrigger {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finish()
            }
        }
        title = if (TextUtils.isEmpty(intent.getStringExtra("web_view_title"))) {
            title
        } else {
            intent?.getStringExtra("web_view_title") ?: ""
        }
        this.url = if (TextUtils.isEmpty(intent.getStringExtra("web_view_url"))) {
            ""
        } else {
            intent.getStringExtra("web_view_url") ?: ""
        }
        val jumpChar = if (url.contains("?")) {
            "&is_night="
        } else {
            "?is_night="
        }
        // Matches "is_night" anywhere in the URL, so a URL that already carries the flag is left
        // unchanged.
        if (!url.contains("is_night")){
            url += jumpChar
            url += if (NightModeUtil.isNightMode()) {
                "1"
            } else {
                "0"
            }
        }

        tv_title.text = title
        val webSettings = web_view.settings
        web_view.removeJavascriptInterface("searchBoxJavaBredge_")
        // 让WebView支持JavaScript
        webSettings.javaScriptEnabled = true
        // 是否可访问本地文件
        webSettings.allowFileAccess = true
        //是否支持缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // 缩放至屏幕的大小
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources; the check is needed because the
            // setting exists only from API 21.
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        web_view.webViewClient = object : WebViewClient() {}
        web_view.loadUrl(url)
        // The contact rows are wired separately from the page load, so the page shows even if this
        // request fails.
        getServiceInfo()
    }

    // Holds the contact-info subscription so that onDestroy can dispose it.
    var d: Disposable? = null
    private fun getServiceInfo() {
        // The request runs on the IO scheduler and the result is handled on the main thread,
        // because the result handler touches views.
        d = AllModelSingleton.getIiKuLineModel().getBeforeOrAfterCustomInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                bean ?: return@subscribe
                // The phone row is enabled according to checkNotEmpty on the telephone number, and
                // a tap opens the dialer with that number.
                ll_before_custom.isEnabled = bean.telephone_service_number.checkNotEmpty()
                ll_before_custom.applyNightMode().clickWithTrigger {
                    ActivityUtils.startActivity(IntentUtils.getDialIntent(bean.telephone_service_number))
                }
                ll_after_custom.isEnabled = bean.online_service_number.checkNotEmpty()
                ll_after_custom.applyNightMode().clickWithTrigger {
                    // The wait dialog stays up while the online service opens and is hidden by
                    // hideDialog in onResume when the user returns.
                    showWaitDialog("正在进入在线客服")
                    WxTeacherServiceUtil.goWxService(mActivity,
                        bean.online_service_number, bean.online_service_link)
                }
            }, {
                // If the request fails, both contact rows are disabled.
                ll_before_custom.isEnabled = false
                ll_after_custom.isEnabled = false
            })
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed and paused together with the activity so its page work follows
        // the activity's visibility.
        web_view.onResume()
        hideDialog()
    }

    override fun onPause() {
        web_view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The WebView loads a blank page before it is destroyed, which stops the current page
        // first.
        web_view.loadUrl("about:blank")
        web_view.destroy()
        super.onDestroy()
        // The subscription is disposed so its handler cannot touch views after the activity is
        // destroyed.
        d?.dispose()
    }

    override fun onBackPressed() {
        // The system back key works like the title-bar back button: it steps back through the page
        // history before closing.
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

}
