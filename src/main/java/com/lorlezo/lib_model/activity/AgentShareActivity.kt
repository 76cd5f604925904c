/*
 * Builds a shareable goods poster from goods-detail JSON passed in the intent. It fills in the
 * user's avatar and name, the goods picture, price, labels and name, and asks for the goods'
 * coupons. factoryCode encodes a QR code on an io thread from the goods H5 URL plus the user's
 * big_user_id and, when a coupon is picked, its id and a timestamp. Picking a coupon in the list,
 * or the no-coupon toggle tv_check, rewrites the label text and couponId and then rebuilds the QR
 * code. The share and save buttons snapshot rl_top_layout as a bitmap. Every Rx subscription goes
 * into compositeDisposable, which initView creates and onDestroy disposes.
 */
package com.lorlezo.lib_model.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RelativeLayout

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AgentShareCouponAdapter
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.adapter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_agent_share.*

class AgentShareActivity : BaseActivity() {

    // Null until initView runs; because of the safe call, no request or QR encoding is even
    // subscribed before then.
    var compositeDisposable: CompositeDisposable? = null
    // Parsed from the "goodInfo" extra. If that extra is missing it stays null, and the poster
    // contents, QR code and coupon list are never set up.
    var goodsInfo: GoodsDetailData? = null
    // Id of the selected coupon, or null for no coupon; factoryCode reads it on every rebuild, so
    // set it before calling factoryCode.
    var couponId: String? = null

    // Filled in initView from the app_id and app_type extras and sent with the coupon request.
    var appId: String = ""
    var appType: String= ""

    override fun initLayout(): Int {
        return R.layout.activity_agent_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(getMActivity(), 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        // The status bar was made translucent above, so the title bar is pushed down by the status
        // bar height.
        val p: RelativeLayout.LayoutParams = rl_title.layoutParams as RelativeLayout.LayoutParams
        p.topMargin = BarUtils.getStatusBarHeight()
        initView()
    }

    fun initView() {
        compositeDisposable = CompositeDisposable()
        val content = intent.getStringExtra("goodInfo")
        if (content != null) {
            goodsInfo = GsonUtils.fromJson(content, object : TypeToken<GoodsDetailData>() {}.type)
        }
        appId = detailAppId(intent.getStringExtra("app_id"))
        appType = detailAppType(intent.getStringExtra("app_type"))
        goodsInfo?.let { otherGoodsInfo ->
            GlideApp.with(getMActivity())
                .load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultOptions())
                .into(clv_avatar)
            tv_user_name.text = UserUtils.getUserName()
            // The first video entry's url takes priority and the first image url is the fallback;
            // if neither exists, an empty string is passed to Glide.
            var picUrl = ""
            otherGoodsInfo.video?.let {
                if (it.isNotEmpty()) {
                    picUrl = it[0].url
                }
            }
            if (picUrl.isEmpty()) {
                otherGoodsInfo.img?.let {
                    if (it.isNotEmpty()) {
                        picUrl = it[0].url
                    }
                }
            }
            // Only the value "2" forces a square (1:1) image container; other values keep the
            // layout's own ratio.
            if (goodsInfo?.img_proportion == "2") {
                rrl_shop_img.setRatio(1f)
            }
            GlideApp.with(getMActivity())
                .load(picUrl)
                .apply(GlideHelp.fitCenterOptions())
                .into(riv_shop_img)
            tv_discount_price.text = FormatUtils.formatPrice(otherGoodsInfo.price_discount_range)
            // Kept outside the click handler so that tv_check can restore the plain labels after a
            // coupon label replaced them; for example, labels ["A","B"] give "A\nB\n".
            val builder = StringBuilder("")
            otherGoodsInfo.label_set?.let {
                for (i in it.indices) {
                    builder.append(it[i]).append("\n")
                }
            }
            tv_label.text = builder.toString()
            tv_goods_name.text = otherGoodsInfo.goods_name
            factoryCode()
            // Without a goods_id no request is made, and the empty list hides the coupon selector.
            if (!goodsInfo?.goods_id.isNullOrEmpty()) {
                getAgentCoupons(goodsInfo?.goods_id)
            } else {
                setCoupons(ArrayList())
            }
            // Acts as the "no coupon" choice: it clears any list selection, restores the plain
            // labels, drops couponId and re-encodes the QR code without coupon parameters.
            tv_check.clickWithTrigger {
                tv_check.setBackgroundResource(R.drawable.icon_select_yes)
                if (rv_coupon.adapter != null) {
                    if ((rv_coupon.adapter as AgentShareCouponAdapter).checkPosition!=-1)
                        (rv_coupon.adapter as AgentShareCouponAdapter).changeCheckPosition(-1)
                }
                tv_label.text = builder.toString()
                couponId = null
                factoryCode()
            }
        }
        rl_back.clickWithTrigger {
            finish()
        }
        // The whole row forwards to tv_check, so both take the same no-coupon path.
        xll_coupon_select.clickWithTrigger {
            tv_check.performClick()
        }
        // The bitmap is captured at click time, so the shared image shows the poster as it is now,
        // including the latest QR code.
        ll_wx_friend.clickWithTrigger {
            ShareUtils.sharePicWeiXin(getMActivity(), ImageUtils.view2Bitmap(rl_top_layout), mShareListener)
        }
        ll_wx_around.clickWithTrigger {
            ShareUtils.sharePicWeiXinCircle(getMActivity(), ImageUtils.view2Bitmap(rl_top_layout), mShareListener)
        }
        // Storage permission is requested before saving; on denial, a dialog is shown that can
        // only be dismissed.
        ll_down_img.clickWithTrigger {
            PermissionManager.storage(getMActivity(), {
                DonwloadSaveImg.downloadImg(getMActivity(), ImageUtils.view2Bitmap(rl_top_layout))
            },{
                DialogHelper.showNeedPermissionDialog2(
                    getMActivity(),
                    resources.getString(R.string.permission_4)
                ) {
                    it.dismiss()
                }
            })
        }
    }

