package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.ShopDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A product page: pay's goods detail (goods, lives, course videos, try-see videos), the buy checks
 * and the group-buy lists. The route brings goods_id, is_shop, app_id and app_type.
 */
class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {

    var goodsId = ""
    var isShop = "0"
    var serviceId: String? = null
    var appId = ""
    var appType = ""
    var goods: GoodsDetailData? = null

    override fun initData(bundle: Bundle?) {
        goodsId = bundle?.getString("goods_id") ?: ""
        isShop = bundle?.getString("is_shop") ?: "0"
        serviceId = bundle?.getString("service_id")
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        getGoodsDetail(goodsId)
    }

    override fun getGoodsDetail(classId: String) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getIiKuLineModel().getGoodsDetail(classId, serviceId, isShop, appId, appType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    val info = GsonUtils.fromJson(it.toString(), NewGoodsDetailBean::class.java)
                    goods = info.good_info
                    mView.updateGoodsInfo(info)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun getShopJumpList() {
        addDispose(AllModelSingleton.getIiKuLineModel().getShopJumpList(goodsId, isShop, serviceId, "", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showShopBuyDialog(it) }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun alreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String) {
        addDispose(AllModelSingleton.getIiKuLineModel().alreadyBuy(goodsId, property_id, UserUtils.getUserIDByAppId(appId), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showAlreadyButResult(it, isGroup, groupActivityId) }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun makeAnAppointment(live: ItemLiveBean) {
        addDispose(AllModelSingleton.getCourseModel().addLiveMake(live.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    live.is_make = "1"
                    mView.changeMakeAnAppointmentResult(live)
                }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun getFullTitleDetail() {
        goods?.let { mView.showFullDesDialog(it) }
    }

    /** The goods is bought, not unlocked: its buy list is shown. */
    override fun unlockGoods() {
        getShopJumpList()
    }

    override fun goToLive(live: ItemLiveBean) {
        val info = LoginInfo()
        info.roomId = live.rooms_id
        info.userId = "YOUR_CC_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").withString("title", live.name)
                        .navigation(mView.getCurrentContext())
            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }
        })
    }

    override fun getGroupBuyTipsList(goods_id: String) {
        addDispose(AllModelSingleton.getIiKuLineModel().getGroupBuyTipsList(appId, appType, goods_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showGroupTipsList(it) }, {}))
    }

    override fun getGroupBuyMemberList(goods_id: String, marketId: String) {
        addDispose(AllModelSingleton.getIiKuLineModel().getGroupBuyMemberList(appId, appType, goods_id, marketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val list = it.list ?: arrayListOf()
                    mView.showGroupBuyMemberTitle("${list.size}")
                    mView.showGroupBuyMemberList(list)
                }, {}))
    }

    override fun onLiveItemClick(live: ItemLiveBean) {
        if (live.is_unlock != "1") {
            ToastUtils.showShort("请先购买课程")
            return
        }
        goToLive(live)
    }
}
