/*
 * Shows an image given by URL beside a QR code and a row of share targets, and sends a bitmap of
 * the composed layout to the chosen target. onCreate makes the status bar translucent and shifts
 * the top layout below it. It then calls initView, which reads the "share_url" extra, sizes a
 * small preview and a screen-sized copy, loads the image into both and starts factoryCode.
 * factoryCode builds the QR bitmap off the main thread and loads it into the two QR views. Tapping
 * an item checks storage permission or whether the target app is installed, then renders
 * rl_top_layout_1 to a bitmap. The disposable created in initView is disposed in onDestroy.
 */
package com.lorlezo.lib_model.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RelativeLayout
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.bean.app.ScreenShotShareBean
import com.lorlezo.lib_model.bean.app.ScreenShotShareBean.ShareType
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_screen_shot_share.*

class ScreenShotShareActivity : BaseActivity() {

    // Created in initView and disposed in onDestroy; it holds the QR-encoding subscription, so its
    // result is not delivered after the activity is gone.
    var compositeDisposable: CompositeDisposable? = null
    // Image URL from the "share_url" extra, or empty when the extra is missing; it is loaded into
    // both screenshot views.
    private var shareUrl: String = ""

    override fun initLayout(): Int {
        return R.layout.activity_screen_shot_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        SkinManager.get().setViewBackground(window.decorView, R.color.trans)
        val layout = findViewById<RelativeLayout>(R.id.rl_top_layout)
        // Adds the status bar height to the top margin, since the line above made the status bar
        // translucent and content would otherwise start under it.
        layout.topNewMarginStatusBarHeight()
        initView()
    }

