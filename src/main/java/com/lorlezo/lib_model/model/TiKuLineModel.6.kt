package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.NextPageWrapper
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.EditOrderAddressBean
import com.lorlezo.lib_model.bean.personal.GoodsOfflineResult
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

class TiKuLineModel(private val mService: TiKuLineService) {

    /**
     * 获取机构题库分类
     */
    fun getMechanismClassify(): Observable<TiKuOnLineGroupListBean> {
        return mService.getMechanismClassify()
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 获取用户机构码
     */
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>> {
        return mService.getUserMechanismCode()
    }

    /**
     * 获取机构题库说明
     */
    fun getMechanismExplain(): Observable<java.util.ArrayList<String>> {
        return mService.getMechanismExplain()
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 校验机构码
     */
    fun checkMechanismCode(instit_code: String): Observable<CheckMechanismCodeBean> {
        return mService.checkMechanismCode(instit_code)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 机构添加反馈
     */
    fun addMechanismQuestion(instit_code: String, question_type: String): Observable<String> {
        return mService.addMechanismQuestion(instit_code, question_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 清除试卷错题
     */

    fun removeSheetWrongAnswer(sheet_id: String?, sheet_type: String?, question_ids: String?, appId: String?, appType: String?): Observable<Any> {
        return mService.removeSheetWrongAnswer(sheet_id, sheet_type, question_ids, appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 删除错题
     */
    fun removeWrongAnswer(tab_key: String?, question_ids: String?, appId: String?, appType: String?, book_id: String? = null): Observable<Any> {
        return mService.removeWrongAnswer(tab_key, question_ids, appId, appType, book_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 模块开放状态接口
     */

    fun get0pen(type_name: String): Observable<BaseObjectDto<Any>> {
        return mService.get0pen(type_name)
    }

    fun getGoodsDetail(goodsID: String, service_id: String?, isShop: String, appId: String?, appType: String?, im_id: String): Observable<JsonObject> {
        // 手机号经 AES 加密后以 Base64 传给服务端
        val data = EncryptUtils.encryptAES2Base64(
                UserUtils.getUserPhone().toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
        )
        return mService.getGoodsDetail(goodsID, service_id, isShop, appId, appType, im_id, String(data))
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getShopJumpList(goods_id: String?, is_shop: String?, service_id: String?, im_id: String?, appId: String?, appType: String?): Observable<List<ItemShopPropertyBean>> {
        return mService.getShopJumpList(goods_id, is_shop, service_id, im_id, appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getShopJumpListByOrder(orderid: String?): Observable<List<ItemShopPropertyBean>> {
        return mService.getShopJumpListByOrder(orderid)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getShopCateGoods(appId: String, appType: String?): Observable<java.util.ArrayList<ShopHomeTabData>> {
        return mService.getShopCateGoods(appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getShopCateList(app_types: String?): Observable<java.util.ArrayList<ShopTypeBean>> {
        return mService.getShopCateList(app_types)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 获取运费
     */
    fun getDeliveryPrice(goods_id: String, address: String, goods_info: String): Observable<DeliveryPriceBean> {
        return mService.getDeliveryPrice(goods_id, address, goods_info)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun alreadyBuy(goods_id: String, property_id: String, user_id: String?, app_id: String?, app_type: String?): Observable<ShopAlreadyButData> {
        return mService.alreadyBuy(goods_id, property_id, user_id, app_id, app_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getOrderHistory(orderid: String, app_type: String, app_id: String): Observable<java.util.ArrayList<MyOrderFlowBean>> {
        return mService.getOrderHistory(orderid, app_type, app_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getOrderList(type: String, page: String, pagesize: String): Observable<NextPageWrapper<OrderDetailData>> {
        return mService.getOrderList(type, page, pagesize)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getOrderDetail(order_id: String): Observable<OrderDetailData> {
        return mService.getOrderDetail(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getOrderActive(order_id: String, pay_type: String): Observable<AddOrderData> {
        return mService.getOrderActive(order_id, pay_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun deleteOrder(order_id: String): Observable<Any> {
        return mService.deleteOrder(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getGoodsOffLineMode(goods_id: String): Observable<GoodsOfflineResult> {
        return mService.getGoodsOffLineMode(goods_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getOrderAddressList(order_id: String): Observable<OrderAddressData> {
        return mService.getOrderAddressList(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        return mService.getUserAddressList()
    }

    fun deleteAddress(addr_id: String): Observable<Any> {
        return mService.deleteAddress(addr_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String,
                             addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String): Observable<AddressData> {
        return mService.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city, city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }


    fun editOrderAddress(goods_id: String?, orderid: String?, address: String?): Observable<EditOrderAddressBean> {
        return mService.editOrderAddress(goods_id, orderid, address)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }


}
