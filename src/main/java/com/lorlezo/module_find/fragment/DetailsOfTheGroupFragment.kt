/*
 * Fragment for a group-buy order detail screen that follows a presenter contract. initView hands
 * the fragment arguments to DetailsOfTheGroupPresenter, which calls back the show* methods to fill
 * the views. One of showNoGroup, showGroupYes or showGroupFail then sets which views are visible
 * and what rb_1 does. A purchase goes through CourseShopDetailBuyDialog: checkBuy asks the
 * presenter whether the item is already bought, showAlreadyBuyResult reacts to the answer, and
 * buyNow passes control either to the presenter or to the dialog, based on the presenter's
 * buyType. When the countdown ends, the arguments are sent to the presenter again so the screen
 * reloads.
 */
package com.lorlezo.module_find.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.withNightMode
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.widget.group_buy.timer.TextViewUpdater
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.DetailsOfTheGroupContract
import com.lorlezo.module_find.presenter.DetailsOfTheGroupPresenter
import kotlinx.android.synthetic.main.fragment_details_of_the_group.view.*

class DetailsOfTheGroupFragment : BasePresenterFragment<String, DetailsOfTheGroupContract.View,
        DetailsOfTheGroupContract.Presenter>(), DetailsOfTheGroupContract.View, CourseShopDetailBuyDialog.CheckAlreadyBuy {
    override fun getPresenter(): IPresenter<DetailsOfTheGroupContract.View> = mPresenter
    val mPresenter = DetailsOfTheGroupPresenter()
    companion object{
        // Stores all four ids under fixed keys, and null values are stored as they are. initView
        // later hands this bundle to the presenter as a whole.
        fun getInstance(goodsId: String?, groupActivityId: String?, appId: String?, appType: String?): DetailsOfTheGroupFragment {
            val target = DetailsOfTheGroupFragment()
            val bundle = Bundle()
            bundle.putString("goods_id",goodsId)
            bundle.putString("group_activity_id",groupActivityId)
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            target.arguments = bundle
            return target
        }
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_details_of_the_group
    }

    // Moves the back button and title down by the status bar height so they sit below it, then
    // loads the data and wires up the clicks.
    override fun initView() {
        (mView.rl_back.layoutParams as RelativeLayout.LayoutParams).topMargin =
                BarUtils.getStatusBarHeight()
        (mView.tv_title.layoutParams as RelativeLayout.LayoutParams).topMargin =
                BarUtils.getStatusBarHeight()
        // With no arguments the presenter gets no bundle and nothing is loaded.
        arguments?.let { mPresenter.setBundle(it) }
        // OR-ing in the flag keeps the paint's existing flags and adds a strike-through, so the
        // low price shows crossed out.
        mView.tv_low_price.paint.flags = mView.tv_low_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        addListener()
        unlockHelper = UnlockHelper(mActivity)
        // The timer is tied to the lifecycle only when the host is an AppCompatActivity; any other
        // host skips this step without error.
        mActivity?.let {
            (it as? AppCompatActivity)?.let {
                mView.base_timer?.registerLifecycle(it)
            }
        }
    }
    private fun addListener() {
        mView.rl_back.clickWithTrigger {
            finishActivity()
        }
        mView.rl_goods.clickWithTrigger {
           mPresenter.goToShopDetails()
        }
        mView.rb_all_member.clickWithTrigger {
            mPresenter.goToAllMember()
        }
        // Opens the rules page only when the presenter has a rules URL. In night mode every ".png"
        // in it is rewritten, so "rule.png" becomes "rule_night.png".
        mView.ll_des.clickWithTrigger {
            if(mPresenter.imgDes.checkNotEmpty()){
                val imgDes = if(NightModeUtil.isNightMode()){
                    mPresenter.imgDes?.replace(".png", "_night.png")
                }else{
                    mPresenter.imgDes
                }
                ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", "拼团规则")
                    .withString("web_view_url", imgDes)
                    .navigation(mActivity)
            }
        }
        mView.rb_1.clickWithTrigger {
            // The tag picks the action. Tag 1 comes from showNoGroup and shares to WeChat, tag 2
            // comes from showGroupFail and buys again, and tag 0 or no tag does nothing.
            when(mView.rb_1.tag){
                //邀请好友参团
                1 -> mPresenter.shareWx()
                //重新开团
                2 -> mPresenter.buyNow()
            }
        }
        mView.rb_2.clickWithTrigger {
            mPresenter.goToOrderDetails()
        }
    }
    override fun showGoodsIcon(imgUrl: String?) {
        mView.riv_shop_icon.applyNightMode()
        GlideApp.with(mActivity).load(imgUrl).apply(GlideHelp.fitCenterOptions()).into(mView.riv_shop_icon)
    }

    override fun showGoodsName(name: String?) {
        mView.tv_goods_name.text = name
    }

    override fun showGroupPrice(price: String) {
        mView.tv_group_price.text = FormatUtils.formatPrice(price)
    }

    override fun showLowPrice(price: String) {
        mView.tv_low_price.text = price
    }

    // Builds the "N more people needed" sentence with only the number coloured red, using a night
    // variant of the red.
    override fun showDissNum(num: String) {
        mView.tv_diss_num.text = SpanUtils()
                .append("还差")
                .append(num)
                .setForegroundColor(ColorUtils.getColor(withNightMode(R.color.red_ed6b67,R.color.red_ed6b67_night)))
                .append("人,即可拼团成功!")
                .create()
    }

    override fun showOwnerAvatar(url: String?) {
        mView.riv_owner_avatar.applyNightMode()
        GlideApp.with(mActivity).load(url).apply(GlideHelp.appLabelOptions()).into(mView.riv_owner_avatar)
    }
    override fun showMemberAvatar(list: List<String>, maxNum: Int) {
        mView.gbp_layout.setData(list,maxNum)
    }

    // reset comes first so that a repeat call restarts the timer with the new settings rather than
    // stacking on the old ones.
    override fun showEndTime(endTime: Long) {
        mView.base_timer?.reset()
        // The value passed to start is multiplied by 1000, so 90 becomes 90000 ms. When the
        // countdown ends, the arguments are sent to the presenter again so the group state is
        // reloaded.
        mView.base_timer?.setSubTimeView(R.layout.item_group_buy_timer_text_1, ViewGroup.LayoutParams(dp2px(18), dp2px(18)))
            ?.setSuffixView(R.layout.item_group_buy_timer_spliter_1, null)
            ?.setDayTimeView(R.layout.item_group_buy_timer_day_text_1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(18)))
            ?.setViewUpdater(TextViewUpdater(R.id.text1, R.id.text1))
            ?.setEndListener { arguments?.let { mPresenter.setBundle(it) } }
            ?.start(endTime * 1000)
    }

    override fun showNeedPersonNum(num: String) {
    }
    // Holds the most recent buy dialog; each call to showShopDetailBuyDialog replaces it.
    var buyDialog: CourseShopDetailBuyDialog? = null
    // The window is resized after show(), to full width and 80% of the app screen height, so a
    // 2000 px screen gives 1600 px. The dialog reports back through checkBuy.
    override fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData) {
        buyDialog = CourseShopDetailBuyDialog(mActivity)
        buyDialog?.setCheckAlreadyBuyListener(this)
        buyDialog?.setCanceledOnTouchOutside(true)
        buyDialog?.show()
        buyDialog?.setAppIdAndType(detailAppId(mPresenter.appId), detailAppType(mPresenter.appType))
        buyDialog?.setData(goodsDetailData, true, goodsDetailData.group_activity_id)
        buyDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
    }

    // Called back by the buy dialog. Setting buyType to 1 makes buyNow pass control to the dialog
    // rather than to the presenter.
    override fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        mPresenter.buyType = 1
        mPresenter.isAlreadyBuy(property_id, isGroup, groupActivityId)
    }

    // is_buy "1" means the item was bought before. The warning dialog's first callback still goes
    // on to buy, the second does nothing and the third closes the buy dialog; any other value goes
    // straight to buyNow.
    override fun showAlreadyBuyResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String?) {
        if ("1" == bean.is_buy) {
            DialogHelper.showAlreadyBuyDialog(mActivity, bean,
                    { buyNow(isGroup, groupActivityId) },
                    {}
            ) { buyDialog?.dismiss() }
        } else {
            buyNow(isGroup, groupActivityId)
        }
    }
    // buyType 0 lets the presenter go to the next step itself, and any other value hands it to the
    // open buy dialog. Only the value 1 is set in this fragment.
    private fun buyNow(isGroup: Boolean, groupActivityId: String?) {
        if (mPresenter.buyType == 0) {
            mPresenter.goToNext(isGroup, groupActivityId)
        } else {
            buyDialog?.goToNext()
        }
    }

    // Group still open: shows the countdown, the missing-member count and both buttons, and turns
    // rb_1 into an invite-friends button.
    override fun showNoGroup() {
        mView.rb_1.tag = 1
        mView.rb_1.text = "邀请好友参团"
        gone(mView.tv_fail)
        gone(mView.iv_success)
        visible(mView.ll_time_des)
        visible(mView.base_timer)
        visible(mView.rb_1)
        visible(mView.rb_2)
        visible(mView.tv_diss_num)
        visible(mView.tv_des)
    }
    // Group succeeded: tag 0 makes rb_1 do nothing, and only the order-details button stays
    // visible.
    override fun showGroupYes() {
        mView.rb_1.tag = 0
        gone(mView.tv_fail)
        visible(mView.iv_success)
        gone(mView.ll_time_des)
        gone(mView.base_timer)
        gone(mView.rb_1)
        visible(mView.rb_2)
        gone(mView.tv_diss_num)
        gone(mView.tv_des)
    }
    // Group failed: hides the countdown and the order button, and turns rb_1 into a restart-group
    // button.
    override fun showGroupFail() {
        mView.rb_1.tag = 2
        mView.rb_1.text = "重新开团"
        visible(mView.tv_fail)
        gone(mView.iv_success)
        gone(mView.ll_time_des)
        gone(mView.base_timer)
        visible(mView.rb_1)
        gone(mView.rb_2)
        gone(mView.tv_diss_num)
        gone(mView.tv_des)
    }
    var unlockHelper: UnlockHelper ?=null
    // Shows a short toast for each share outcome: success, failure or cancel.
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
    // Shares to WeChat, and the result is reported through mShareListener.
    override fun shareWxData(title: String, des: String, img: String, url: String) {
        ShareUtils.shareWeiXin(mActivity as AppCompatActivity, title, des, img, url, mShareListener)
    }
}
