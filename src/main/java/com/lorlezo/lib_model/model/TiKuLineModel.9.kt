package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.app.QrCanUseBean
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.bean.find.GoodsCanLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

/**
 * Thin wrapper over TiKuLineService. Each method forwards its arguments to the service call of the
 * same name. All but getCityData then pass the response through WebManager.flatResult, so callers
 * get what flatResult yields rather than the raw service response. The model keeps no state, and
 * each call returns a new Observable that does nothing until subscribed.
 */
class TiKuLineModel(private val mService :TiKuLineService){

    fun getScanQrCode(iden_code:String,app_id:String,app_type:String,user_id:String):Observable<QrCodeBean>{
        return mService.getScanQrCode(iden_code, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getCanUseCode(iden_code:String):Observable<QrCanUseBean>{
        return mService.getCanUseCode(iden_code)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getBookQuestionList(app_id:String,app_type:String,user_id:String,chapter_id:String,chapter_type:String):Observable<BookQuestionListBean>{
        return mService.getBookQuestionList(app_id, app_type, user_id, chapter_id, chapter_type)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getUnlockList(app_id:String?,app_type:String?,tab_key:String?,unlock_type:String?,chapter_id:String?):Observable<List<ItemDoubleBuyBean>>{
        // This method takes tab_key before unlock_type, but the service call takes unlock_type
        // before tab_key. Arguments are matched by position, so if either signature changes, keep
        // this order in step with the service. Otherwise the two values are sent swapped.
        return mService.getUnlockList(app_id, app_type, unlock_type, tab_key, chapter_id)
                .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 用户封禁
     * @param to_big_user_id String?
     * @param to_user_id String?
     * @param days String?
     * @param type String?
     * @param app_id String?
     * @param app_type String?
     * @return Observable<Any>
     */
    fun userGag(to_big_user_id: String?, to_user_id: String?, days: String?, type: String?, app_id: String?, app_type: String? ):Observable<Any>{
        // All six arguments are nullable and are forwarded as given, with no checks here. Any rule
        // on missing values is left to the service.
        return mService.userGag(to_big_user_id , to_user_id , days , type , app_id , app_type)
                .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 检查购买等级
     * @param app_id String?
     * @param app_type String?
     * @param goods_type String? 1=电脑化分 2=傅 3=VIP 4=章节下载 5 通用批量购
     * @return Observable<GoodsCanLevelBean
     */
    fun checkGoodsCanLevel(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsCanLevelBean?>{
        return mService.checkGoodsCanLevel(app_id , app_type , goods_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取购买等级
     * @param app_id String?
     * @param app_type String?
     * @param goods_type String? 1=电脑化分 2=傅 3=VIP 4=章节下载 5 通用批量购
     * @return Observable<GoodsLevelBean>
     */
    fun getGoodsLevelList(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsLevelBean?>{
        return mService.getGoodsLevelList(app_id , app_type , goods_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 检查可以享受的优惠
     * @param goods_id String
     * @param goods_type String 1=电脑化分 2=学习报告 3=VIP 4=章节下载 5 通用批量购
     * @return Observable<GoodsLevelOrderListBean?>
     */
    fun goodsDeductionOrders(goods_id: String, goods_type: String): Observable<GoodsLevelOrderListBean?>{
        return mService.goodsDeductionOrders(goods_id, goods_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取商品可享受的的会员信息
     * @return Observable<List<GoodsLevelListBean>>
     */
    fun goodsUpgradeOrders(): Observable<List<GoodsLevelListBean>?>{
        return mService.goodsUpgradeOrders()
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 1.1 获取搓点批量测试题单列表
     * @param app_id String?
     * @param app_type String?
     * @return Observable<List<SheetInfoNewBean>>
     */
    fun getAssessPointsSheetList(app_id: String?, app_type: String?): Observable<List<SheetInfoNewBean>?>{
        return mService.getAssessPointsSheetList(app_id , app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 1.2 获取某个知识点已做过的题单列表
     * @param sheet_id String?
     * @param app_id String?
     * @param app_type String?
     * @return Observable<AssessPointsQuestionListBean?>
     */
    fun getAssessPointsQuestionList(sheet_id: String?, app_id: String?, app_type: String?
    ): Observable<AssessPointsQuestionListBean?>{
        return mService.getAssessPointsQuestionList(sheet_id , app_id , app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     *  1.3 获取选择具体知识点的考点批量测试题单选第二级列表接口
     * @param sheet_question_id String?
     * @param sheet_id String?
     * @param app_id String?
     * @param app_type String?
     * @return Observable<List<AssessPointsDetails>>
     */
    fun getAssessPointsDetails(
        sheet_question_id: String?,
        sheet_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<List<AssessPointsDetails>?>{
        return mService.getAssessPointsDetails(sheet_question_id , sheet_id , app_id , app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 热门反馈问题
     */
    fun getHotIssueList(): Observable<List<CustomIssueTypeBean>?>{
        return mService.getHotIssueList() .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取客服默认话语
     * @return Observable<CustomInfoBean?>
     */
    fun getBeforeOrAfterCustomInfo(): Observable<CustomInfoBean?>{
        return mService.getBeforeOrAfterCustomInfo().flatMap { WebManager.flatResult(it) }
    }
    /**
     * 单独批量题单题目列表
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param is_coll String 是否筛选收藏(1代表收藏，0代表仅有错题)
     * @param is_wrong String 筛选非错题（1→仅错题;0→仅非错题）
     * @param chapter_parent_id String 一级章节id
     * @param chapter_id String 二级章节id（支持多个id用逗号分隔）
     * @param sheet_type String 1.散题2:模块专项3.科目模拟4.散题批量真题5.真题6.考点批量测试题单
     * @param is_right String  错误的题目 正确的题目
     * @return Observable<SheetQuestionBean>
     */
    fun getTCQuestionList(
        sheet_id: String,
        app_id: String,
        app_type: String,
        is_coll: String,
        is_wrong: String,
        chapter_parent_id: String,
        chapter_id: String,
        sheet_type: String,
        is_right: String
    ): Observable<SheetQuestionBean>{
        // All nine filters are non-null Strings and are forwarded in this exact order. Their
        // allowed values are listed in this method's comment.
        return mService.getTCQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getSheetQuestionById(
        sheet_type: String,
        question_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<SheetQuestionBean?>{
        // app_id and app_type are nullable here but not in getTCQuestionList; null is forwarded
        // unchanged.
        return mService.getSheetQuestionById(sheet_type, question_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 提交批量真题答案
     * @param sheet_id String?
     * @param user_id String?
     * @param answer String? 1-2 3-1这样的格式  用逗号拼接
     * @param app_id String?
     * @param app_type String?
     * @return Observable<Any>
     */
    fun submitTCRealAnswer(
        sheet_id: String?,
        user_id: String?,
        answer: String?,
        app_id: String?,
        app_type: String?
    ):Observable<Any>{
        return mService.submitTCRealAnswer(sheet_id, user_id, answer, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     *  重做批量真题
     * @param sheet_id String
     * @param chapter_id String
     * @param question_ids String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<Any>
     */
    fun clearTCRealAnswer(
        sheet_id: String,
        chapter_id: String,
        question_ids: String,
        user_id: String,
        app_id: String,
        app_type: String
    ): Observable<Any>{
        // Here the service call takes question_ids before chapter_id, the reverse of this method's
        // parameter order. Both are Strings, so a mismatch still compiles and sends each value in
        // the other's place. Keep the positional order in step with TiKuLineService.
        return mService.clearTCRealAnswer(sheet_id, question_ids, chapter_id, user_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取真题
     * @param sheet_id String
     * @param chapter_id String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<TiKuOnlineAnswerCardBean?>
     */
    fun getTCRealQuestions(
        sheet_id: String,
        chapter_id: String,
        user_id: String,
        app_id: String,
        app_type: String
    ): Observable<TiKuOnlineAnswerCardBean?>{
        return mService.getTCRealQuestions(sheet_id,chapter_id, user_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 免费解锁商品
     * @param goods_id String
     * @param unlock_type String? 2传值，差额购买传1免费购买
     * @param app_id String
     * @param app_type String
     * @return Observable<Any>
     */
    fun unlockFreeGood(
        goods_id: String,
        unlock_type: String?,
        app_id: String,
        app_type: String
    ): Observable<Any>{
        // unlock_type is nullable and forwarded unchanged; the values it may take are listed in
        // this method's comment.
        return mService.unlockFreeGood(goods_id, unlock_type, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 免费解锁图片或者视频
     * @param media_version_id String
     * @param type String
     * @param tab_key String?
     * @param app_id String
     * @param app_type String
     * @return Observable<Any>
     */
    fun unlockQuestionMedia(
        media_version_id: String,
        type: String,
        tab_key: String?,
        app_id: String,
        app_type: String
    ): Observable<Any>{
        // tab_key is the only nullable argument here and is passed through as given.
        return mService.unlockQuestionMedia(media_version_id, type,tab_key, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    //-----------------------------------线下题库------------------------------------------------------
    /**
     * 获取城市列表
     * @return Observable<BaseListObjectDto<Province>>
     */
    fun getCityData():Observable<BaseListObjectDto<Province>>{
        // Unlike every other method here, this result is not passed through WebManager.flatResult.
        // The caller receives the whole BaseListObjectDto<Province> and must handle it directly.
        // Adding flatResult here would change the emitted type and break callers that expect the
        // wrapper.
        return mService.getCityData()
    }

    /**
     * 获取抽题相关信息
     * @return Observable<TiKuRandomBean>
     */
    fun getRandomInfo(app_id:String,app_type:String,book_id:String? = null):Observable<TiKuRandomBean>{
        // book_id defaults to null, so callers may leave it out. The null is forwarded to the
        // service unchanged.
        return mService.getRandomInfo(app_id, app_type,book_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取随机抽题提醒
     * @param book_id String?
     * @param tab_key String?
     * @param years String?
     * @param chapter_ids String?
     * @param question_type String?
     * @param type String?
     * @param is_chop String?
     * @param app_id String
     * @param app_type String
     * @return Observable<RandomProQNumBean>
     */
    fun getRandomProQNum(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?, type: String?, is_chop: String?,app_id:String,app_type:String):Observable<RandomProQNumBean>{
        // The nullable filters go to the service as they are, with null left for the service to
        // handle. app_id and app_type are required.
        return mService.getRandomProQNum(book_id, tab_key, years, chapter_ids, question_type, type,is_chop,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }
}
