package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.ShareUtils

/**
 * The unlock prompt of locked content (papers, cheat sheets, videos, exports, schools...).
 *
 * A free lock is opened by sharing to WeChat or QQ, or by rating the app in the market; a paid lock
 * (is_pay "1") only by buying the service it names. The helper itself opens nothing: it reports a
 * finished share or market visit through [Callback], and the caller asks the server to clear the
 * lock; the content opens only when the server says it is unlocked. Also used as a plain share
 * sheet ([shareQQAndWx], [shareShopDetails]).
 */
class UnlockHelper(private val context: Context) {
    private var mCallback: Callback? = null
    private var hideTitle: String = ""
    private var shareCancelable = true
    private var isPay = false
    private var isUnlockShare = true

    private var isUnlock = "0"
    private var serviceId = ""
    private var servicePrompt = ""
    private var praiseTitle = ""
    private var appId = ""
    private var appType = ""
    private var topImg = ""
    private var title = ""
    private var head = ""
    private var img = ""
    private var shareUrl = ""

    interface Callback {
        /** The user came back from rating the app in the market. */
        fun onMarketSuccess() {}

        /** The market could not be opened. */
        fun onMarketFailed() {}

        /** The share platform reported the content shared. */
        fun onShareSuccess() {}

        fun onShareCancel() {}

        /** A share or market visit finished; the caller may now ask the server to unlock. */
        fun onUnlock() {}
    }

    /** Takes the lock's texts and ways to unlock; isPay true means only a purchase opens it. */
    @JvmOverloads
    fun init(bean: UnlockBean, isPay: Boolean? = null): UnlockHelper {
        this.isPay = isPay ?: (bean.is_pay == "1")
        isUnlockShare = true
        isUnlock = bean.is_unlock
        serviceId = bean.service_id
        servicePrompt = bean.service_prompt_title ?: ""
        // Gson leaves the texts that the server leaves out null: they count as empty
        praiseTitle = (bean.praise_title_a as String?) ?: ""
        appId = bean.appId
        appType = bean.appType
        topImg = (bean.unlock_top_img as String?) ?: ""
        title = (bean.unlock_title as String?) ?: ""
        head = (bean.unlock_head as String?) ?: ""
        img = (bean.unlock_img as String?) ?: ""
        shareUrl = (bean.unlock_share_url as String?) ?: ""
        return this
    }

    fun unlockEnglishSheet(bean: EnSheetBean): UnlockHelper = init(bean)

    fun unlockQuestionMedia(video: TiKuMediaBean, appId: String?, appType: String?, tabKey: String?): UnlockHelper {
        isPay = false
        isUnlockShare = true
        isUnlock = video.is_unlock
        serviceId = video.service_id
        this.appId = appId ?: ""
        this.appType = appType ?: ""
        topImg = video.unlock_top_img
        title = video.unlock_title
        head = video.unlock_head
        img = video.unlock_img
        shareUrl = video.unlock_share_url
        return this
    }

    /**
     * Sets the texts to share; isUnlock tells whether the sheet unlocks something (it then shows the
     * unlock head and picture) or only shares.
     */
    fun shareQQAndWx(topImg: String?, title: String?, head: String?, img: String?, shareUrl: String?,
                     wxNum: String?, isUnlock: Boolean): UnlockHelper {
        isPay = false
        isUnlockShare = isUnlock
        this.topImg = topImg ?: ""
        this.title = title ?: ""
        this.head = head ?: ""
        this.img = img ?: ""
        this.shareUrl = shareUrl ?: ""
        return this
    }

    fun shareShopDetails(goods: GoodsDetailData): UnlockHelper {
        val cover = goods.img?.firstOrNull()?.url ?: ""
        return shareQQAndWx("", goods.goods_name, "¥${goods.price_discount_range ?: ""}", cover,
                goods.goods_h5_url, "", false)
    }

    fun setHideTitle(title: String): UnlockHelper {
        hideTitle = title
        return this
    }

    fun setShareCancelable_2(cancelable: Boolean): UnlockHelper {
        shareCancelable = cancelable
        return this
    }

