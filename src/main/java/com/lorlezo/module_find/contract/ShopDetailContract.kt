/*
 * Declares the screen-side and request-side interfaces for a goods detail page. The View receives
 * goods data, dialog requests, appointment changes and group-buy member lists. The Presenter,
 * bound to that View through IPresenter, exposes the requests that produce them: detail loading,
 * purchase, appointment, unlock, live navigation and group-buy lists.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import java.util.ArrayList

interface ShopDetailContract {
    interface View : IBaseView {
        fun updateGoodsInfo(info: NewGoodsDetailBean)

        fun closeDialogInUi(content: String)

        fun changeMakeAnAppointmentResult(live: ItemLiveBean?)

        fun showFullDetailDialog(bean: GoodsDetailData)

        fun showFullDesDialog(bean: GoodsDetailData)

        fun showShopBuyDialog(list: List<ItemShopPropertyBean>)

        /**
         * Takes back the same isGroup flag and groupActivityId that alreadyBuy accepts, so one
         * callback can serve both single and group purchases.
         */
        fun showAlreadyButResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String)

        fun showGroupBuyMemberList(list: ArrayList<GroupMemberBean>)

        fun showGroupTipsList(list: ArrayList<GroupMemberBean>)

        fun showGroupBuyMemberTitle(personNum: String)
    }

    interface Presenter : IPresenter<View> {

        fun getGoodsDetail(classId: String)

        fun getShopJumpList()

        /**
         * The isGroup and groupActivityId arguments have the same shape as those of
         * showAlreadyButResult.
         */
        fun alreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String)

        /**
         * Takes a non-null live item, while changeMakeAnAppointmentResult accepts null, so
         * implementations of that callback must handle a missing item.
         */
        fun makeAnAppointment(live: ItemLiveBean)

        fun getFullTitleDetail()

        fun unlockGoods()

        fun goToLive(live: ItemLiveBean)

        fun getGroupBuyTipsList(goods_id: String)

        /**
         * Takes both a goods id and a market id, while getGroupBuyTipsList needs only the goods
         * id.
         */
        fun getGroupBuyMemberList(goods_id: String, marketId: String)

        fun onLiveItemClick(live: ItemLiveBean)
    }
}
