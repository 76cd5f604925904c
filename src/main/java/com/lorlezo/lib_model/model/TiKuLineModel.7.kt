package com.lorlezo.lib_model.model

import com.jess.arms.utils.ArmsUtils
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.bean.find.MarketInfoBean
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.forum.ForumHomeTabBean
import com.lorlezo.lib_model.bean.forum.ForumSelectTabBean
import com.lorlezo.lib_model.bean.forum.TopicItemBean
import com.lorlezo.lib_model.bean.forum.TopicTabBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.ContextUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * Thin wrapper over TiKuLineService. Apart from getGroupBuyMemberList, every call passes the raw
 * response through WebManager.flatResult, so callers get the unwrapped bean type, not the
 * envelope.
 */
class TiKuLineModel {
    /**
     * Resolved once per instance from the app component, so ContextUtils.context must already be
     * set when a TiKuLineModel is constructed.
     */
    private val mService: TiKuLineService =
        ArmsUtils.obtainAppComponentFromContext(ContextUtils.context).repositoryManager().obtainRetrofitService(TiKuLineService::class.java)

    fun addOrder(pay_type: String, service_type: String?, type: String, is_test_order: String, goods_quantity: String,
                          goods_id: String, order_amount: String, discount: String, is_charge: String, fee: String,
                          addr_id: String, coupon: String, user_code: String, code_discount: String, code_user_id: String,
                          goods_rebate_mony: String, offline_coupons: String, address: String,
            coupon_receive_id: String?, input_name: String?, input_code: String?, app_id: String?, app_type: String?, market_id: String?,group_activity_id:String?,order_img:String?,property_id:String?): Observable<AddOrderData> {
        // The user id is looked up from the app id's detailAppId() rather than passed in, and the
        // temporary phone is appended as the last field. The fifth field is always sent as the
        // literal "0".
        return mService
                .addOrder(UserUtils.getUserIDByAppId(app_id.detailAppId()), pay_type, service_type, type, "0",
                        goods_quantity, goods_id, order_amount,
                        discount, is_charge, fee,
                        addr_id, coupon, user_code, code_discount,
                        code_user_id, goods_rebate_mony, offline_coupons, address,
                        coupon_receive_id, input_name, input_code,
                        app_id, app_type, market_id,group_activity_id,order_img,property_id,UserUtils.getUserPhoneTemp())
                .flatMap { WebManager.flatResult(it) }
    }