    fun listener(callback: Callback): UnlockHelper {
        mCallback = callback
        return this
    }

    fun is_unlock(): String = isUnlock

    /** Forgets the last unlock state, so the next check prompts again. */
    fun resetPositiveUnlockDialog() {
        isUnlock = "0"
    }

    fun showUnlock() {
        val activity = context as? AppCompatActivity ?: return
        CustomDialog.build(activity, R.layout.dialog_unlock_helper) { dialog, v -> bindView(dialog, v) }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCancelable(shareCancelable)
                .show()
    }

    private fun bindView(dialog: CustomDialog, v: View) {
        val tvTitle = v.findViewById<TextView>(R.id.tv_unlock_title)
        val tvHead = v.findViewById<TextView>(R.id.tv_unlock_head)
        val ivImg = v.findViewById<ImageView>(R.id.iv_unlock_img)
        val shareLayout = v.findViewById<View>(R.id.ll_unlock_share)
        val tvMarket = v.findViewById<TextView>(R.id.tv_unlock_market)
        val tvBuy = v.findViewById<TextView>(R.id.tv_unlock_buy)
        tvTitle.text = if (hideTitle.isNotEmpty()) hideTitle else title
        tvHead.text = head
        tvHead.visibility = if (isUnlockShare && head.isNotEmpty()) View.VISIBLE else View.GONE
        val picture = if (topImg.isNotEmpty()) topImg else img
        if (isUnlockShare && picture.isNotEmpty()) {
            ivImg.visibility = View.VISIBLE
            GlideApp.with(context).load(picture).into(ivImg)
        } else {
            ivImg.visibility = View.GONE
        }
        shareLayout.visibility = if (isPay) View.GONE else View.VISIBLE
        tvMarket.visibility = if (!isPay && isUnlockShare && praiseTitle.isNotEmpty()) View.VISIBLE else View.GONE
        tvMarket.text = praiseTitle
        tvBuy.visibility = if (isPay) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.ll_share_wx).setOnClickListener {
            dialog.doDismiss()
            share(ShareUtils.SHARE_TYPE.WEIXIN)
        }
        v.findViewById<View>(R.id.ll_share_qq).setOnClickListener {
            dialog.doDismiss()
            share(ShareUtils.SHARE_TYPE.QQ)
        }
        tvMarket.setOnClickListener {
            dialog.doDismiss()
            toMarket()
        }
        tvBuy.setOnClickListener {
            dialog.doDismiss()
            toBuy()
        }
        v.findViewById<View>(R.id.tv_unlock_cancel).setOnClickListener {
            dialog.doDismiss()
        }
    }

    private fun share(type: ShareUtils.SHARE_TYPE) {
        val activity = context as? Activity ?: return
        val listener = object : ShareUtils.ShareListener {
            override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
                mCallback?.onShareSuccess()
                mCallback?.onUnlock()
            }

            override fun onCancel(type: ShareUtils.SHARE_TYPE) {
                mCallback?.onShareCancel()
            }

            override fun onError(type: ShareUtils.SHARE_TYPE, t: Throwable?) {
                ToastUtils.showShort("分享失败")
            }
        }
        if (type == ShareUtils.SHARE_TYPE.QQ) {
            ShareUtils.shareQQ(activity, title, head, img, shareUrl, listener)
        } else {
            ShareUtils.shareWeiXin(activity, title, head, img, shareUrl, listener)
        }
    }

    private fun toMarket() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.getAppPackageName()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            mCallback?.onMarketSuccess()
            mCallback?.onUnlock()
        } catch (e: Exception) {
            ToastUtils.showShort("未找到应用市场")
            mCallback?.onMarketFailed()
        }
    }

    /** A paid lock opens by buying its service; "0" or no service shows the server's prompt. */
    private fun toBuy() {
        if (serviceId.isEmpty() || serviceId == "0") {
            ToastUtils.showShort(if (servicePrompt.isNotEmpty()) servicePrompt else "暂无可购买的服务")
            return
        }
        ARouterUtils.goToShopDetailActivity(serviceId, 0, appId, appType, context)
    }
}
