/*
 * Builds a share page from image URLs and a count passed in the launching Activity's intent, and
 * fills two styled statistic labels. Tapping the share button switches the layout to its share
 * look. After a delay it captures rl_page into screenBitmap and opens a bottom pop-up. shareQQ,
 * shareWX and shareWXCircle come from the view contract and pass screenBitmap to ShareUtils. Every
 * outcome reported to mShareListener shows a toast and closes the Activity.
 */
package com.lorlezo.module_tiku.fragment

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.DaKaShareContract
import com.lorlezo.module_tiku.presenter.DaKaSharePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_daka_share.*

import java.util.concurrent.TimeUnit

class DaKaShareFragment : BasePresenterFragment<String, DaKaShareContract.View, DaKaShareContract.Presenter>(), DaKaShareContract.View, View.OnClickListener, CommonPopBuilder.ViewClickListener {

    /**
     * Holds the capture of rl_page taken after the share layout is shown; the three share methods
     * do nothing while it is null.
     */
    var screenBitmap: Bitmap? = null
    /**
     * Built on the first showShareDialog call and reused on every later tap.
     */
    var shareDialog: CommonPopWindow? = null

    var mPresenter = DaKaSharePresenter()

    /**
     * Stays an empty list unless the intent carries a non-empty app_types JSON array.
     */
    var appTypes: List<String> = mutableListOf()

    override fun getPresenter(): IPresenter<DaKaShareContract.View> = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_daka_share

