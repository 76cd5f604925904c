/*
 * Shows a web page in a Tencent X5 WebView under a custom title bar. The page address and title
 * come from the launching intent, or from a fixed instruction URL with a share button when the
 * guide flag is set. initView configures the WebView, exposes an InJavaScript bridge named
 * "android" so page scripts can open shop details, jump to other screens or close the page, and
 * adds a long-press handler that offers to save images. Back navigation walks the WebView history
 * before finishing. The activity registers with EventBus in onCreate, unregisters in onDestroy,
 * and closes itself when any of a fixed set of string events arrives.
 */
package com.lorlezo.lib_model.activity

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_web_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseActivity() {

    /**
     * Page address to load; it stays empty when the intent has neither the guide flag nor a
     * "web_view_url" extra.
     */
    var url = ""
    /**
     * Title shown in the bar; when it equals the string compared in initView, it also selects the
     * no-zoom, no-title-bar layout.
     */
    var title = ""

    /**
     * Handle of the URL-based image download, kept so onDestroy can dispose it; a later long-press
     * download replaces it.
     */
    var downD: Disposable? = null

    override fun initLayout(): Int {
        return R.layout.activity_web_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Moves the title bar below the status bar, because the status bar is made translucent two
        // lines later.
        rl_wb_title.topNewMarginStatusBarHeight()
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        // The status-bar mode follows the app's night-mode state.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
        // Callers can hide the divider under the title bar with this boolean extra; by default it
        // stays visible.
        if (intent.getBooleanExtra("WEB_HIDE_TITLE_LINE", false)) {
            tv_line.gone()
        }
        initView()
    }

    fun initView() {
        // The back button behaves like onBackPressed: it pops WebView history first and finishes
        // only when there is none.
        rl_back.clickWithTrigger {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finish()
            }
        }
        // Guide mode ignores the title and URL extras, and a null from urlWithNight falls back to
        // an empty URL. The shared link is the plain instruction URL plus "&is_share=1", not the
        // night-mode variant.
        if (intent.getBooleanExtra("WEB_Q_GUIDEBOOK", false)) {
            tv_title.text = "使用指南"
            url = Constants.instructionUrl.urlWithNight() ?: ""
            iv_w_share.visible()
            iv_w_share.clickWithTrigger {
                val unlockHelper = UnlockHelper(this@WebViewActivity)
                unlockHelper.shareQQAndWx("", "蓝基因App刷题、学习使用指南，快来一起看看吧~",
                    "专注医学，守住匠心，蓝基因App涵盖400+医学考试", Constants.shareImageUrl,
                    "${Constants.instructionUrl}&is_share=1", "", false).setHideTitle("分享至").showUnlock()
            }
        } else {
            // A missing extra leaves the empty default in place.
            intent.getStringExtra("web_view_title")?.let {
                title = it
            }
            intent.getStringExtra("web_view_url")?.let {
                url = it
            }
            tv_title.text = title
        }
        val webSettings = web_view.getSettings()
        // The bridge is registered before loadUrl, so scripts on the first page can already call
        // it.
        web_view?.addJavascriptInterface(InJavaScript(), "android");
        webSettings?.javaScriptEnabled = true
        webSettings?.allowFileAccess = true //设置允许访问文件数据

        // For this one title, zoom is off, text zoom is pinned at 100 percent, and the title bar
        // and divider are hidden so the page fills the screen.
        if (title == "我的权益") {
            webSettings?.setSupportZoom(false)
            webSettings?.setTextZoom(100)
            rl_wb_title.gone()
            tv_line.gone()
        } else {
            webSettings?.setSupportZoom(true)
        }
        // Built-in zoom is switched on in both branches with the on-screen buttons hidden; the
        // setSupportZoom(false) above still decides whether zooming is allowed.
        webSettings.builtInZoomControls = true
        webSettings.setDisplayZoomControls(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8)// 设置缓冲大小，8M
        val appCachePath = applicationContext.cacheDir.absolutePath
        webSettings.setAppCachePath(appCachePath)
        webSettings.domStorageEnabled = true

        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true); //开启缓存功能
        // Mixed-content mode exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // insecure images and media still load; insecure scripts and frames are blocked
            webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // An empty client keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        web_view?.webViewClient = object : WebViewClient() {}
        web_view?.loadUrl(url)
        // Only image hits are handled; returning true consumes the long press, while false for
        // other hit types leaves it to the WebView's default handling.
        web_view?.setOnLongClickListener {
            val result = web_view?.hitTestResult
            result?.let {
                if (it.type == WebView.HitTestResult.IMAGE_TYPE || it.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //这里可以拦截很多类型，我们只处理图片类型就可以了
                    DialogHelper.showDialog(mActivity, "是否下载图片") {
                        if (it) {
                            // The storage call takes a granted callback and a denied callback; the
                            // denied one shows an explanation dialog whose action dismisses the
                            // window passed back.
                            PermissionManager.storage(mActivity, {
                                // The hit extra is either an image address, which is downloaded by
                                // URL, or inline image data, which is decoded here.
                                if (URLUtil.isValidUrl(result.extra)) {
                                    //保存图片
                                    downD = DonwloadSaveImg.downloadImg(mActivity, result.extra)
                                } else {
                                    // For a data URI such as "data:image/png;base64,AAAA", the
                                    // split gives two parts and only "AAAA" is decoded; a string
                                    // without a comma is decoded whole.
                                    val pureBase64Encoded = result.extra
                                    val split = pureBase64Encoded.split(",")
                                    val decode = if (split.size > 1) split[1] else pureBase64Encoded
                                    val decodedBytes = Base64.decode(decode, Base64.NO_WRAP)
                                    val decodedBitmap = BitmapFactory.decodeByteArray(
                                        decodedBytes,
                                        0,
                                        decodedBytes.size
                                    )
                                    DonwloadSaveImg.downloadImg(mActivity, decodedBitmap)
                                }
                            }, { desWindow ->
                                DialogHelper.showNeedPermissionDialog2(
                                    mActivity,
                                    mActivity.resources.getString(R.string.permission_4)
                                ) {
                                    desWindow.dismiss()
                                }
                            })
                        }
                    }
                    return@setOnLongClickListener true
                }
            }
            false
        }
    }

    inner class InJavaScript {
        @JavascriptInterface
        fun goToShop(servicesId: String?) {
            // The one-argument form fills in the app id and type from TiKuOnLineHelper's current
            // values.
            goToShop(
                servicesId,
                TiKuOnLineHelper.currentAppId,
                TiKuOnLineHelper.currentAppType
            );
        }

        @JavascriptInterface
        fun goToShop(
            servicesId: String?,
            appId: String?,
            appType: String?
        ) {
            // A null service id is ignored; otherwise the shop detail opens with the fixed second
            // argument 1.
            if (null != servicesId) {
                ARouterUtils.goToShopDetailActivity(
                    servicesId,
                    1,
                    appId,
                    appType,
                    mActivity
                );
            }
        }

        @JavascriptInterface
        fun backPressed() {
            // Goes through the activity's onBackPressed, so history is walked before finishing,
            // unlike backFinish.
            onBackPressed()
        }

        @JavascriptInterface
        fun backFinish() {
            finish()
        }

        @JavascriptInterface
        fun jumpUrl(url: String?, type: String?) {
            // Page type codes map to app types: "1" becomes "3", "3" becomes "2", and anything
            // else, null included, becomes "1".
            val appType = if (type == "1") {
                "3"
            } else if (type == "3") {
                "2"
            } else {
                "1"
            }
            url?.let {
                ADJumpUtils.jumpActivityNew(
                    it,
                    appType.emptyWithDefault("1"),
                    mActivity
                )
            }
        }

        @JavascriptInterface
        fun jumpUrl(url: String?) {
            // Same as the two-argument form with app type "1".
            url?.let {
                ADJumpUtils.jumpActivityNew(
                    it,
                    "1",
                    mActivity
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        web_view.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the activity's own pause and resumed after its resume.
        web_view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Loading about:blank and removing the bridge before destroy stops the page, so its
        // scripts cannot call back into a finishing activity; disposing then cancels a pending URL
        // download.
        web_view.loadUrl("about:blank")
        web_view.removeJavascriptInterface("android")
        web_view.destroy()
        downD?.dispose()
        super.onDestroy()
        // Balances the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

    /**
     * Runs on the main thread; each listed event closes this page, and any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        when (event) {
            "jump_forum_circle" -> {
                finish()
            }
            "jump_course_list" -> {
                finish()
            }
            "jump_experience_list" -> {
                finish()
            }
            "jump_person_center" -> {
                finish()
            }
            "jump_shop_list" -> {
                finish()
            }
            "jump_my_course" -> {
                finish()
            }
            "perfect_user_info_success" -> {
                finish()
            }
            "jump_tiku_home" -> {
                finish()
            }
            "jump_tiku_sheet" -> {
                finish()
            }
            "jump_find_recommend_list" -> {
                finish()
            }
        }
    }
}
