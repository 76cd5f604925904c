/*
 * Declares the contract for a group-purchase details screen. The presenter receives a Bundle and
 * loads group info by id. It drives navigation, sharing and buying. The view shows the goods,
 * prices, members, end time and group state.
 */
package com.lorlezo.module_find.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData

interface DetailsOfTheGroupContract {
    interface View : IBaseView {
        fun showGoodsIcon(imgUrl: String?)
        fun showGoodsName(name: String?)
        fun showGroupPrice(price: String)
        fun showLowPrice(price: String)
        fun showDissNum(num: String)
        fun showNeedPersonNum(num: String)
        /**
         * The view receives maxNum as a limit separate from the size of the avatar list.
         */
        fun showMemberAvatar(list: List<String>, maxNum: Int)
        fun showEndTime(endTime: Long)
        fun showOwnerAvatar(url: String?)
        fun showGroupYes()
        fun showNoGroup()
        fun showGroupFail()
        fun shareWxData(title: String, des: String, img: String, url: String)
        fun showAlreadyBuyResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String?)
        fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle)
        fun goToOrderDetails()
        fun getGroupInfo(groupId: String)
        fun goToAllMember()
        fun goToShopDetails()
        fun shareWx()
        fun buyNow()
        /**
         * isAlreadyBuy and goToNext both take isGroup and a nullable groupActivityId, the same
         * pair that showAlreadyBuyResult carries to the view.
         */
        fun isAlreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String?)
        fun goToNext(isGroup: Boolean, groupActivityId: String?)
    }
}
