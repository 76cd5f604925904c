/*
 * Loads the online shop's categories for one app and flattens them into a single list of category
 * header rows and goods rows for a tabbed view, then keeps the tabs and the list's scroll position
 * in step. setBundle must run before refresh or refreshData, because the request sends
 * currentAppId and shopType, which are read from the bundle. Each successful load replaces
 * tabList. scrollToPosition and changeTabByCateId later search tabList to translate between a tab
 * index and a row in the flattened list. A pending jump category stored in MMKV picks the initial
 * tab and is removed once it is matched.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnLineShopHomePresenter : BasePresenter<OnLineShopHomeContract.View>(), OnLineShopHomeContract.Presenter {
    private val mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    override fun refresh() {
        refreshData()
    }
    var currentAppId = ""
    var currentAppType: String = ""
    var shopType: String = ""
    var tabList: MutableList<ShopHomeTabData> = mutableListOf()
    override fun setBundle(bundle: Bundle?) {
        currentAppId = detailAppId(bundle?.getString("app_id"))
        currentAppType = detailAppType(bundle?.getString("app_type"))
        // A missing bundle or a missing "type" key leaves shopType empty, and the request is still
        // sent with it.
        shopType = bundle?.getString("type") ?: ""
    }

    override fun refreshData() {
        getTabData()
    }

    private fun getTabData() {
        addDispose(mLineModel.getShopCateGoods(currentAppId,shopType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ list ->
                    val tabTitleList = arrayListOf<String>()
                    // The list is replaced, not merged, so later tab lookups always search the
                    // most recent load.
                    tabList = list
                    val tabDataList = mutableListOf<ItemShopGoodsBean>()
                    // Category requested by an earlier jump; cleared once it has been matched
                    val jumpCateId = MMKV.defaultMMKV().decodeString("jump_shop_cate_list")
                    // This stays 0 when no stored category matches, so the first tab is the one
                    // selected.
                    var jumpIndex = 0
                    list.forEach { tabData ->
                        tabTitleList.add(tabData.cate_name)
                        // Each category gives one row built with true followed by its goods rows
                        // built with false. For example, category A with 2 goods and category B
                        // with 1 give rows A, a1, a2, B, b1, so tab B's header is row 3.
                        val cateBean = ItemShopGoodsBean(true)
                        cateBean.cate_name = tabData.cate_name
                        cateBean.cate_id = tabData.cate_id
                        if (jumpCateId == tabData.cate_id){
                            jumpIndex = list.indexOf(tabData)
                            MMKV.defaultMMKV().remove("jump_shop_cate_list")
                        }
                        tabDataList.add(cateBean)
                        tabData.goods_list.forEach { goods ->
                            val itemBean = ItemShopGoodsBean(false)
                            // Goods rows carry their category id too, so any visible row can be
                            // mapped back to its tab through changeTabByCateId.
                            itemBean.cate_id = tabData.cate_id
                            itemBean.itemGoods = goods
                            tabDataList.add(itemBean)
                        }
                    }
                    mView.setTabData(tabTitleList, tabDataList,jumpIndex)
                    mView.showLoadDataNetSuccess()
                    mView.hideDialog()
                }){
                    // The error view gets a retry action that reruns the whole load.
                    mView.showLoadDataNetError {
                        refreshData()
                    }
                    mView.hideDialog()
                })
    }

    override fun scrollToPosition(
        position: Int,
        tabDataList: MutableList<ItemShopGoodsBean>
    ) {
        // Out-of-range tab indexes, such as those seen before the first load, are ignored.
        if (tabList.size > position){
            for (i in tabDataList.indices) {
                // The first row with the tab's category id is its header, because each header is
                // added before its goods. In the A/B example, position 1 scrolls to row 3.
                if (tabDataList[i].cate_id == tabList[position].cate_id){
                    mView.scrollToPosition(i)
                    return
                }
            }
        }
    }

    override fun changeTabByCateId(cateId: String) {
        // This stops at the first tab with the id. An unknown id leaves the current tab unchanged.
        for (i in tabList.indices) {
            if (cateId == tabList[i].cate_id) {
                mView.setCurrentTabByPosition(i)
                break
            }
        }
    }
}
