/*
 * Adapts ForumService calls for forum circles, comments, search, city lists and recruitment
 * notices into RxJava Observables. Every method forwards its arguments to the matching service
 * call and passes each emitted response through WebManager.flatResult inside flatMap. The declared
 * return type is whatever that call yields. The class keeps no state of its own. Beyond
 * forwarding, it only adds the night-mode flag that the two search methods read from
 * NightModeUtil.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.forum.AnnouncementDetailsBean
import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumConfigBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementListBean
import com.lorlezo.lib_model.bean.forum.RecruitOccupationListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.ForumService
import com.lorlezo.lib_model.util.NightModeUtil
import io.reactivex.Observable

/**
 * Takes the service through its constructor and never replaces it, so every request here goes
 * through that one instance.
 */
class ForumModel(private val mService: ForumService) {

    /**
     * Both the app id and the type are nullable and are forwarded unchanged, null included.
     */
    fun getForumConfig(app_id:String?,app_type:String?)
            : Observable<ForumConfigBean> {
        return mService.getForumConfig(app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Returns the child tabs under category_parent_id as a list, keyed by the same app id and type
     * pair as the config call.
     */
    fun getForumChildTab(category_parent_id:String?,app_id:String?,app_type:String?): Observable<List<ForumChildTabBean>> {
        return mService.getForumChildTab(category_parent_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * page and pagesize are non-null Ints, so the caller must supply both. Every filter, bigUserId
     * included, may be null.
     */
    fun getForumItemList(category_parent_id: String?,category_id: String?,
                     circle_type: String?,bigUserId:String?,page:Int,pagesize:Int): Observable<List<ForumItemDetailBean>> {
        return mService.getForumItemList(category_parent_id,category_id,circle_type,bigUserId,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Submits free-text content for a parent category. The response is typed Any, so nothing in it
     * is read here.
     */
    fun addChoiceCategoryList(content:String?,category_parent_id:String?)
            : Observable<Any> {
        return mService.addChoiceCategoryList(content,category_parent_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The model name differs from the service method: this calls forumCircleDel with the circle
     * id.
     */
    fun deleteForumCircle(circle_id:String?): Observable<Any> {
        return mService.forumCircleDel(circle_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * No counting happens here. The digg_count sent is exactly the string the caller passes.
     */
    fun editCommentDiggCount(circle_id:String?,comment_id:String?,digg_count:String?,
                             app_id:String?,app_type:String?): Observable<Any> {
        return mService.editCommentDiggCount(circle_id,comment_id,digg_count,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * comment_id, content and img_url may be null, but app_id and app_type are non-null here,
     * unlike in most other methods.
     */
    fun addForumComment(circle_id:String?,comment_id:String?,content:String?,
                        img_url:String?,app_id:String,app_type:String): Observable<Any> {
        return mService.addForumComment(circle_id,comment_id,content,img_url,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same parameters as addForumComment but is routed to editForumComment.
     */
    fun editForumComment(circle_id:String?,comment_id:String?,content:String?,
                         img_url:String?,app_id:String,app_type:String): Observable<Any> {
        return mService.editForumComment(circle_id,comment_id,content,img_url,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Forwards to collForumComment. Here too, app_id and app_type are required to be non-null.
     */
    fun collForumComment(circle_id:String?,comment_id:String?,app_id:String,app_type:String): Observable<Any> {
        return mService.collForumComment(circle_id,comment_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Every parameter is non-null here, so a hot-search request always carries a parent category,
     * app id and type.
     */
    fun getCircleHotSearch(category_parent_id:String,app_id:String,app_type:String)
            : Observable<List<CircleSearchHotBean>> {
        return mService.getCircleHotSearch(category_parent_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCircleSearchList(category_parent_id:String?,category_id:String?,
                            keywords:String?,big_user_id:String?,page:Int,pagesize:Int)
            : Observable<List<ForumItemDetailBean>> {
        // Inserts a night-mode flag between big_user_id and page: "1" when
        // NightModeUtil.isNightMode() is true, otherwise "0". The flag is read when this method
        // runs, so an Observable created before a theme switch still carries the old flag.
        return mService.getCircleSearchList(category_parent_id,category_id,keywords,big_user_id,
                if (NightModeUtil.isNightMode()) "1" else "0", page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    fun getCircleSearchCommentList(category_parent_id:String?,category_id:String?,
                            keywords:String?,big_user_id:String?,page:Int,pagesize:Int)
            : Observable<List<ForumCommentBean>> {
        // Searches comments instead of circles, using the same arguments and the same night-mode
        // flag rule as getCircleSearchList.
        return mService.getCircleSearchCommentList(category_parent_id,category_id,keywords,big_user_id,
                if (NightModeUtil.isNightMode()) "1" else "0", page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    fun editForumCircle(category_parent_id:String?,category_id:String?,
                        circle_id:String?,title:String?,content:String?,img_url:String?) : Observable<Any> {
        // Sends category, title, content and image for a circle. No app id or type is sent, unlike
        // the comment calls.
        return mService.editForumCircle(category_parent_id,category_id,circle_id,title,content,img_url)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getCityList() : Observable<List<Province>> {
        // Takes no arguments and emits the provinces as a list.
        return mService.getCityList().flatMap { WebManager.flatResult(it) }
    }

    /**
     * page is a String here, while pageSize is an Int that defaults to 20, so callers may omit it.
     * keyworks is passed exactly as named.
     */
    fun getRecruitNoticeList(citycode:String?,enroll_status:String?,hospital_id:String?,
                             is_coll:String?,keyworks:String?,page:String?,pageSize:Int = 20)
            : Observable<RecruitAnnouncementListBean> {
        return mService.getRecruitNoticeList(citycode,enroll_status,hospital_id, is_coll,keyworks,page,pageSize)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Uses the same filters and the same pageSize default of 20 as getRecruitNoticeList, plus
     * notice_id, which is sent second after citycode.
     */
    fun getRecruitStationList(citycode:String?,notice_id:String?,enroll_status:String?,hospital_id:String?,
                             is_coll:String?,keyworks:String?,page:String?,pageSize:Int = 20)
            : Observable<RecruitOccupationListBean> {
        return mService.getRecruitStationList(citycode,notice_id,enroll_status,hospital_id, is_coll,keyworks,
            page,pageSize).flatMap { WebManager.flatResult(it) }
    }

    fun jobColl(coll_id:String?,coll_type:String?) : Observable<Any> {
        // Sends coll_id and coll_type, either of which may be null, and ignores the Any-typed
        // result.
        return mService.jobColl(coll_id,coll_type).flatMap { WebManager.flatResult(it) }
    }

    fun getNoticeInfo(notice_id:String) : Observable<AnnouncementDetailsBean> {
        // notice_id is non-null, so a details request cannot be made without an id.
        return mService.getNoticeInfo(notice_id).flatMap { WebManager.flatResult(it) }
    }

    fun getStationInfo(station_id:String) : Observable<Any> {
        // Unlike getNoticeInfo, the station result is typed Any, so callers must cast or parse it
        // themselves.
        return mService.getStationInfo(station_id).flatMap { WebManager.flatResult(it) }
    }

}
