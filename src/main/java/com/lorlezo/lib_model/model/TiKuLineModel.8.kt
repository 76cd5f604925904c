package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

class TiKuLineModel {
    private val mService = WebManager.getService(TiKuLineService::class.java)
    /**
     * 给论坛圈子点赞
     */
    fun forumCircleDigg(circle_id:String?):Observable<Any>{
        return mService.forumCircleDigg(circle_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 给论坛圈子收藏
     */
    fun forumCircleColl(circle_id:String):Observable<Any>{
        return mService.forumCircleColl(circle_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 论坛的举报标签
     */
    fun getForumReportTag():Observable<OnLineReportBean>{
        return mService.getForumReportTag().flatMap { WebManager.flatResult(it) }
    }
    /**
     * 举报论坛的内容
     */
    fun reportForumContent(comment_id:String?,circle_id:String?,tags_id:String?,tags_content:String?):Observable<Any>{
        return mService.reportForumContent(comment_id,circle_id,tags_id,tags_content)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 免费论坛的活动详情
     */
    fun getForumCircleDetail(circle_id:String?,app_id:String?,app_type:String?): Observable<ForumItemDetailBean> {
        return mService.getForumCircleDetail(circle_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 话题详情
     */
    fun getTopicDetails(topic_id:String?): Observable<ForumItemDetailBean> {
        return mService.getTopicDetails(topic_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 根据反馈的id 获取反馈详情结果和聊天信息
     */
    fun getFeedbackInfo(feedback_id:String?,app_id:String,app_type:String): Observable<MessageInfoBean> {
        return mService.getFeedbackInfo(feedback_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 解锁初试
     */
    fun unlockChuShi(config_id:String?,app_id:String?,app_type:String?): Observable<Any> {
        return mService.unlockChuShi(config_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取兑换信息
     */
    fun getConvertData(): Observable<MutableList<ConvertItemBean>> {
        return mService.getConvertData(1,Int.MAX_VALUE).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 提交兑换码
     */
    fun commitConvertCode(code:String?):Observable<String>{
        return mService.commitConvertCode(code).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 注销账号，手机号经 AES 加密后提交
     */
    fun cancelAccount(mob:String,registration_id:String):Observable<Any>{
        val encryptAES2Base64 = EncryptUtils.encryptAES2Base64(
            mob.toByteArray(Charsets.UTF_8),
            "PLACEHOLDER_KEY_".toByteArray(Charsets.UTF_8),
            "AES/CBC/PKCS5Padding",
            "PLACEHOLDER_KEY_".toByteArray(Charsets.UTF_8))
        return mService.cancelAccount(String(encryptAES2Base64, Charsets.UTF_8),registration_id)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 错题本广告位
     */
    fun getWrongAd(): Observable<WrongBannerBean> {
        return mService.getWrongAd("3").flatMap { WebManager.flatResult(it) }
    }

    /**
     * 评论广告
     */
    fun getCommentAd(tab_key:String?,chapter_id:String?,big_user_id:String?,app_id:String?,app_type:String?): Observable<MutableList<WrongCommentAdBean>> {
        return mService.getCommentAd("2",tab_key,chapter_id,big_user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取订单标签
     */
    fun getOrderTab(): Observable<MutableList<OrderTabBean>> {
        return mService.getOrderTab().flatMap { WebManager.flatResult(it) }
    }
    /***********************************人机对战开始****************************************/
    /**
     * 获取人机对战一级菜单
     */
    fun getManMachinePapersList(user_id:String,app_id:String,app_type:String): Observable<MutableList<SheetInfoNewBean>> {
        return mService.getManMachinePapersList(user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取人机对战二级菜单
     */
    fun getManMachinePapersChildList(cate_id:String,user_id:String,app_id:String,app_type:String): Observable<MutableList<SheetInfoNewBean>> {
        return mService.getManMachinePapersChildList(cate_id,user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 开始考试
     */
    fun getManMachineQuestions(sheet_id:String?,app_id:String,app_type:String): Observable<MutableList<OnlineQuestionBean>> {
        return mService.getManMachineQuestions(sheet_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 人机对战复盘
     */
    fun getMachineReview(app_id:String,app_type:String): Observable<MutableList<MachineReviewBean>> {
        return mService.getMachineReview(app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /***********************************人机对战结束****************************************/
    /**
     * 获取商品可用优惠券
     */
    fun getShareGoodsCoupon(goods_id:String,app_id:String,app_type:String):Observable<MutableList<CouponItemBean>>{
        return mService.getShareGoodsCoupon(goods_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取教材列表
     */
    fun getBookList(is_all:String,app_id:String,app_type:String):Observable<MutableList<ItemBookBean>>{
        return mService.getBookList(is_all,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取教材详情
     */
    fun getBookInfo(app_id:String,app_type:String,user_id:String,book_id:String):Observable<BookDetailsBean>{
        return mService.getBookInfo(app_id,app_type,user_id,book_id).flatMap {
            WebManager.flatResult(it)
        }
    }
    /**
     * 获取教材下面的目录
     */
    fun getBookChapter(app_id:String,app_type:String,user_id:String,book_id:String,chapter_type:String,year:String="",is_vod:String="",is_case_vod:String="",is_high:String="",max_min_year:String?=null,is_chop:String?=null,wrong_count:String?=null,question_type:String?=null,q_type:String?=null): Observable<MutableList<BookChapterBean>> {
        return mService.getBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,max_min_year,is_chop,wrong_count,question_type,q_type).flatMap {
            WebManager.flatResult(it)
        }
    }
    /**
     * 获取导出用的教材目录
     */
    fun getExportBookChapter(app_id:String,app_type:String,user_id:String,book_id:String,chapter_type:String,year:String="",is_vod:String="",is_case_vod:String="",is_high:String="",max_min_year:String?=null): Observable<MutableList<OnLineChapterBean>> {
        return mService.getExportBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,max_min_year).flatMap {
            WebManager.flatResult(it)
        }
    }
}