    override fun initView() {
        rl_back.clickWithTrigger { finishActivity() }
        val intent = mActivity.intent
        val bgImgUrl = intent.getStringExtra("bg_img_url")
        val weixinImgUrl = intent.getStringExtra("weixin_img_url")
        val btnImgUrl = intent.getStringExtra("btn_img_url")
        val logoImgUrl = intent.getStringExtra("logo_img_url")
        val contentImgUrl = intent.getStringExtra("content_img_url")
        val clockNum = intent.getStringExtra("clock_num")

        // Parses the extra only when it is present and non-empty, so a missing extra keeps the
        // empty default list.
        if (checkNotEmpty(intent.getStringExtra("app_types"))) {
            appTypes = Gson().fromJson(intent.getStringExtra("app_types"), object : TypeToken<ArrayList<String>>() {}.type)
        }
        // DaKaHelper derives this count from appTypes, and the same count feeds calculateRate
        // below, so both labels come from one value.
        val answerNumber = DaKaHelper.getAnswerNumber(appTypes)

        // The number is set at 19 and its unit suffix at 11; the true argument makes both sizes
        // dp.
        val spanUtils: SpannableStringBuilder = SpanUtils().append(answerNumber.toString())
                .setFontSize(19, true)
                .append("道")
                .setFontSize(11, true)
                .create()
        tv_answer_num_share.text = spanUtils

        val rate = DaKaHelper.calculateRate(answerNumber)
        val spanRate: SpannableStringBuilder = SpanUtils().append(rate.toString())
                .setFontSize(19, true)
                .append("%")
                .setFontSize(11, true)
                .create()
        tv_rank_rate_share.text = spanRate
        tv_num_share.text = clockNum

        // Only the background load applies GlideHelp's default options; the other five images load
        // without them.
        GlideApp.with(mActivity).load(bgImgUrl).apply(GlideHelp.defaultOptions()).into(iv_page)
        GlideApp.with(mActivity).load(contentImgUrl).into(iv_content_bg_share)
        GlideApp.with(mActivity).load(logoImgUrl).into(iv_logo_share)
        GlideApp.with(mActivity).load(weixinImgUrl).into(iv_weixin_share)
        GlideApp.with(mActivity).load(btnImgUrl).into(btn_share)
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).into(ri_user_icon_share)
        setListener()
    }

    override fun initData() {

    }

    fun setListener(){
        // throttleFirst accepts one click and then drops clicks for 3 seconds, so rapid taps don't
        // start several captures and dialogs.
        RxView.clicks(btn_share).throttleFirst(3, TimeUnit.SECONDS).subscribe {
            showSharePannel()
            // Give the share layout time to render before capturing it
            Observable.timer(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        screenBitmap = ImageUtils.view2Bitmap(rl_page)
                        // A null capture leaves the page in its share layout with no dialog shown.
                        if (screenBitmap != null) {
                            showShareDialog()
                        }
                    }

        }
    }

    override fun onClick(v: View?) {
       when(v?.id){
           R.id.btn_share->{
           }
       }
    }

    override fun getChildView(mPopupWindow: PopupWindow, view: View, mLayoutResId: Int) {
    }

    /**
     * One listener is shared by all three share methods. Success, failure and cancel each show a
     * toast and then finish the Activity, so the page closes once ShareUtils reports any outcome.
     */
    private val mShareListener = object : ShareUtils.ShareListener{
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享成功")
            finishActivity()
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, throwable: Throwable) {
            ToastUtils.showShort("分享失败")
            finishActivity()

        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
            finishActivity()

        }

    }

    /**
     * Does nothing until the delayed capture in setListener has set screenBitmap.
     */
    override fun shareQQ() {
        if (screenBitmap!=null){
            ShareUtils.sharePicQQ(mActivity, screenBitmap, mShareListener)
        }
    }

    override fun shareWX() {
        if (screenBitmap!=null){
            ShareUtils.sharePicWeiXin(mActivity, screenBitmap, mShareListener)
        }

    }

    override fun shareWXCircle() {
        if (screenBitmap!=null){
            ShareUtils.sharePicWeiXinCircle(mActivity, screenBitmap, mShareListener)
        }
    }

    /**
     * Switches to the layout that gets captured: the title bar and share button are hidden, and
     * iv_weixin_share and ll_head_share are shown.
     */
    fun showSharePannel(){
        iv_weixin_share.visibility = View.VISIBLE
        rl_title_bar.visibility = View.GONE
        ll_head_share.visibility = View.VISIBLE
        btn_share.visibility = View.GONE
    }

    /**
     * Reverses every visibility change made by showSharePannel.
     */
    fun showNormalPannel(){
        iv_weixin_share.visibility = View.GONE
        rl_title_bar.visibility = View.VISIBLE
        ll_head_share.visibility = View.GONE
        btn_share.visibility = View.VISIBLE
    }

    /**
     * Takes a Bitmap from the view's drawing cache and then turns the cache off again.
     */
    fun takeScreenShotOfView(v: View): Bitmap {
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache(true)
        val b = Bitmap.createBitmap(v.drawingCache)
        v.isDrawingCacheEnabled = false
        return b
    }

    /**
     * Captures the Activity's screen through ScreenUtils and returns it redrawn through a Matrix
     * scaled by widthsize and heightsize.
     */
    private fun screenShot(): Bitmap?{
        val bitmap = ScreenUtils.screenShot(mActivity, true)
        val width = bitmap.width
        val height = bitmap.height
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        val widthsize = widthF / widthF
        val heightsize = heightF / heightF
        val matrix = Matrix()
        matrix.postScale(widthsize, heightsize)
        val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        return bitmap2
    }

    /**
     * The pop-up uses this fragment as its view click listener. It is created with outside touches
     * and focus turned off and a background dimmed at 0.6 alpha.
     */
    fun showShareDialog(){
        if (shareDialog == null) {
            shareDialog = CommonPopBuilder()
                    .setView(R.layout.pop_share_wx_qq)
                    // 对话框宽度
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .setFocusable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setTitle("")
                    .setSonTitle("")
                    .build(mActivity)
        }
        // The same window instance is shown at the bottom of ll_page with no offset on every call.
        shareDialog?.showAtLocation(ll_page, Gravity.BOTTOM, 0, 0)

    }


}