    fun initView() {
        compositeDisposable = CompositeDisposable()
        shareUrl = intent?.getStringExtra("share_url") ?: ""
        // The nav bar height is added to the longer side, so width and height approximate the full
        // display rather than the app area.
        var width = ScreenUtils.getAppScreenWidth()
        var height = ScreenUtils.getAppScreenHeight()
        if (width > height) {
            width += BarUtils.getNavBarHeight()
        } else {
            height += BarUtils.getNavBarHeight()
        }
        // The preview width is 3/5 of the width in portrait and 1/3 in landscape, and temp1 keeps
        // the screen's aspect ratio. For example, 1080x1920 with a 126 px nav bar gives height
        // 2046, temp 648 and temp1 648*2046/1080 = 1227 after integer division. In landscape,
        // 2046x1080 gives 682 and 360.
        val temp = if (height > width) {
            width * 3 / 5
        } else {
            width / 3
        }
        val temp1 = (temp * height / width)
        //修改布局的高度或者宽度
        var linearLayoutParams = riv_shop_img.layoutParams
        linearLayoutParams.width = temp
        linearLayoutParams.height = temp1
        riv_shop_img.layoutParams = linearLayoutParams

        // The second image view gets the full computed screen size, so the layout captured for
        // sharing holds the image at that size.
        var linearLayoutParams1 = riv_shop_img_1.layoutParams
        linearLayoutParams1.width = width
        linearLayoutParams1.height = height
        riv_shop_img_1.layoutParams = linearLayoutParams1

        GlideApp.with(mActivity).load(shareUrl).apply(GlideHelp.fitCenterOptions()).into(riv_shop_img_1)
        GlideApp.with(mActivity).load(shareUrl).apply(GlideHelp.fitCenterOptions()).into(riv_shop_img)
        // Runs asynchronously; the QR views are filled later on the main thread.
        factoryCode()
        // One entry per share target, in display order; the click handler reads shareType from
        // this same list by position.
        val list = java.util.ArrayList<ScreenShotShareBean>()
        list.add(ScreenShotShareBean().apply {
            name = "保存图片"
            resId = R.drawable.icon_down_3
            shareType = ShareType.down
        })
        list.add(ScreenShotShareBean().apply {
            name = "微信好友"
            resId = R.drawable.icon_share_wx
            shareType = ShareType.wxFriend
        })
        list.add(ScreenShotShareBean().apply {
            name = "微信收藏"
            resId = R.drawable.icon_share_wx_coll
            shareType = ShareType.wxColl
        })
        list.add(ScreenShotShareBean().apply {
            name = "朋友圈"
            resId = R.drawable.icon_share_wx_friend
            shareType = ShareType.wxCircle
        })
        list.add(ScreenShotShareBean().apply {
            name = "QQ"
            resId = R.drawable.icon_share_qq
            shareType = ShareType.QQ
        })
        list.add(ScreenShotShareBean().apply {
            name = "QQ空间"
            resId = R.drawable.icon_share_qq_circle
            shareType = ShareType.QQCircle
        })
        list.add(ScreenShotShareBean().apply {
            name = "微博"
            resId = R.drawable.icon_share_wb
            shareType = ShareType.weibo
        })
        rv_share.linearHor().adapter(object : BaseQuickAdapter<ScreenShotShareBean, BaseViewHolder>(R.layout.adapter_screen_shot_share) {
            override fun convert(helper: BaseViewHolder?, item: ScreenShotShareBean?) {
                item?.let {
                    helper?.setText(R.id.tv_name, it.name)
                    helper?.setBackgroundRes(R.id.iv_icon, it.resId)
                }
            }

        }.apply {
            setNewData(list)
            // The position is looked up with getOrNull, so an out-of-range index does nothing.
            setOnItemClickListener { _, _, position ->
                list?.getOrNull(position)?.let {
                    it.shareType?.let {
                        when (it) {
                            ShareType.down -> {
                                // Saving needs storage permission. On grant the composed layout is
                                // captured and saved; on denial a dialog explains the permission,
                                // and its button only dismisses it.
                                PermissionManager.storage(mActivity, {
                                    DonwloadSaveImg.downloadImg(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1))
                                }, {
                                    DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_4)) {
                                        it.dismiss()
                                    }
                                })
                            }
                            // Each share branch first checks the target app's package id;
                            // isAppInstalled shows its own toast and returns false when the app is
                            // absent. The bitmap is captured from rl_top_layout_1 at tap time, not
                            // when the screen opens.
                            ShareType.wxFriend -> {
                                if (isAppInstalled("com.tencent.mm")) {
                                    // The three calls in this group pass no listener, so no result
                                    // toast appears; the three below pass mShareListener.
                                    ShareUtils.sharePicWeiXin(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), null)
                                }
                            }
                            ShareType.wxCircle -> {
                                if (isAppInstalled("com.tencent.mm")) {
                                    ShareUtils.sharePicWeiXinCircle(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), null)
                                }
                            }
                            ShareType.wxColl -> {
                                if (isAppInstalled("com.tencent.mm")) {
                                    ShareUtils.sharePicWeiXinColl(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), null)
                                }
                            }
                            ShareType.QQ -> {
                                if (isAppInstalled("com.tencent.mobileqq")) {
                                    ShareUtils.sharePicQQ(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), mShareListener)
                                }
                            }
                            ShareType.QQCircle -> {
                                if (isAppInstalled("com.tencent.mobileqq")) {
                                    ShareUtils.sharePicQQZone(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), mShareListener)
                                }
                            }
                            ShareType.weibo -> {
                                if (isAppInstalled("com.sina.weibo")) {
                                    ShareUtils.sharePicSina(mActivity, ImageUtils.view2Bitmap(rl_top_layout_1), mShareListener)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        })
        tv_cancel.clickWithTrigger {
            finish()
        }
    }

    // Encodes Constants.shareUrl, not the per-screen shareUrl, into a 120 dp QR bitmap on the io
    // scheduler. A null result becomes an error whose message is toasted, while a bitmap is loaded
    // into both QR views on the main thread.
    private fun factoryCode() {
        compositeDisposable?.add(Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            val sync = QRCodeEncoder.syncEncodeQRCode(Constants.shareUrl, BGAQRCodeUtil.dp2px(mActivity, 120f))
            if (sync != null) {
                emitter.onNext(sync)
            } else {
                emitter.onError(Throwable("生成二维码失败"))
            }
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    GlideApp.with(mActivity).load(it)
                            .apply(GlideHelp.fitCenterOptions()).into(riv_qr_code)
                    GlideApp.with(mActivity).load(it)
                            .apply(GlideHelp.fitCenterOptions()).into(riv_qr_code_1)
                }, { e ->
                    ToastUtils.showShort(e.message)
                }))
    }

    // Shows a short toast for success, failure or cancel; the share type and the error passed in
    // are not used.
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }

    }

    // Scans the installed applications for an exact package name match and returns at the first
    // hit. When none matches it shows a toast itself before returning false, so callers need no
    // message of their own.
    fun isAppInstalled(packageName: String): Boolean {
        val packageInfoList = packageManager.getInstalledApplications(0)
        packageInfoList.forEach {
            if (it.packageName == packageName) {
                return true
            }
        }
        ToastUtils.showShort("抱歉，您未安装客户端无法进行分享")
        return false
    }

    override fun onDestroy() {
        // Disposing stops a pending QR result from loading into the views of a destroyed activity.
        compositeDisposable?.dispose()
        super.onDestroy()
    }
}
