/*
 * Hosts one fragment in contentFrame under a title bar that is inflated into the toolbar container
 * when the activity is created. onCreate builds the bar, sets the status bar style and skin
 * background, then creates the fragment from initFragment with the intent extras as its arguments.
 * It adds the fragment only on a first start. The skipToFragment helpers swap or stack later
 * fragments in contentFrame on the back stack, and onBackPressed pops that stack before it lets
 * the activity finish. The title bar helpers all go through barView, and the toolbar and
 * contentFrame top margins are set in the same way in initDefaultBar, setShowDefaultayout and
 * onConfigurationChanged.
 */
package com.lorlezo.lib_model.base.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.BarUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.annotation.Nullable

abstract class BaseFragmentActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_base
    }

    /**
     * Skin color resource given to SkinManager for the decor view once in onCreate; changeBgColor
     * sets the decor background directly and leaves this field unchanged.
     */
    private var bgColor = R.color.white_ffffff
    /**
     * Assigned in every onCreate, but it is added to the container only on a first start; after a
     * recreation the fragment manager's restored fragment stays in contentFrame and this new
     * instance is not attached.
     */
    private lateinit var mFragment: Fragment
    abstract fun initFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the bar and pushes contentFrame below it before any fragment content is added.
        initDefaultBar()
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        SkinManager.get().setViewBackground(window.decorView, bgColor)
        // Picks status bar icon contrast from the app's night mode, so dark mode gets the dark
        // style and otherwise the light style.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(mActivity)
        } else {
            StatusBarUtil.setLightMode(mActivity)
        }
        mFragment = initFragment()
        // Forwards all intent extras as the fragment's arguments; if the intent has no extras, the
        // arguments are null.
        mFragment.arguments = mActivity.intent.extras
        // A saved state means the fragment manager restores the old fragment itself, so adding
        // here as well would put a second copy into contentFrame.
        if (savedInstanceState == null) {
            (this as AppCompatActivity).addFragment(mFragment, R.id.contentFrame)
        }
    }

    open fun changeBgColor(resId: Int) {
        SkinManager.get().setViewBackground(window.decorView, resId)
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView((this as Activity), 0, null)
    }

    /**
     * Opens a transaction, applies the caller's builder steps and commits it; the lambda must
     * return the transaction, which add, show, hide and replace all do.
     */
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        beginTransaction().func().commit()
    }

    /**
     * Fragment工具类
     */
    fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int) {
        // Tags the fragment with its class name, so findFragmentByTag with that name can find it
        // later.
        supportFragmentManager.inTransaction { add(frameId, fragment, fragment.javaClass.name) }
    }

    fun AppCompatActivity.showFragment(fragment: Fragment) {
        supportFragmentManager.inTransaction { show(fragment) }
    }

    fun AppCompatActivity.hideFragment(fragment: Fragment) {
        supportFragmentManager.inTransaction { hide(fragment) }
    }

    fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) {
        supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the fragment currently in contentFrame. Request codes with
        // upper bits set were started by a fragment and already dispatched by the superclass.
        if ((requestCode and 0xffff0000.toInt()) == 0) {
            // findFragmentById returns the fragment most recently added to contentFrame, so after
            // a hide-and-add step the newest screen gets the result. For example, requestCode
            // 0x00010005 masks to a nonzero value and is skipped, while 5 is forwarded.
            val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Replaces what contentFrame holds with newFragment under the back-stack name "next". A pop
     * brings the replaced fragment back with the third and fourth (reverse slide) animations.
     */
    fun skipToFragment(currentFragment: Fragment, newFragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)

                .replace(R.id.contentFrame, newFragment).addToBackStack("next").commit()

    }

    fun skipToFragment(newFragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.contentFrame, newFragment).addToBackStack("next").commit()
    }

    /**
     * @param newFragment 新sfragment
     */
    fun skipToFragment(currentFragment: Fragment, newFragment: Fragment, fragmentName: String) {
        // Hides the current fragment rather than replacing it, so it stays in the manager. Popping
        // removes newFragment and shows the hidden one again; fragmentName becomes the tag for
        // findFragmentByTag.
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .hide(currentFragment)
                .add(R.id.contentFrame, newFragment, fragmentName)
                .addToBackStack(null)
                .commit()

    }


    /**
     * Builds the same transaction as the three-argument skipToFragment.
     */
    fun skipToFragmentAnimation(currentFragment: Fragment, newFragment: Fragment, fragmentName: String) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out).hide(currentFragment)
                .add(R.id.contentFrame, newFragment, fragmentName)
                .addToBackStack(null)
                .commit()

    }

    override fun onBackPressed() {
        // Each skipToFragment call adds one back-stack entry, so the back key first steps back
        // through those screens in reverse order.
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            // Pops synchronously, so the previous fragment is back before this method returns.
            supportFragmentManager.popBackStackImmediate()
        } else {
            // Only with an empty fragment back stack does back fall through to the default
            // activity handling.
            super.onBackPressed()
        }
    }

    @Nullable
    var barView: View? = null
    var dialog: PromptDialog? = null

    /**
     * Creates one PromptDialog lazily and reuses it. If it is already showing, the call does
     * nothing and the text it shows is not replaced with content.
     */
    fun showWaitDialog(content: String) {
        if (dialog == null) {
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(content, false)
        } else if (dialog?.isShowing == false) {
            dialog?.showLoading(content, false)
        }
    }

    fun hideDialog() {
        if (dialog != null && dialog?.isShowing == true) {
            // Closes the dialog at once; the dialog object is kept for the next showWaitDialog.
            dialog?.dismissImmediately()
        }
    }


    private fun initDefaultBar() {
        // Passing the toolbar as parent attaches the inflated bar to it, and barView receives the
        // returned view.
        barView = LayoutInflater.from(mActivity).inflate(R.layout.bar_default, findViewById<RelativeLayout>(R.id.toolbar))
        var params = findViewById<RelativeLayout>(R.id.toolbar).layoutParams as FrameLayout.LayoutParams
        // The toolbar sits just below the status bar. With a status bar of 72px and a toolbar
        // height of 132px, contentFrame gets a top margin of 204px, so the fragment starts under
        // the bar.
        params.topMargin = BarUtils.getStatusBarHeight()
        var mFragmentParam = findViewById<FrameLayout>(R.id.contentFrame).layoutParams as FrameLayout.LayoutParams
        mFragmentParam.topMargin = params.height + BarUtils.getStatusBarHeight()
        barView?.run {
            // The bar's back area calls onBackPressed, so it follows the same pop-then-finish
            // order as the hardware back key.
            findViewById<RelativeLayout>(R.id.rl_back)?.clickWithTrigger {
                onBackPressed()
            }
        }
    }

    /**
     * Switches the back icon drawable and sets the title to white, both through SkinManager.
     */
    open fun changeBarThemeBlue() {
        barView?.findViewById<TextView>(R.id.tv_back)?.background = SkinManager.get().getDrawable(R.drawable.icon_back)
        barView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
    }


    open fun setDefaultTitle(title: String?) {
        barView?.findViewById<TextView>(R.id.tv_title)?.text = title
    }

    open fun setDefaultTitle(title: String?, tf: Typeface) {
        barView?.findViewById<TextView>(R.id.tv_title)?.let {
            it.text = title
            it.typeface = tf
        }
    }

    open fun hideTitleBottomLine() {
        barView?.findViewById<View>(R.id.line)?.gone()
    }

    open fun getDefaultTitle(): TextView? {
        return barView?.findViewById<TextView>(R.id.tv_title)
    }

    open fun getRightIconLayout(): RelativeLayout? {
        return barView?.findViewById<RelativeLayout>(R.id.rl_right)
    }


    /**
     * A zero top margin lets the fragment content reach the top of the window, under the
     * translucent status bar.
     */
    open fun setHideDefaultayout() {
        var mFragmentParam = findViewById<FrameLayout>(R.id.contentFrame).layoutParams as FrameLayout.LayoutParams
        mFragmentParam.topMargin = 0
        findViewById<RelativeLayout>(R.id.toolbar).visibility = View.GONE
    }

    /**
     * Restores the margins from initDefaultBar; call it after setHideDefaultayout to bring the bar
     * back.
     */
    open fun setShowDefaultayout() {
        findViewById<RelativeLayout>(R.id.toolbar).visibility = View.VISIBLE
        var params = findViewById<RelativeLayout>(R.id.toolbar).layoutParams as FrameLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        var mFragmentParam = findViewById<FrameLayout>(R.id.contentFrame).layoutParams as FrameLayout.LayoutParams
        mFragmentParam.topMargin = params.height + BarUtils.getStatusBarHeight()
    }


    /**
     * Shows the text in the right slot and hides the icon there. Clicks on the whole right area
     * are throttled, and a null onNext turns the clicks into no-ops.
     */
    open fun setDefaultRightText(value: String, colorRes: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text)?.apply {
                text = value
                visibility = View.VISIBLE
            }
            SkinManager.get().setTextViewColor(barView?.findViewById<TextView>(R.id.tv_right_text), colorRes)
            findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
            // throttleFirst lets only the first click in each 300 ms window through; taps at 0,
            // 100 and 350 ms deliver the ones at 0 and 350.
            RxView.clicks(findViewById(R.id.rl_right)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }


    /**
     * Uses the second right text view, whose visibility the rl_right helpers do not change.
     */
    open fun setDefaultRightText2(value: String, colorRes: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text_2)?.apply {
                text = value
            }
            SkinManager.get().setTextViewColor(findViewById(R.id.tv_right_text_2), colorRes)
            findViewById<TextView>(R.id.tv_right_text_2)?.apply {
                visibility = View.VISIBLE
            }
            RxView.clicks(findViewById(R.id.tv_right_text_2)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    /**
     * Styles the right text with its own background and a fixed 12sp size. Clicks go through
     * clickWithTrigger rather than the RxView throttle.
     */
    open fun setDefaultRightTextDraw(bgRes: Int, value: String, colorRes: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text)?.apply {
                text = value
                SkinManager.get().setTextViewColor(this, colorRes)
                SkinManager.get().setViewBackground(this, bgRes)
                textSize = 12f
                visibility = View.VISIBLE
            }
        }
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
        // As in the RxView variants, a null onNext is tolerated here.
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.clickWithTrigger { onNext?.accept(it) }
    }


    /**
     * Allows up to two lines, aligned to the start, with 15sp as the default size. Because
     * textSize comes before onNext, a caller that leaves out the size must pass onNext by name.
     */
    open fun setDefaultRightTextMoreLine(value: String, colorRes: Int, textSize: Float = 15f, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text_2)?.apply {
                maxLines = 2
                setSingleLine(false)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                text = value
                this.textSize = textSize
                visibility = View.VISIBLE
            }
            SkinManager.get().setTextViewColor(findViewById(R.id.tv_right_text_2), colorRes)

            RxView.clicks(findViewById(R.id.tv_right_text_2)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }


    open fun setBackClick(onNext: Consumer<Any>?) {
        // Requires barView to be set and throws if it is null, while the other bar helpers skip
        // silently in that case.
        barView!!.run {
            RxView.clicks(findViewById(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    /**
     * Shows the text only and attaches no click handling.
     */
    open fun setDefaultRightText(value: String) {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.text = value
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
    }

    /**
     * Icon mode hides the right text and draws iconRes as the icon's background through
     * SkinManager.
     */
    open fun setDefaultRightIcon(iconRes: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
            SkinManager.get().setViewBackground(findViewById(R.id.tv_right_icon), iconRes)
            RxView.clicks(findViewById(R.id.rl_right)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    /**
     * Hides all three right-side views, so the right area takes no space.
     */
    open fun setHideRightIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.GONE
    }

    open fun setHideRightText2() {
        barView?.findViewById<TextView>(R.id.tv_right_text_2)?.visibility = View.GONE
    }

    /**
     * Shows the right text and the right icon together.
     */
    open fun setShowRightIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
    }


    open fun setShowRightIconWithoutText() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
    }

    open fun setShowRightTextWithoutIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
    }

    /**
     * Resizes the right icon with MyScreenUtils.dp360ToPx before showing it, then attaches the
     * same throttled click to the right area.
     */
    open fun setRightIconSize(height: Int, width: Int, bgRes: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_icon)?.apply {
                layoutParams.height = MyScreenUtils.dp360ToPx(height)
                layoutParams.width = MyScreenUtils.dp360ToPx(width)
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
            SkinManager.get().setViewBackground(findViewById(R.id.tv_right_icon), bgRes)
            RxView.clicks(findViewById(R.id.rl_right)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the status bar height again so the margins fit the new configuration. A hidden
        // toolbar keeps the zero content margin set by setHideDefaultayout.
        if (findViewById<RelativeLayout>(R.id.toolbar).visibility == View.VISIBLE) {
            var params = findViewById<RelativeLayout>(R.id.toolbar).layoutParams as FrameLayout.LayoutParams
            params.topMargin = BarUtils.getStatusBarHeight()
            var mFragmentParam = findViewById<FrameLayout>(R.id.contentFrame).layoutParams as FrameLayout.LayoutParams
            mFragmentParam.topMargin = params.height + BarUtils.getStatusBarHeight()
        }
    }
}
