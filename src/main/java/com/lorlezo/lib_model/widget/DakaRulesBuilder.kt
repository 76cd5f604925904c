/*
 * Builds and configures a popup that shows a web page with a close button. Chained setters only
 * record settings, and `build` then inflates the layout, creates the `CommonPopWindow`, applies
 * the settings, can dim the host activity, and starts loading the URL. The popup it returns has
 * not been shown yet, so the caller must show it. Setters must be called before `build`, because
 * every `build` call inflates a new content view and reads the stored fields at that moment.
 * `apply` saves the dimmed window in `mWindow`, and `onDismiss` reads it to restore the window,
 * then destroys the web view.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class DakaRulesBuilder : PopupWindow.OnDismissListener {

    private var mContext: Context? = null

    /**
     * A value of 0 in either dimension means wrap content. After a `build` that used wrap content,
     * this field and `mHeight` hold the measured size, so a later `build` uses that as a fixed
     * size.
     */
    private var mWidth = 0

    private var mHeight = 0

    private var mTouchable = true

    private var mOutsideTouchable = true

    private var mFocusable = true

    private var mBackgroundDarkEnable: Boolean = false

    /**
     * Used only when dimming is enabled. A value outside 0..1 falls back to 0.70, so 1.5 becomes
     * 0.70 and 0.3 stays 0.3.
     */
    private var mDarkAlpha = 1f

    private var mDrawable: Drawable? = null

    private var mContentView: View? = null

    private var mPopupWindow: CommonPopWindow? = null

    /**
     * Set only when `apply` dims the activity. `onDismiss` uses it to put the alpha back to 1.0.
     */
    private var mWindow: Window? = null

    private var webView: WebView? = null

    private var mWebUrl: String? = null

    /**
     * The context is cast to `Activity?` in `apply`, so it must be an Activity or null.
     */
    fun build(context: Context?): CommonPopWindow? {
        this.mContext = context
        apply()
        return mPopupWindow
    }

    private fun apply() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_daka_rules, null)
        webView = mContentView?.findViewById(R.id.web_view)
        // Both dimensions must be nonzero to give a fixed size. For example, `setSize(300, 0)`
        // uses wrap content for both.
        if (mWidth != 0 && mHeight != 0) {
            mPopupWindow = CommonPopWindow(mContentView, mWidth, mHeight)
        } else {
            mPopupWindow = CommonPopWindow(
                mContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        mPopupWindow?.isTouchable = mTouchable
        mPopupWindow?.isFocusable = mFocusable
        mPopupWindow?.isOutsideTouchable = mOutsideTouchable
        mPopupWindow?.animationStyle = R.style.anim_pop_in_out

        //设置背景
        if (mDrawable != null) {
            mPopupWindow?.setBackgroundDrawable(mDrawable)
        } else {
            // With no drawable supplied, an empty `ColorDrawable` is used, which is transparent,
            // so the popup still has a background set.
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())
        }

        // Wrap-content views have no size until measured. The measured size replaces both fields,
        // even the one that was nonzero.
        if (mWidth == 0 || mHeight == 0) {
            measureWidthAndHeight(mContentView)
            mWidth = mPopupWindow?.contentView?.measuredWidth ?: 0
            mHeight = mPopupWindow?.contentView?.measuredHeight ?: 0
        }
        var activity: Activity? = mContext as Activity?
        if (activity != null && mBackgroundDarkEnable) {
            // This dims the whole activity window, not a separate overlay. The dimming lasts until
            // `onDismiss` resets the alpha.
            var dark =
                if (mDarkAlpha >= 0f && mDarkAlpha <= 1f) {
                    mDarkAlpha
                } else {
                    0.70f
                }
            mWindow = activity?.window
            var params = mWindow?.attributes
            params?.alpha = dark
            mWindow?.attributes = params
        }
        // Registering this builder as the listener makes `onDismiss` run the web view cleanup and
        // the alpha reset.
        mPopupWindow?.setOnDismissListener(this)
        mContentView?.findViewById<ImageView>(R.id.iv_close)
            ?.clickWithTrigger {
                mPopupWindow?.dismiss()
            }
        // A tap on the outer `ll_layout` also dismisses, just like the close icon.
        mContentView?.findViewById<LinearLayout>(R.id.ll_layout)
            ?.clickWithTrigger {
                mPopupWindow?.dismiss()
            }
        // The title text is changed only when a current question bank is present; otherwise the
        // layout's own title stays.
        if(TiKuOnLineHelper.getCurrentTiKu()!=null){
            var tv_title = mContentView?.findViewById<TextView>(R.id.tv_title)
            tv_title?.text = "打卡规则说明"
        }
        var webSettings: WebSettings? = webView?.getSettings()
        // The named JavaScript interface is removed before JavaScript is enabled below.
        webView?.removeJavascriptInterface("searchBoxJavaBredge_")
        //设置javascript可用
        webSettings?.javaScriptEnabled = true
        //打开文件访问
        webSettings?.allowFileAccess = true
        //是否支持缩放比例
        webSettings?.setSupportZoom(true)
        //是否显示缩放图标，默认显示
        webSettings?.builtInZoomControls = true
        //隐藏缩放按钮
        webSettings?.displayZoomControls = false
        //允许混合内容（0：始终允许）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings?.mixedContentMode = 0
        }
        //是否使用相应的大小
        webSettings?.useWideViewPort = true
        //缩放至屏幕大小
        webSettings?.loadWithOverviewMode = true
        // The URL comes from `setWebUrl`, which must be called before `build`; otherwise null is
        // passed here.
        webView?.loadUrl(mWebUrl)
        webView?.setWebViewClient(object : WebViewClient() {})
        // Re-applies the popup's flags and size to the window if it is already showing.
        mPopupWindow?.update()

    }


    /**
     * `(1 shl 30) - 1` is the largest size a MeasureSpec can hold, so AT_MOST with it lets content
     * take its natural size.
     */
    private fun measureWidthAndHeight(contentView: View?) {
        val w = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1,
            View.MeasureSpec.AT_MOST
        )
        val h = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1,
            View.MeasureSpec.AT_MOST
        )
        contentView?.measure(w, h)
    }

    fun setSize(width: Int, height: Int): DakaRulesBuilder {
        mWidth = width
        mHeight = height
        return this
    }

    fun setBackgroundDrawable(drawable: Drawable?): DakaRulesBuilder {
        this.mDrawable = drawable
        return this
    }

    fun setBackgroundDarkEnable(darkEnable: Boolean):DakaRulesBuilder{
        this.mBackgroundDarkEnable = darkEnable
        return this
    }

    /**
     * The value is validated only in `apply`, where it must be in the 0..1 range.
     */
    fun setBackgroundAlpha(dackAlpha: Float):DakaRulesBuilder{
        this.mDarkAlpha = dackAlpha
        return this
    }

    fun setOutsideTouchable(touchable: Boolean): DakaRulesBuilder {
        mOutsideTouchable = touchable
        return this
    }

    fun setTouchable(touchable: Boolean): DakaRulesBuilder {
        mTouchable = touchable
        return this
    }

    fun setWebUrl(url : String):DakaRulesBuilder{
        mWebUrl = url
        return this
    }

    fun setFocusable(focusable: Boolean): DakaRulesBuilder {
        mFocusable = focusable
        return this
    }

    /**
     * The page is blanked before `destroy` so loading stops. `webView` is cleared so a later call
     * does nothing.
     */
    override fun onDismiss() {
        webView?.loadUrl("about:blank")
        webView?.destroy()
        webView = null
        if (mWindow!=null){
            val params = mWindow?.attributes
            params?.alpha = 1.0f
            mWindow?.attributes = params
        }
    }
}