    fun getLectureChapter(app_id: String?, app_type: String?, sheet_id: String?): Observable<TextBooksBean> {
        return mService
                .getLectureChapter(app_id, app_type, sheet_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun setLectureCollection(lecture_id: String?, app_id: String?, app_type: String?): Observable<BaseDto> {
        return mService
                .setLectureCollection(lecture_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getLectureInfo(lecture_id: String?, app_id: String?, app_type: String?): Observable<ItemTextBooksChildBean> {
        return mService
                .getLectureInfo(lecture_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }


    fun clearAllAnswer(app_id: String?, app_type: String?, user_id: String, is_wrong: String, is_study: String): Observable<Any> {
        return mService
                .clearAllAnswer(app_id, app_type, user_id, is_wrong, is_study)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unwrapped by hand instead of with WebManager.flatResult, because server_time sits on the
     * envelope and must be copied onto the data before the envelope is dropped.
     */
    fun getGroupBuyMemberList(app_id: String?, app_type: String?, goodsId: String, market_id: String?): Observable<GroupMemberBeanWrapper> {
       return mService
               .getGroupBuyMemberList(app_id,app_type,goodsId,market_id)
               .flatMap {dto->
                   Observable.create<GroupMemberBeanWrapper> {
                       // Only code "200" counts as success; any other code, including a missing
                       // one, goes to onError.
                       if(dto.code== "200"){
                           //服务器返回的时间
                           dto.data.server_time = dto.server_time
                           it.onNext(dto.data)
                       }else{
                           // The message is WebManager.ERROR and the server's message is kept as
                           // the cause, so handlers must read the cause to show it.
                           it.onError(Exception(WebManager.ERROR,Throwable(dto.message)))
                       }
                       // Runs on both branches. After onError the emitter is already terminated,
                       // so this call has no effect there and completes the stream only on
                       // success.
                       it.onComplete()
                   }
            }
    }

    fun getGroupBuyTipsList(app_id: String?, app_type: String?, goodsId: String): Observable<ArrayList<GroupMemberBean>> {
        return mService
                .getGroupBuyTipsList(app_id, app_type,goodsId)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupInfo(goods_id: String?, group_activity_id: String?, app_id: String?, app_type: String?): Observable<GroupInfoBean> {
        return mService
                .getGroupInfo(goods_id,group_activity_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getOrderSyn(order_id: String?, app_id: String?, app_type: String?): Observable<OrderSynBean> {
        return mService
                .getOrderSyn(order_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getGoodsCommentLabel(goods_id: String?, app_id: String?, app_type: String): Observable<List<String>> {
        return mService
                .getGoodsCommentLabel(goods_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getMarketInfo(goods_id: String?, market_id: String?, app_id: String?, app_type: String): Observable<MarketInfoBean> {
        return mService
                .getMarketInfo(goods_id,market_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getCityList(app_id: String, app_type: String): Observable<ChiShiCityBean> {
        return mService
                .getCityList(app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * page and pagesize are forwarded unchanged; any paging base or limit is whatever the service
     * expects.
     */
    fun getReTestSchool(province_id: String?, city_id: String?, school_title: String?, sort: String?, page: Int, pagesize: Int, app_id: String, app_type: String): Observable<ReTestSchoolData> {
        return mService
                .getReTestSchool(province_id,city_id,school_title,sort,page,pagesize,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }

    }

    /**
     * Same paging contract as getReTestSchool, but this call returns the bare list rather than a
     * wrapper bean.
     */
    fun getBuyReTestSchool(page: Int, pagesize: Int, app_id: String,app_type: String): Observable<List<ReTestSchoolItemData>> {
        return mService
                .getBuyReTestSchool(page,pagesize,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getChuShiSchoolDetails(school_id: String, app_id: String?, app_type: String?): Observable<ChuShiSchoolDetailBean> {
        return mService
                .getChuShiSchoolDetails(school_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun reTestUnLock(school_id: String, share_type: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .reTestUnLock(school_id,share_type,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same arguments as clearRegistrationId, so a registration saved here can be cleared
     * later with the identical values.
     */
    fun saveRegistrationId(app_ids: String, app_types: String, registration_id: String): Observable<Any> {
       return mService
               .saveRegistrationId(app_ids,app_types,registration_id)
               .flatMap { WebManager.flatResult(it) }
    }

    fun clearRegistrationId(app_ids: String, app_types: String, registration_id: String): Observable<Any> {
        return mService
                .clearRegistrationId(app_ids,app_types,registration_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getForumHomeTab(app_types: String?): Observable<List<ForumHomeTabBean>> {
        return mService
                .getForumHomeTab(app_types)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTopicTab(category_parent_id: String?, category_id: String?): Observable<List<TopicTabBean>> {
        return mService
                .getTopicTab(category_parent_id,category_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTopicList(category_parent_id: String?, category_id: String?, keywords: String?, page: Int, pagesize: Int): Observable<List<TopicItemBean>> {
        return mService
                .getTopicList(category_parent_id,category_id,keywords,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getChoiceCategoryList(category_id: String?): Observable<ForumSelectTabBean> {
        return mService
                .getChoiceCategoryList(category_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addForumCircle(category_parent_id: String?, category_id: String?, title: String?, content: String?, img_url: String?): Observable<Any> {
        return mService
                .addForumCircle(category_parent_id,category_id,title,content,img_url)
                .flatMap { WebManager.flatResult(it) }
    }

}
