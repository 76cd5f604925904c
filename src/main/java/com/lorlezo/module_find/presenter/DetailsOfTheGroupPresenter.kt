package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.DetailsOfTheGroupContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One group buy (拼团): its goods, members, countdown and state, from pay's group info; invites
 * friends by WeChat, reopens a failed group through the goods' buy sheet.
 */
class DetailsOfTheGroupPresenter : BasePresenter<DetailsOfTheGroupContract.View>(), DetailsOfTheGroupContract.Presenter {

    var appId = ""
    var appType = ""
    private var goodsId = ""
    private var groupActivityId = ""
    /** The group rules page (explain_url). */
    var imgDes: String? = ""
    /** 0: the purchase continues here (goToNext); 1: it started from the buy sheet, which continues it. */
    var buyType = 0
    private var info: GroupInfoBean? = null

    override fun refresh() {}

    override fun setBundle(bundle: Bundle) {
        goodsId = bundle.getString("goods_id") ?: ""
        groupActivityId = bundle.getString("group_activity_id") ?: ""
        appId = detailAppId(bundle.getString("app_id"))
        appType = detailAppType(bundle.getString("app_type"))
        getGroupInfo(groupActivityId)
    }

    override fun getGroupInfo(groupId: String) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getIiKuLineModel().getGroupInfo(goodsId, groupId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    info = it
                    imgDes = it.explain_url
                    val goods = it.goods_info
                    mView.showGoodsIcon(goodsDetail()?.img?.firstOrNull()?.url)
                    mView.showGoodsName(goods?.get("goods_name")?.asString)
                    mView.showGroupPrice(goods?.get("group_price")?.asString ?: "")
                    mView.showLowPrice(goods?.get("price")?.asString ?: "")
                    mView.showDissNum(it.diff_num ?: "0")
                    mView.showNeedPersonNum(it.person_num ?: "0")
                    mView.showMemberAvatar(it.group_user.map { m -> m.avatar ?: "" }, it.person_num?.toIntOrNull() ?: it.group_user.size)
                    mView.showOwnerAvatar(it.group_user.firstOrNull { m -> m.is_chief == "1" }?.avatar)
                    when (it.succ_status) {
                        "1" -> mView.showGroupYes()
                        "2" -> mView.showGroupFail()
                        else -> {
                            mView.showNoGroup()
                            val left = (it.buy_end_time?.toLongOrNull() ?: 0) - (it.service_time?.toLongOrNull() ?: 0)
                            mView.showEndTime(if (left > 0) left else 0)
                        }
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    private fun goodsDetail(): GoodsDetailData? =
            info?.goods_info?.let { GsonUtils.fromJson(it.toString(), GoodsDetailData::class.java) }

    override fun goToOrderDetails() {
        ARouter.getInstance().build("/my/MyOrderNewActivity").navigation(mView.getCurrentContext())
    }

    override fun goToAllMember() {
        ARouter.getInstance().build("/find/AllGroupMemberActivity")
                .withString("group_all_member", GsonUtils.toJson(info?.group_user ?: listOf<Any>()))
                .navigation(mView.getCurrentContext())
    }

    override fun goToShopDetails() {
        ARouterUtils.goToShopDetailActivity(goodsId, 0, appId, appType, mView.getCurrentContext())
    }

    override fun shareWx() {
        val goods = goodsDetail()
        mView.shareWxData("我在拼团：${goods?.goods_name ?: ""}", "还差${info?.diff_num ?: ""}人，快来一起拼团吧",
                goods?.img?.firstOrNull()?.url ?: "", info?.share_url ?: "")
    }

    /** Opens the goods' buy sheet to start a new group. */
    override fun buyNow() {
        val goods = goodsDetail() ?: return
        buyType = 0
        goods.group_activity_id = groupActivityId
        mView.showShopDetailBuyDialog(goods)
    }

    override fun isAlreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        addDispose(AllModelSingleton.getIiKuLineModel().alreadyBuy(goodsId, property_id, UserUtils.getUserIDByAppId(appId), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showAlreadyBuyResult(it, isGroup, groupActivityId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /** Without a picked property the goods page itself takes over the purchase. */
    override fun goToNext(isGroup: Boolean, groupActivityId: String?) {
        goToShopDetails()
    }
}