    // Any request error is treated like an empty result, which hides the coupon selector.
    private fun getAgentCoupons(goodsId: String?) {
        compositeDisposable?.add(
            AllModelSingleton.getIiKuLineModel().getShareGoodsCoupon(goodsId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setCoupons(it)
                }, {
                    setCoupons(ArrayList())
                })
        )
    }

    // Each call starts a new encoding and adds another disposable; whichever result arrives is
    // loaded into riv_qr_code.
    private fun factoryCode() {
        goodsInfo?.let { otherGoodsInfo ->
            compositeDisposable?.add(
                Observable.create<Bitmap> {
                    // The separator depends on whether the URL already has a query: "u?a=1"
                    // becomes "u?a=1&big_user_id=7", while "u" becomes "u?big_user_id=7".
                    var qr = otherGoodsInfo.goods_h5_url.orEmpty()
                    qr = if (qr.contains("?")) {
                        otherGoodsInfo.goods_h5_url.plus("&big_user_id=") + UserUtils.getBigUserID()
                    } else {
                        otherGoodsInfo.goods_h5_url.plus("?big_user_id=") + UserUtils.getBigUserID()
                    }
                    // The coupon id and the current time in whole seconds are appended; for
                    // example, couponId "c9" at 5000 ms adds "&tpl=c9&time=5".
                    if (checkNotEmpty(couponId)) {
                        qr = qr.plus("&tpl=") + couponId?.plus("&time=") + TimeUtils.getNowMills() / 1000
                    }
                    // The QR side is 120dp converted to pixels for this activity's display.
                    val bitmap = QRCodeEncoder.syncEncodeQRCode(
                        qr,
                        BGAQRCodeUtil.dp2px(getMActivity(), 120f)
                    )
                    // A null bitmap becomes an error, whose message is shown as a toast on the
                    // main thread; the onComplete that follows an error is ignored by RxJava.
                    if (bitmap != null) {
                        it.onNext(bitmap)
                    } else {
                        it.onError(Throwable("生成二维码失败"))
                    }
                    it.onComplete()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap ->
                        GlideApp.with(getMActivity())
                            .load(bitmap)
                            .apply(GlideHelp.fitCenterOptions())
                            .into(riv_qr_code)
                    }, {
                        ToastUtils.showShort(it.message)
                    })
            )
        }
    }

    // Null or empty hides the selector row and the list, leaving tv_no_coupon visible; otherwise
    // tv_no_coupon is hidden and a fresh adapter is bound.
    private fun setCoupons(it: MutableList<CouponItemBean>?) {
        if (it == null || it.isEmpty()) {
            xll_coupon_select.gone()
            rv_coupon.gone()
        } else {
            tv_no_coupon.gone()
            val recyclerView = rv_coupon.linear()
            val adapter = AgentShareCouponAdapter()
            adapter.setNewInstance(it)
            // Picking an item moves the check mark, unticks tv_check, takes the coupon id from the
            // adapter, shows the coupon's less amount in red together with its full threshold, and
            // re-encodes the QR code.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.changeCheckPosition(position)
                tv_check.setBackgroundResource(R.drawable.icon_select_no)
                couponId = adapter.getCheckedCouponId()
                val label = SpanUtils()
                label.append("送你一张")
                    .append(it[position].less + "元")
                    .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                    .append("优惠券，满" + it[position].full + "可用")
                tv_label.text = label.create()
                factoryCode()
            }
            recyclerView.adapter(adapter)
        }
    }

    // Each share outcome only shows a short toast.
    private val mShareListener: ShareUtils.ShareListener = object : ShareUtils.ShareListener {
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

    // Disposing first stops pending coupon or QR callbacks from touching views after the activity
    // is destroyed.
    override fun onDestroy() {
        compositeDisposable?.dispose()
        super.onDestroy()
    }
}
