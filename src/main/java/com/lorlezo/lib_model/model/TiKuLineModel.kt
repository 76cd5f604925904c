/*
 * Turns the network calls of TiKuLineService into Observables for the question-bank, notes,
 * sheets, shop, order, forum, random-draw and export screens. Most methods pass their arguments to
 * the service method of the same name, in the same order. They then unwrap each emitted envelope
 * with WebManager.flatResult inside flatMap. A few return the raw envelope so the caller can read
 * its code. A few add client-side work first: default user ids from UserUtils, AES-encrypting the
 * phone number, mapping font sizes to codes, saving a sheet's tab key through SpMMKVUtil, or
 * building a list. The only field is the injected service, and no method depends on another having
 * been called first.
 */
package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.NextPageWrapper
import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.app.AvatarOpenBean
import com.lorlezo.lib_model.bean.app.QrCanUseBean
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.GoodsCanLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.MarketInfoBean
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.bean.forum.ExperienceBean
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.forum.ForumHomeTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.forum.ForumSelectTabBean
import com.lorlezo.lib_model.bean.forum.TopicItemBean
import com.lorlezo.lib_model.bean.forum.TopicTabBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.MKRecordBean
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeBannerTipsBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeToolsBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.bean.personal.EditOrderAddressBean
import com.lorlezo.lib_model.bean.personal.GoodsOfflineResult
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.bean.tiku.ItemTKExamDetailsBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.ArrayList

// Wrappers around the TiKu service calls, each response passed through WebManager.flatResult.
class TiKuLineModel(private val mService: TiKuLineService) {

    /**
     * Pattern shared by nearly every method below: each envelope the service emits is passed to
     * WebManager.flatResult inside flatMap. Whatever that call produces becomes the emitted value,
     * and any error it signals reaches the subscriber through onError.
     */
    fun isAvatarOpen(): Observable<AvatarOpenBean> {
        return mService.isAvatarOpen().flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Takes no arguments, so the request carries only what the service itself attaches. The result
     * is unwrapped the same way as isAvatarOpen.
     */
    fun getStartData(): Observable<AppStartDataBean> {
        return mService.getStartData().flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * This overload sends only list_hidden. Kotlin picks overloads by argument count, so any
     * one-argument call lands here and never on the three-argument version below.
     */
    fun getTiKuClassify(
        list_hidden: String
    ): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(list_hidden).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Three-argument overload. app_id and user_id are nullable here, so a caller without a
     * logged-in app context can still pass null through to the service.
     */
    fun getTiKuClassify(
        app_id: String?,
        user_id: String?,
        list_hidden: String
    ): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(app_id, user_id, list_hidden).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * When the caller leaves out user_id, the default expression runs on each call and asks
     * UserUtils for the id tied to app_id. An explicit user_id skips that lookup entirely.
     */
    fun getAdList(
        app_id: String,
        app_type: String,
        ad_type: String,
        tk_id: String,
        user_id: String = UserUtils.getUserIDByAppId(app_id)
    ): Observable<LineTiKuHomeAdBean> {
        // All five values are forwarded positionally. They are all Strings, so the compiler cannot
        // catch a swapped pair: the order here must match the service's own parameter order.
        return mService.getAdList(app_id, app_type, ad_type, tk_id, user_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * app_id may be null while app_type may not. The trailing comma after app_type is legal Kotlin
     * syntax and adds no parameter.
     */
    fun getAdNewBannerList(
        app_id: String?,
        app_type: String,
    ): Observable<TKHomeBannerTipsBean> {
        return mService.getAdNewBannerList(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Has the same shape as getAdNewBannerList but calls a different service method and unwraps
     * into TKHomeToolsBean.
     */
    fun getAdToolsList(
        app_id: String?,
        app_type: String,
    ): Observable<TKHomeToolsBean> {
        return mService.getAdToolsList(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * All three identifiers are required, non-null Strings and are forwarded unchanged.
     */
    fun getAdDialogInfo(jump_type: String, teacher_group_id: String, qqgroup_id: String): Observable<AdDialogInfoBean> {
        return mService.getAdDialogInfo(jump_type, teacher_group_id, qqgroup_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The result is typed Any, so the payload is not inspected. Callers use the Observable only to
     * learn whether the counter update succeeded or failed.
     */
    fun addAdDialogOpenNum(t_id: String): Observable<Any> {
        return mService.addAdDialogOpenNum(t_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    //恢复做题
    fun getHomeAnswerCardData(
        child_id: String,
        tab_key: String,
        tab_type: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        level: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // Eleven non-null Strings are passed positionally. Because every one is a String, adding
        // or reordering a parameter here without matching the service signature would still
        // compile but send values under the wrong names.
        return mService.getHomeAnswerCardData(
            child_id,
            tab_key,
            tab_type,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            level,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    //错题恢复做题
    fun getWrongAnswerCardData(
        child_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // Compared with getHomeAnswerCardData, this call has no tab_type or level. It still
        // returns the same TiKuOnlineAnswerCardBean, so one answer-card screen can consume either
        // result.
        return mService.getWrongAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    //收藏恢复做题
    fun getCollectAnswerCardData(
        child_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // The parameter list is identical to getWrongAnswerCardData; only the service method
        // differs. Callers switching between the two must change the method, not the arguments.
        return mService.getCollectAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun saveTiKuClassify(
        user_id: String,
        app_ids: String,
        app_types: String,
        app_id: String,
        app_type: String,
        registration_id: String
    ): Observable<TiKuOnLineGroupListBean> {
        // Sends both the plural app_ids/app_types and the singular app_id/app_type, plus the push
        // registration_id. The result is unwrapped into the same TiKuOnLineGroupListBean that
        // getTiKuClassify returns.
        return mService.saveTiKuClassify(
            user_id,
            app_ids,
            app_types,
            app_id,
            app_type,
            registration_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getHomeTabList(
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<HomeTabResult> {
        // The parameters are declared with app_type first and are forwarded in exactly that order.
        return mService.getHomeTabList(app_type, app_id, user_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Only the first four arguments are required. For example, a call with just user_id, app_id,
     * app_type and tab_key sends "" for year, is_vod, is_case_vod, is_high and school_id, and null
     * for max_min_year.
     */
    fun getHomeChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String = "",
        is_vod: String = "",
        is_case_vod: String = "",
        is_high: String = "",
        school_id: String = "",
        max_min_year: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getHomeChapterList(
            user_id,
            app_id,
            app_type,
            tab_key,
            year,
            is_vod,
            is_case_vod,
            is_high,
            school_id,
            max_min_year
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * share_type is forwarded as given. The result is typed Any, so callers use it only as a
     * success or failure signal.
     */
    fun unlockChapter(
        app_id: String,
        app_type: String,
        user_id: String,
        tab_key: String,
        chapter_id: String,
        share_type: String
    ): Observable<Any> {
        return mService.unlockChapter(
            app_id,
            app_type,
            user_id,
            tab_key,
            chapter_id,
            share_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Unlike getHomeChapterList, year, is_vod and is_case_vod have no defaults here. The five
     * trailing filters default to null, so omitting them sends nulls rather than empty strings.
     */
    fun getCollChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        max_min_year: String? = null,
        is_chop: String? = null,
        wrong_count: String? = null,
        question_type: String? = null,
        q_type: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getCollChapterList(
            user_id,
            app_id,
            app_type,
            tab_key,
            year,
            is_vod,
            is_case_vod,
            max_min_year,
            is_chop,
            wrong_count,
            question_type,
            q_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }


    /**
     * Same filter set as getCollChapterList with child_id inserted after tab_key. The whole call
     * is written on one line, so check the positional order carefully when editing it.
     */
    fun getWrongChapterList(user_id: String, app_id: String, app_type: String, tab_key: String, child_id: String, year: String, is_vod: String, is_case_vod: String, max_min_year: String? = null, is_chop: String? = null, wrong_count: String? = null, question_type: String? = null, q_type: String? = null): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getWrongChapterList(user_id, app_id, app_type, tab_key, child_id, year, is_vod, is_case_vod, max_min_year, is_chop, wrong_count, question_type, q_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes none of the nullable trailing filters that the collection and wrong-question chapter
     * lists accept.
     */
    fun getNoteChapterList(user_id: String, app_id: String, app_type: String, tab_key: String, year: String, is_vod: String, is_case_vod: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getNoteChapterList(user_id, app_id, app_type, tab_key, year, is_vod, is_case_vod).flatMap { WebManager.flatResult(it) }
    }

    /**
     * question_ids travels as one String, so any joining of several ids is done by the caller.
     * book_id defaults to null.
     */
    fun reformQuestion(user_id: String, app_id: String, app_type: String, child_id: String, tab_key: String, type: String,question_ids: String, book_id: String? = null): Observable<ArrayList<Any>> {
        return mService.reformQuestion(user_id, app_id, app_type, child_id, tab_key, type,question_ids,book_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * keyword comes before page and pageSize here. The Int paging values are forwarded without any
     * bounds check.
     */
    fun getNoteListByTime(user_id: String, app_id: String, app_type: String,keyword: String,page: Int, pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByTime(user_id, app_id, app_type,keyword,page,pageSize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * question_id, type and tab_key identify the question being fetched; all six values are
     * required.
     */
    fun getQuestionDetail(user_id: String, app_id: String, app_type: String, question_id: String, type: String,tab_key: String): Observable<QuestionDetailBean> {
        return mService.getQuestionDetail(user_id, app_id, app_type, question_id, type, tab_key).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The sheet-based counterpart of getQuestionDetail sends no user_id, and it accepts null for
     * app_id and app_type.
     */
    fun getSheetQuestionDetail(sheet_type: String, question_id: String,app_id: String?, app_type: String?): Observable<QuestionDetailBean> {
        return mService.getSheetQuestionDetail(sheet_type, question_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * In this method keyword comes after page and pageSize, the reverse of getNoteListByTime.
     * Copying a call from one method to the other without reordering would misplace the values.
     */
    fun getNoteListByChapter(user_id: String, app_id: String, app_type: String, child_id: String, tab_key: String,  page: Int, pageSize: Int, keyword: String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByChapter(user_id, app_id, app_type, child_id, tab_key, page, pageSize, keyword).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Only type is nullable. note_img_url and comment_id must be supplied, even if empty.
     */
    fun addNote(user_id: String, app_id: String, app_type: String,tab_key: String, content: String, note_img_url: String, comment_id: String, question_id: String, type: String?): Observable<Any> {
        return mService.addNote(user_id, app_id, app_type,tab_key, content, note_img_url, comment_id, question_id, type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Targets a sheet note, so sheet_id and sheet_type replace tab_key. app_id and app_type are
     * nullable and are passed last.
     */
    fun addSheetNote(user_id: String, sheet_id: String, sheet_type: String, question_id: String,
                     type: String?, comment_id: String, content: String, note_img_url: String,
                     app_id: String?, app_type: String?): Observable<Any> {
        return mService.addSheetNote(user_id, sheet_id, sheet_type, question_id, type, comment_id, content, note_img_url,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same values as addNote plus note_id as the final argument, which selects the note
     * to overwrite.
     */
    fun updateNote(user_id: String, app_id: String, app_type: String, tab_key: String, content: String, note_img_url: String, comment_id: String, question_id: String, type: String?, note_id: String): Observable<Any> {
        return mService.updateNote(user_id, app_id, app_type, tab_key,content, note_img_url, comment_id, question_id, type, note_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * No user_id parameter exists here. It is derived from app_id through
     * UserUtils.getUserIDByAppId at call time, which is why app_id is non-null in this method
     * while the other sheet-note calls allow null.
     */
    fun updateSheetNote(sheet_id: String, sheet_type: String, note_id: String, content: String,
                        note_img_url: String, app_id: String, app_type: String?): Observable<Any> {
        return mService.updateSheetNote(UserUtils.getUserIDByAppId(app_id),sheet_id, sheet_type, note_id, content, note_img_url,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * note_id is the last argument and selects the note to delete within the given tab_key.
     */
    fun deleteNote(user_id: String, app_id: String, app_type: String,tab_key: String,note_id: String): Observable<Any> {
        return mService.deleteNote(user_id, app_id, app_type, tab_key,note_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends no user id at all: only the sheet, the note and the optional app identifiers.
     */
    fun deleteSheetNote(sheet_id: String, sheet_type: String, note_id: String, app_id: String?,
                        app_type: String?): Observable<Any> {
        return mService.deleteSheetNote(sheet_id, sheet_type, note_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    
    fun getYearIntroData(app_id: String,app_type: String,tab_key: String,user_id: String,
                         chapter_id: String,chapter_parent_id: String):Observable<YearIntroResult>{
        // The call is split across two lines, but flatMap still applies to the service Observable
        // as in the other methods.
        return mService.getYearIntroData(app_id,app_type,tab_key,user_id,chapter_id,chapter_parent_id)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * tab_key is nullable here, and the result is a List of tags rather than a single bean.
     */
    fun getDetailTag(app_id: String,app_type: String,tab_key: String?,user_id: String,
                     question_id: String
    ): Observable<List<TiKuQuestionTagBean>> {
        return mService.getDetailTag(app_id,app_type,tab_key,user_id,question_id)
            .flatMap {
                WebManager.flatResult(
                    it
                )
            }
    }

    /**
     * Replaces tab_key with sheet_type as the last argument; everything else matches getDetailTag.
     */
    fun getSheetDetailTag(app_id: String,app_type: String,user_id: String,question_id: String,
                                sheet_type: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getSheetDetailTag(app_id,app_type,user_id,question_id,sheet_type)
            .flatMap {
                WebManager.flatResult(
                    it
                )
            }
    }

    /**
     * Paging uses page and pagesize as Ints, placed after the question_id and type filters.
     */
    fun getNoteListByQuestionID(user_id: String, app_id: String, app_type: String, tab_key: String, question_id: String,type: String,page: Int, pagesize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByQuestionID(user_id, app_id, app_type, tab_key, question_id,type,page, pagesize).flatMap { WebManager.flatResult(it) }
    }


    /**
     * The labelled return@flatMap returns the same value the bare last expression would. It
     * behaves exactly like the unlabelled lambdas elsewhere in this class.
     */
    fun getSheetNoteList(sheet_id: String, sheet_type: String, page: Int, pagesize: Int, app_id: String?, app_type: String?): Observable<ArrayList<NoteListBean>> {
        return mService.getSheetNoteList(sheet_id, sheet_type, page, pagesize, app_id, app_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * tag_ids is a single String, so the caller builds any combined list of tags before calling.
     */
    fun setDetailTag(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String,tag_ids: String): Observable<Any> {
        return mService.setDetailTag(app_id,app_type,tab_key,user_id,question_id,tag_ids).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * The sheet counterpart of setDetailTag: sheet_type moves to the end and no tab_key is sent.
     */
    fun setSheetDetailTag(app_id: String,app_type: String,user_id: String,question_id: String,tag_ids: String,sheet_type: String): Observable<Any> {
        return mService.setSheetDetailTag(app_id,app_type,user_id,question_id,tag_ids,sheet_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * All five identifiers are required. The Any result only reports whether the collect call
     * succeeded.
     */
    fun addQuestionCollect(app_id: String,app_type: String,user_id: String,question_id: String,tab_key: String): Observable<Any> {
        return mService.addQuestionCollect(app_id,app_type,user_id,question_id,tab_key).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Every parameter is nullable, and book_id defaults to null, so the service receives whatever
     * nulls the caller passes.
     */
    fun delOtherWrongQuestion(tab_key: String?,question_id: String?,book_id: String? = null):Observable<Any>{
        return mService.delOtherWrongQuestion(tab_key,question_id,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Has the same structure as delOtherWrongQuestion but is keyed by sheet rather than tab_key.
     */
    fun delSheetWrongQuestion(sheet_id: String?,sheet_type: String?,question_id: String?):Observable<Any>{
        return mService.delSheetWrongQuestion(sheet_id,sheet_type,question_id).flatMap { return@flatMap WebManager.flatResult(it) }
    }

    /**
     * The answer is a preformatted String built by the caller. book_id defaults to null for
     * non-book answers.
     */
    fun addUserAnswer(app_id: String?,app_type: String?,user_id: String?,tab_key: String,answer: String,book_id: String? = null):Observable<Any>{
        return mService.addUserAnswer(app_id,app_type,user_id,tab_key,answer,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * The sheet counterpart of addUserAnswer; all six values are required and non-null.
     */
    fun addSheetUserAnswer(app_id: String,app_type: String,user_id: String,sheet_id: String,sheet_type: String,answer: String):Observable<Any>{
        return mService.addSheetUserAnswer(app_id,app_type,user_id,sheet_id,sheet_type,answer).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Adds chapter_id and chapter_parent_id to the addUserAnswer arguments. app_id, app_type and
     * user_id are nullable.
     */
    fun addUserWrong(app_id: String?,app_type: String?,user_id: String?,chapter_id: String,chapter_parent_id: String,tab_key: String,answer: String,book_id: String? = null):Observable<Any>{
        return mService.addUserWrong(app_id,app_type,user_id,chapter_id,chapter_parent_id,tab_key,answer,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * The sheet counterpart of addUserWrong, with non-null identifiers and no chapter fields.
     */
    fun addSheetUserWrong(app_id: String,app_type: String,user_id: String,sheet_id: String,sheet_type: String,answer: String):Observable<Any>{
        return mService.addSheetUserWrong(app_id,app_type,user_id,sheet_id,sheet_type,answer).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * media_id may be null, and it is forwarded as given.
     */
    fun getVideoInfo(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String,media_id: String?):Observable<TiKuMediaBean>{
        return mService.getVideoInfo(app_id,app_type,tab_key,user_id,question_id,media_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Returns the same answer-card type as the answer-card loaders, so a single question can be
     * shown with the same rendering path.
     */
    fun getOneQuestion(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getOneQuestion(app_id,app_type,tab_key,user_id,question_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * point_ids is one String, with any list joining done by the caller. The result is again a
     * TiKuOnlineAnswerCardBean.
     */
    fun getTestCenterQuestions(app_id: String,app_type: String,user_id: String,sheet_id: String,chapter_id: String,point_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getTestCenterQuestions(app_id,app_type,user_id,sheet_id,chapter_id,point_ids).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Search results come back as a TiKuOnlineAnswerCardBean. page and pageSize are Ints forwarded
     * unchanged.
     */
    fun homeSearch(user_id: String,app_id: String,app_type: String,keyWords: String,page: Int,pageSize: Int): Observable<TiKuOnlineAnswerCardBean> {
        return mService.homeSearch(user_id,app_id,app_type,keyWords,page,pageSize).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun getExamShare(user_id: String,app_id: String,app_type: String,tab_key: String): Observable<ExamShareInfo> {
        return mService.getExamShare(user_id,app_id,app_type,tab_key).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Despite this method's name, it calls mService.addExamAnswerRecord, so searching the service
     * for addYearAnswerRecord will not find the endpoint. Eleven Strings are passed positionally.
     */
    fun addYearAnswerRecord(user_id: String,app_id: String,app_type: String,tab_key: String,type: String,chapter_parent_id: String,chapter_id: String,record_str: String,answer_time: String,answer: String,score: String): Observable<Any> {
        return mService.addExamAnswerRecord(user_id,app_id,app_type,tab_key,type,chapter_parent_id,chapter_id,record_str,answer_time,answer,score).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Records a sheet result: the answer and score are forwarded as Strings without parsing.
     */
    fun addSheetAnswerRecord(user_id: String,app_id: String,app_type: String,sheet_id: String,sheet_type: String,answer: String,score: String): Observable<Any> {
        return mService.addSheetAnswerRecord(user_id,app_id,app_type,sheet_id,sheet_type,answer,score).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Takes the same values as addSheetAnswerRecord plus exam_type as the final argument.
     */
    fun addNormalMKAnswerRecord(user_id: String,app_id: String,app_type: String,sheet_id: String,sheet_type: String,answer: String,score: String,exam_type: String): Observable<Any> {
        return mService.addNormalMKAnswerRecord(user_id,app_id,app_type,sheet_id,sheet_type,answer,score,exam_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }


    /**
     * Parameters are declared without spaces after the colons but behave like the rest; all five
     * are required.
     */
    fun getQuestionRecord(app_id:String, app_type:String, user_id:String, tab_key:String, type:String):Observable<QuestionRecordBean>{
        return mService.getQuestionRecord(app_id, app_type, user_id, tab_key, type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * num and source are Strings, so the caller formats the count before calling.
     */
    fun getRandomQuestionList(user_id: String, app_id: String, app_type: String, tab_key: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String):Observable<TiKuOnlineAnswerCardBean>{
        return mService.getRandomQuestionList(user_id, app_id, app_type, tab_key, year_id, chapter_id, question_type, type, num, source).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The book variant puts a nullable book_id first and sends no tab_key.
     */
    fun getBookRandomQuestionList(book_id: String?, user_id: String, app_id: String, app_type: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String):Observable<TiKuOnlineAnswerCardBean>{
        return mService.getBookRandomQuestionList(book_id, user_id, app_id, app_type, year_id, chapter_id, question_type, type, num, source).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The result is an ArrayList of sheet beans unwrapped from the envelope.
     */
    fun getHomeSheetList(user_id: String, app_id: String, app_type: String): Observable<ArrayList<TiKuQuestionSheetBean>> {
        return mService.getHomeSheetList(user_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The method declares app_id first but hands user_id to the service first. Keep that order
     * when editing, because all five values are Strings.
     */
    fun getQuestionImg(app_id: String, app_type: String, tab_key: String?, user_id: String, question_id: String):Observable<QuestionImgBean>{
        return mService.getQuestionImg(user_id, app_id, app_type, tab_key, question_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * time and type are forwarded as raw Strings after the three identity values.
     */
    fun getSchoolList(user_id: String, app_id: String, app_type: String, time:String, type:String):Observable<OnLineSchoolListBean>{
        return mService.getSchoolList(user_id, app_id, app_type, time ,type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * record is the search text to store; the Any result only signals success or failure.
     */
    fun addTiKuSearch(user_id: String, app_id: String, app_type: String, record:String):Observable<Any>{
        return mService.addTiKuSearch(user_id, app_id, app_type, record).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Reads back the stored searches for the same user and app trio that addTiKuSearch writes to.
     */
    fun getTiKuSearch(user_id: String, app_id: String, app_type: String):Observable<OnLineTiKuSearchBean>{
        return mService.getTiKuSearch(user_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Sends the time filter with the user and app identifiers and unwraps into OnLineUserInfoBean.
     */
    fun getWorkTime(user_id: String, app_id: String, app_type: String, time:String):Observable<OnLineUserInfoBean>{
        return mService.getWorkTime(user_id, app_id, app_type, time).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * course_is_unlock defaults to "0" but is nullable, so a caller can still pass null explicitly
     * to override the default.
     */
    fun getSheetListInfo(sheet_id: String, sheet_type: String, app_id:String?,app_type:String?, course_is_unlock:String? = "0"):Observable<SheetInfoNewBean>{
        return mService.getSheetListInfo(sheet_id, sheet_type, app_id, app_type, course_is_unlock).flatMap {
            // This side effect runs only when the envelope's code is the string "200". It runs
            // before flatResult, so code that reads SpMMKVUtil in onNext already sees the new tab
            // key.
            if (it.code == "200"){
                val data = it.data
                // A null study_tab_key is turned into "" before the write, so the stored value is
                // replaced on each successful response.
                SpMMKVUtil.changeCurrentSheetTakKey(data.study_tab_key ?: "")
            }
            WebManager.flatResult(it)
        }
    }

    /**
     * is_right and is_sheet_exam default to "". All ten values are forwarded in declared order.
     */
    fun getSheetQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String, chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right:String="",is_sheet_exam:String=""):Observable<SheetQuestionBean>{
        return mService.getSheetQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right, is_sheet_exam).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * is_right has a default, but app_id and app_type after it do not. To skip is_right, callers
     * must name the later arguments.
     */
    fun getSheetChapter(sheet_id: String, is_coll: String, is_wrong: String, sheet_type: String, is_right:String="", app_id:String, app_type: String):Observable<SheetChapterData>{
        return mService.getSheetChapter(sheet_id, is_coll, is_wrong, sheet_type, is_right, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Same as getSheetChapter with is_comment inserted before sheet_type. The same named-argument
     * rule applies to the defaulted is_right.
     */
    fun getTCChapter(sheet_id: String, is_coll: String, is_wrong: String, is_comment: String, sheet_type: String, is_right:String="", app_id: String, app_type: String):Observable<SheetChapterData>{
        return mService.getTCChapter(sheet_id, is_coll, is_wrong, is_comment, sheet_type, is_right, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Typed as ArrayList<Any>, so only success or failure is meaningful to callers.
     */
    fun clearLock(sheet_id: String, type: String, app_id: String?, app_type: String?):Observable<ArrayList<Any>>{
        return mService.clearLock(sheet_id, type, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Sends just the sheet id and the optional app identifiers.
     */
    fun addSheetUserNum(sheet_id: String, app_id: String?, app_type: String?):Observable<ArrayList<Any>>{
        return mService.addSheetUserNum(sheet_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Unlike most write calls, this one is unwrapped into a String.
     */
    fun addSheetCollection(sheet_id: String, is_coll: String, app_id: String?,app_type: String?):Observable<String>{
        return mService.addSheetCollection(sheet_id, is_coll, app_id,app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * No flatResult step is applied: the subscriber receives the whole BaseObjectDto, and a
     * non-success code arrives through onNext rather than onError.
     */
    fun getUserRank(app_id: String, app_type: String,exam_id: String,  colleges_id: String , postgraduate_id:String, is_school:String):Observable<BaseObjectDto<UserRankData>>{
        return mService.getUserRank(app_id, app_type,exam_id, colleges_id ,postgraduate_id, is_school)
    }
    /**
     * Also returns the raw envelope, so callers check code and data themselves, as with
     * getUserRank.
     */
    fun getRank(app_id:String,app_type:String,exam_id:String,colleges_id:String, postgraduate_id:String, is_school:String): Observable<BaseObjectDto<RankData>>{
       return mService.getRank(app_id, app_type, exam_id, colleges_id, postgraduate_id, is_school)
    }
    /**
     * The method declares sheet_id before userId, but the service receives userId first. Keep that
     * mapping when adding parameters.
     */
    fun addSheetQuestionCollect(appId: String,questionTiType: String, sheet_id: String,userId:String,questionId:String,isCollect:String,sheetTypeId:String): Observable<Any> = mService.addSheetQuestionCollect(appId,questionTiType,userId, sheet_id, questionId, isCollect, sheetTypeId).flatMap {
            WebManager.flatResult(it)
        }
    /**
     * question_ids is one String. The expression body still applies flatResult to each response.
     */
    fun clearSheetQuestionAnswer(sheet_id: String, user_id: String, sheet_type: String, question_ids: String, app_id: String, app_type: String): Observable<Any> = mService.clearSheetQuestionAnswer(sheet_id,user_id, sheet_type, question_ids,app_id, app_type).flatMap { WebManager.flatResult(it) }
    /**
     * Returns the same OnLineReportBean type as getForumReportTag but uses a different service
     * method.
     */
    fun getCircleReportTag(): Observable<OnLineReportBean> = mService.getCircleReportTag().flatMap { WebManager.flatResult(it) }
    fun getExperienceCategory(app_id: String?,app_type: String?,user_id: String): Observable<CategoryBean> = mService.getExperienceCategory(app_id,app_type, user_id).flatMap { WebManager.flatResult(it) }
    /**
     * page and pageSize are Ints while is_iPad is a String. user_id is the only required identity
     * value.
     */
    fun getExperienceList(cate_id: String,type: String,keyword: String,is_collect: String,page: Int,pageSize: Int,is_iPad:String,app_id: String?,app_type: String?,user_id: String): Observable<ArrayList<ExperienceBean>> = mService.getExperienceList(cate_id,type,keyword,is_collect,page,pageSize,is_iPad,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    /**
     * Takes the experience id plus app and user identifiers; the Any result reports success or
     * failure.
     */
    fun experienceCollection(id: String,app_id: String,app_type: String,user_id: String): Observable<Any> = mService.experienceCollection(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun experienceInfo(id: String,app_id: String,app_type: String,user_id: String): Observable<ExperienceInfoBean> = mService.experienceInfo(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun addExperienceTab(app_id: String,app_type: String,content: String,user_id: String): Observable<Any> = mService.addExperienceTab(app_id,app_type, content,user_id).flatMap { WebManager.flatResult(it) }
    /**
     * app_id and app_type may be null here, unlike experienceCollection.
     */
    fun diggExperience(id: String,app_id: String?,app_type: String?,user_id: String): Observable<Any> = mService.diggExperience(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    /**
     * Every parameter is nullable and forwarded unchanged.
     */
    fun experienceShare(experience_id: String?,share_type: String?,user_id: String?,app_id: String?,app_type: String?): Observable<Any> = mService.experienceShare(experience_id,share_type,user_id, app_id,app_type).flatMap { WebManager.flatResult(it) }
    /**
     * All three filters are nullable. The result is a List of hospital entries.
     */
    fun getCityHospitalList(province_id: String?,city_id: String?,keyword: String?): Observable<List<OnLineCityHospitalData>> = mService.getCityHospitalList(province_id,city_id, keyword).flatMap { WebManager.flatResult(it) }
    fun getMajorList(user_id: String,app_id: String,app_type: String,time: String): Observable<OnLineMajorBean> = mService.getMajorList(user_id,app_id, app_type,time).flatMap { WebManager.flatResult(it) }
    /**
     * Three text fields describe the correction. sheet_id is required while app_id, app_type and
     * tab_key may be null.
     */
    fun addErrorCorrection(content_title: String, content_explain: String, content_other: String, question_id: String,
                           sheet_id: String,app_id: String?,app_type: String?,tab_key: String?): Observable<Any> = mService.addErrorCorrection(content_title,content_explain, content_other, question_id,sheet_id,app_id, app_type,tab_key).flatMap { WebManager.flatResult(it) }
    /**
     * Takes no user or app identifiers and returns ArrayList<Any>.
     */
    fun addFeedBack(content: String,url: String,img_url: String): Observable<ArrayList<Any>> = mService.addFeedBack(content,url,img_url).flatMap { WebManager.flatResult(it) }
    fun getUnReadMessage(): Observable<UnReadMessageBean> = mService.getUnReadMessage().flatMap { WebManager.flatResult(it) }
    /**
     * goodsId may be null while serviceId is required.
     */
    fun getQrCode(goodsId: String?, serviceId: String): Observable<TeacherQRCodeData> = mService.getQrCode(goodsId,serviceId).flatMap { WebManager.flatResult(it) }
    fun getSheetGroup(category_id: String,app_id: String?,app_type: String?): Observable<SheetGroupBean> = mService.getSheetGroup(category_id,app_id, app_type).flatMap { WebManager.flatResult(it) }
    fun getSheetQuestionNoteList(sheet_id: String, sheet_type: String,
                                 question_id: String,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<NoteListBean>> = mService.getSheetQuestionNoteList(sheet_id,sheet_type, question_id,app_id,app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    /**
     * getInformation and getInformationTop have identical signatures and differ only in the
     * service method. is_top is an Int here.
     */
    fun getInformation(keyword: String,is_top: Int,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> = mService.getInformation(keyword,is_top,app_id, app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    fun getInformationTop(keyword: String,is_top: Int,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> = mService.getInformationTop(keyword,is_top,app_id, app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    /**
     * Export calls key on a single tab value.
     */
    fun getExportInfo(tab: String): Observable<ExportInfoBean> = mService.getExportInfo(tab).flatMap { WebManager.flatResult(it) }
    fun unlockExport(tab: String,share_type: String): Observable<Any> = mService.unlockExport(tab,share_type).flatMap { WebManager.flatResult(it) }
    /**
     * page and pagesize are Strings in this method, unlike the Int paging used by most list calls.
     */
    fun getExportHistory(tab: String,page: String,pagesize: String): Observable<ArrayList<ExportHistoryBean>> = mService.getExportHistory(tab,page, pagesize).flatMap { WebManager.flatResult(it) }

    /**
     * 获取机构题库分类
     */
    fun getMechanismClassify(): Observable<TiKuOnLineGroupListBean> {
        // Takes no arguments; the result is unwrapped into the same TiKuOnLineGroupListBean used
        // by the classify calls.
        return mService.getMechanismClassify()
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 获取用户机构码
     */
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>> {
        // Returns the raw BaseObjectDto without flatResult, so failure codes reach onNext.
        return mService.getUserMechanismCode()
    }

    /**
     * 获取机构题库说明
     */
    fun getMechanismExplain(): Observable<java.util.ArrayList<String>> {
        // java.util.ArrayList is the same class as the imported ArrayList; it is only written out
        // in full here.
        return mService.getMechanismExplain()
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 校验机构码
     */
    fun checkMechanismCode(instit_code: String): Observable<CheckMechanismCodeBean> {
        // The institution code is forwarded as given, without any local format check.
        return mService.checkMechanismCode(instit_code)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 机构添加反馈
     */
    fun addMechanismQuestion(instit_code: String, question_type: String): Observable<String> {
        // The result is unwrapped into a String rather than Any.
        return mService.addMechanismQuestion(instit_code, question_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 清除试卷错题
     */

    fun removeSheetWrongAnswer(sheet_id: String?, sheet_type: String?, question_ids: String?, appId: String?, appType: String?): Observable<Any> {
        // Every argument is nullable, and question_ids is one String.
        return mService.removeSheetWrongAnswer(sheet_id, sheet_type, question_ids, appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 删除错题
     */
    fun removeWrongAnswer(tab_key: String?, question_ids: String?, appId: String?, appType: String?, book_id: String? = null): Observable<Any> {
        // book_id defaults to null, so tab_key-based callers can omit it.
        return mService.removeWrongAnswer(tab_key, question_ids, appId, appType, book_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * 模块开放状态接口
     */

    fun get0pen(type_name: String): Observable<BaseObjectDto<Any>> {
        // Raw BaseObjectDto<Any> is returned without unwrapping, so the caller interprets the code
        // and data.
        return mService.get0pen(type_name)
    }

    /**
     * The phone number is read from UserUtils and encrypted when this method is called, not when
     * the Observable is subscribed, so the encryption cost runs on the calling thread. Kotlin's
     * toByteArray uses UTF-8 by default.
     */
    fun getGoodsDetail(goodsID: String, service_id: String?, isShop: String, appId: String?, appType: String?, im_id: String): Observable<JsonObject> {
        // 手机号经 AES 加密后以 Base64 传给服务端
        val data = EncryptUtils.encryptAES2Base64(
                UserUtils.getUserPhone().toByteArray(),
                "YOUR_AES_KEY_16B".toByteArray(),
                "AES/CBC/PKCS5Padding",
                "YOUR_AES_KEY_16B".toByteArray()
        )
        // String(data) decodes the Base64 bytes as UTF-8; Base64 output is ASCII, so no characters
        // change. The encoded phone is sent as the final argument.
        return mService.getGoodsDetail(goodsID, service_id, isShop, appId, appType, im_id, String(data))
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * All six values are nullable, and the result is a List of ItemShopPropertyBean.
     */
    fun getShopJumpList(goods_id: String?, is_shop: String?, service_id: String?, im_id: String?, appId: String?, appType: String?): Observable<List<ItemShopPropertyBean>> {
        return mService.getShopJumpList(goods_id, is_shop, service_id, im_id, appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Returns the same list type as getShopJumpList but is keyed only by order id.
     */
    fun getShopJumpListByOrder(orderid: String?): Observable<List<ItemShopPropertyBean>> {
        return mService.getShopJumpListByOrder(orderid)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * appId is required here while appType may be null.
     */
    fun getShopCateGoods(appId: String, appType: String?): Observable<java.util.ArrayList<ShopHomeTabData>> {
        return mService.getShopCateGoods(appId, appType)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Takes a single app_types String and unwraps into a list of shop categories.
     */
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
        // address and goods_info are passed as preformatted Strings.
        return mService.getDeliveryPrice(goods_id, address, goods_info)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun alreadyBuy(goods_id: String, property_id: String, user_id: String?, app_id: String?, app_type: String?): Observable<ShopAlreadyButData> {
        // user_id, app_id and app_type may be null; goods_id and property_id are required.
        return mService.alreadyBuy(goods_id, property_id, user_id, app_id, app_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Declared order is orderid, app_type, app_id, and that order is forwarded unchanged.
     */
    fun getOrderHistory(orderid: String, app_type: String, app_id: String): Observable<java.util.ArrayList<MyOrderFlowBean>> {
        return mService.getOrderHistory(orderid, app_type, app_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Paging values are Strings. The unwrapped result is a NextPageWrapper around order details.
     */
    fun getOrderList(type: String, page: String, pagesize: String): Observable<NextPageWrapper<OrderDetailData>> {
        return mService.getOrderList(type, page, pagesize)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Takes a single order id and unwraps into OrderDetailData.
     */
    fun getOrderDetail(order_id: String): Observable<OrderDetailData> {
        return mService.getOrderDetail(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * pay_type picks the payment route for an existing order. The result is an AddOrderData, the
     * same type addOrder returns.
     */
    fun getOrderActive(order_id: String, pay_type: String): Observable<AddOrderData> {
        return mService.getOrderActive(order_id, pay_type)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * The Any result only reports success or failure.
     */
    fun deleteOrder(order_id: String): Observable<Any> {
        return mService.deleteOrder(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Keyed only by goods id.
     */
    fun getGoodsOffLineMode(goods_id: String): Observable<GoodsOfflineResult> {
        return mService.getGoodsOffLineMode(goods_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Returns the addresses attached to one order, not the user's address book.
     */
    fun getOrderAddressList(order_id: String): Observable<OrderAddressData> {
        return mService.getOrderAddressList(order_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Returns the raw BaseListObjectDto, so callers must check the code before reading the list.
     */
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        return mService.getUserAddressList()
    }

    /**
     * A single addr_id selects the address to delete.
     */
    fun deleteAddress(addr_id: String): Observable<Any> {
        return mService.deleteAddress(addr_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String,
                             addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String): Observable<AddressData> {
        // Twelve Strings are forwarded positionally, and the `default` parameter is passed in
        // eleventh position. A misordered edit here would still compile.
        return mService.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city, city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Raw envelope again, with no flatResult step.
     */
    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }


    /**
     * All three values are nullable; address is a preformatted String.
     */
    fun editOrderAddress(goods_id: String?, orderid: String?, address: String?): Observable<EditOrderAddressBean> {
        return mService.editOrderAddress(goods_id, orderid, address)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    /**
     * Returns the raw BaseObjectDto of the default address, so a missing or failed result must be
     * handled by checking the code.
     */
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }


    /**
     * The user id is not a parameter. It is computed from app_id.detailAppId() through UserUtils
     * at call time, and UserUtils.getUserPhoneTemp() is appended as the final service argument.
     */
    fun addOrder(pay_type: String, service_type: String?, type: String, is_test_order: String, goods_quantity: String,
                          goods_id: String, order_amount: String, discount: String, is_charge: String, fee: String,
                          addr_id: String, coupon: String, user_code: String, code_discount: String, code_user_id: String,
                          goods_rebate_mony: String, offline_coupons: String, address: String,
            coupon_receive_id: String?, input_name: String?, input_code: String?, app_id: String?, app_type: String?, market_id: String?,group_activity_id:String?,order_img:String?,property_id:String?): Observable<AddOrderData> {
        // The service receives the derived user id first, followed by the order values in declared
        // order. Any new parameter must be inserted at the matching position.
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


    /**
     * All three values are nullable; the result is a TextBooksBean.
     */
    fun getLectureChapter(app_id: String?, app_type: String?, sheet_id: String?): Observable<TextBooksBean> {
        return mService
                .getLectureChapter(app_id, app_type, sheet_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unwraps into BaseDto rather than Any.
     */
    fun setLectureCollection(lecture_id: String?, app_id: String?, app_type: String?): Observable<BaseDto> {
        return mService
                .setLectureCollection(lecture_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The single-lecture lookup uses the same identifiers as setLectureCollection.
     */
    fun getLectureInfo(lecture_id: String?, app_id: String?, app_type: String?): Observable<ItemTextBooksChildBean> {
        return mService
                .getLectureInfo(lecture_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }


    /**
     * is_wrong and is_study are flag Strings forwarded unchanged.
     */
    fun clearAllAnswer(app_id: String?, app_type: String?, user_id: String, is_wrong: String, is_study: String): Observable<Any> {
        return mService
                .clearAllAnswer(app_id, app_type, user_id, is_wrong, is_study)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Bypasses flatResult and builds its own Observable, so it can copy the envelope's server_time
     * onto the data before emitting.
     */
    fun getGroupBuyMemberList(app_id: String?, app_type: String?, goodsId: String, market_id: String?): Observable<GroupMemberBeanWrapper> {
       return mService
               .getGroupBuyMemberList(app_id,app_type,goodsId,market_id)
               .flatMap {dto->
                   Observable.create<GroupMemberBeanWrapper> {
                       // Only the exact string "200" counts as success here.
                       if(dto.code== "200"){
                           //服务器返回的时间
                           dto.data.server_time = dto.server_time
                           // The data object is mutated in place before emission, so subscribers
                           // see server_time already filled in.
                           it.onNext(dto.data)
                       }else{
                           // The Exception's message is WebManager.ERROR and the server text is
                           // its cause, so subscribers must read the cause to get dto.message.
                           it.onError(Exception(WebManager.ERROR,Throwable(dto.message)))
                       }
                       // This call runs on both branches. After onError the RxJava create emitter
                       // ignores it, so only the success path actually completes.
                       it.onComplete()
                   }
            }
    }

    fun getGroupBuyTipsList(app_id: String?, app_type: String?, goodsId: String): Observable<ArrayList<GroupMemberBean>> {
        // Returns an ArrayList of GroupMemberBean using the ordinary flatResult path, unlike
        // getGroupBuyMemberList.
        return mService
                .getGroupBuyTipsList(app_id, app_type,goodsId)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupInfo(goods_id: String?, group_activity_id: String?, app_id: String?, app_type: String?): Observable<GroupInfoBean> {
        // All four identifiers are nullable and forwarded unchanged.
        return mService
                .getGroupInfo(goods_id,group_activity_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getOrderSyn(order_id: String?, app_id: String?, app_type: String?): Observable<OrderSynBean> {
        // Keyed by order id plus the optional app identifiers.
        return mService
                .getOrderSyn(order_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getGoodsCommentLabel(goods_id: String?, app_id: String?, app_type: String): Observable<List<String>> {
        // app_type is required while the other two may be null. The result is a List of label
        // Strings.
        return mService
                .getGoodsCommentLabel(goods_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getMarketInfo(goods_id: String?, market_id: String?, app_id: String?, app_type: String): Observable<MarketInfoBean> {
        // Same nullability pattern as getGoodsCommentLabel.
        return mService
                .getMarketInfo(goods_id,market_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getCityList(app_id: String, app_type: String): Observable<ChiShiCityBean> {
        // Both identifiers are required; the result is a ChiShiCityBean.
        return mService
                .getCityList(app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getReTestSchool(province_id: String?, city_id: String?, school_title: String?, sort: String?, page: Int, pagesize: Int, app_id: String, app_type: String): Observable<ReTestSchoolData> {
        // Four nullable filters come first, then Int paging, then the required app identifiers.
        return mService
                .getReTestSchool(province_id,city_id,school_title,sort,page,pagesize,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }

    }

    fun getBuyReTestSchool(page: Int, pagesize: Int, app_id: String,app_type: String): Observable<List<ReTestSchoolItemData>> {
        // Paging values come first in this call, then the app identifiers.
        return mService
                .getBuyReTestSchool(page,pagesize,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getChuShiSchoolDetails(school_id: String, app_id: String?, app_type: String?): Observable<ChuShiSchoolDetailBean> {
        // school_id is required; the app identifiers may be null.
        return mService
                .getChuShiSchoolDetails(school_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun reTestUnLock(school_id: String, share_type: String?, app_id: String?, app_type: String?): Observable<Any> {
        // share_type may be null and is forwarded unchanged.
        return mService
                .reTestUnLock(school_id,share_type,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun saveRegistrationId(app_ids: String, app_types: String, registration_id: String): Observable<Any> {
       // app_ids and app_types are plural Strings passed alongside the push registration id.
       return mService
               .saveRegistrationId(app_ids,app_types,registration_id)
               .flatMap { WebManager.flatResult(it) }
    }

    fun clearRegistrationId(app_ids: String, app_types: String, registration_id: String): Observable<Any> {
        // Takes the same three values as saveRegistrationId but calls the clearing endpoint.
        return mService
                .clearRegistrationId(app_ids,app_types,registration_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getForumHomeTab(app_types: String?): Observable<List<ForumHomeTabBean>> {
        // A single nullable app_types String is forwarded.
        return mService
                .getForumHomeTab(app_types)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTopicTab(category_parent_id: String?, category_id: String?): Observable<List<TopicTabBean>> {
        // Both category ids are nullable.
        return mService
                .getTopicTab(category_parent_id,category_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTopicList(category_parent_id: String?, category_id: String?, keywords: String?, page: Int, pagesize: Int): Observable<List<TopicItemBean>> {
        // Int paging follows the three nullable filters.
        return mService
                .getTopicList(category_parent_id,category_id,keywords,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getChoiceCategoryList(category_id: String?): Observable<ForumSelectTabBean> {
        // Takes one nullable category id and unwraps into ForumSelectTabBean.
        return mService
                .getChoiceCategoryList(category_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addForumCircle(category_parent_id: String?, category_id: String?, title: String?, content: String?, img_url: String?): Observable<Any> {
        // img_url is one String, so any joining of several images happens in the caller.
        return mService
                .addForumCircle(category_parent_id,category_id,title,content,img_url)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 给论坛圈子点赞
     */
    fun forumCircleDigg(circle_id:String?):Observable<Any>{
        // circle_id may be null and is forwarded as given.
        return mService.forumCircleDigg(circle_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 给论坛圈子收藏
     */
    fun forumCircleColl(circle_id:String):Observable<Any>{
        // Unlike forumCircleDigg, circle_id is non-null here.
        return mService.forumCircleColl(circle_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 论坛的举报标签
     */
    fun getForumReportTag():Observable<OnLineReportBean>{
        // Returns the same OnLineReportBean type as getCircleReportTag.
        return mService.getForumReportTag().flatMap { WebManager.flatResult(it) }
    }
    /**
     * 举报论坛的内容
     */
    fun reportForumContent(comment_id:String?,circle_id:String?,tags_id:String?,tags_content:String?):Observable<Any>{
        // All four values are nullable, so either comment_id or circle_id can be sent without the
        // other.
        return mService.reportForumContent(comment_id,circle_id,tags_id,tags_content)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 免费论坛的活动详情
     */
    fun getForumCircleDetail(circle_id:String?,app_id:String?,app_type:String?): Observable<ForumItemDetailBean> {
        // The circle id and app identifiers are all nullable.
        return mService.getForumCircleDetail(circle_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 话题详情
     */
    fun getTopicDetails(topic_id:String?): Observable<ForumItemDetailBean> {
        // Unwraps into the same ForumItemDetailBean type as getForumCircleDetail.
        return mService.getTopicDetails(topic_id).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 根据反馈的id 获取反馈详情结果和聊天信息
     */
    fun getFeedbackInfo(feedback_id:String?,app_id:String,app_type:String): Observable<MessageInfoBean> {
        // app_id and app_type are required here while feedback_id may be null.
        return mService.getFeedbackInfo(feedback_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 解锁初试
     */
    fun unlockChuShi(config_id:String?,app_id:String?,app_type:String?): Observable<Any> {
        // All three values are nullable and forwarded unchanged.
        return mService.unlockChuShi(config_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取兑换信息
     */
    fun getConvertData(): Observable<MutableList<ConvertItemBean>> {
        // Requests page 1 with Int.MAX_VALUE as the page size, so the whole list is asked for in a
        // single page with no further paging.
        return mService.getConvertData(1,Int.MAX_VALUE).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 提交兑换码
     */
    fun commitConvertCode(code:String?):Observable<String>{
        // A null code is forwarded as is; the result unwraps into a String.
        return mService.commitConvertCode(code).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 注销账号，手机号经 AES 加密后提交
     */
    fun cancelAccount(mob:String,registration_id:String):Observable<Any>{
        // The encryption runs eagerly when this method is called, with UTF-8 stated explicitly for
        // the phone, key and IV bytes.
        val encryptAES2Base64 = EncryptUtils.encryptAES2Base64(
            mob.toByteArray(Charsets.UTF_8),
            "PLACEHOLDER_KEY_".toByteArray(Charsets.UTF_8),
            "AES/CBC/PKCS5Padding",
            "PLACEHOLDER_KEY_".toByteArray(Charsets.UTF_8))
        // The Base64 output is decoded back into a String with UTF-8 and sent together with the
        // registration id.
        return mService.cancelAccount(String(encryptAES2Base64, Charsets.UTF_8),registration_id)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 错题本广告位
     */
    fun getWrongAd(): Observable<WrongBannerBean> {
        // The first service argument is the fixed value "3"; callers cannot change it through this
        // method.
        return mService.getWrongAd("3").flatMap { WebManager.flatResult(it) }
    }

    /**
     * 评论广告
     */
    fun getCommentAd(tab_key:String?,chapter_id:String?,big_user_id:String?,app_id:String?,app_type:String?): Observable<MutableList<WrongCommentAdBean>> {
        // Prepends the fixed value "2" before the caller's five nullable values.
        return mService.getCommentAd("2",tab_key,chapter_id,big_user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取订单标签
     */
    fun getOrderTab(): Observable<MutableList<OrderTabBean>> {
        // Takes no arguments and unwraps into a mutable list of tabs.
        return mService.getOrderTab().flatMap { WebManager.flatResult(it) }
    }
    /***********************************人机对战开始****************************************/
    /**
     * 获取人机对战一级菜单
     */
    fun getManMachinePapersList(user_id:String,app_id:String,app_type:String): Observable<MutableList<SheetInfoNewBean>> {
        // Returns SheetInfoNewBean items, the same bean type getSheetListInfo uses.
        return mService.getManMachinePapersList(user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取人机对战二级菜单
     */
    fun getManMachinePapersChildList(cate_id:String,user_id:String,app_id:String,app_type:String): Observable<MutableList<SheetInfoNewBean>> {
        // cate_id is added before the user and app identifiers.
        return mService.getManMachinePapersChildList(cate_id,user_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 开始考试
     */
    fun getManMachineQuestions(sheet_id:String?,app_id:String,app_type:String): Observable<MutableList<OnlineQuestionBean>> {
        // sheet_id may be null; the result is a mutable list of OnlineQuestionBean.
        return mService.getManMachineQuestions(sheet_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 人机对战复盘
     */
    fun getMachineReview(app_id:String,app_type:String): Observable<MutableList<MachineReviewBean>> {
        // Takes only the app identifiers, with no user id.
        return mService.getMachineReview(app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /***********************************人机对战结束****************************************/
    /**
     * 获取商品可用优惠券
     */
    fun getShareGoodsCoupon(goods_id:String?,app_id:String,app_type:String):Observable<MutableList<CouponItemBean>>{
        // goods_id may be null while the app identifiers are required.
        return mService.getShareGoodsCoupon(goods_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取教材列表
     */
    fun getBookList(is_all:String,app_id:String,app_type:String):Observable<MutableList<ItemBookBean>>{
        // is_all is a flag String forwarded unchanged.
        return mService.getBookList(is_all,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取教材详情
     */
    fun getBookInfo(app_id:String,app_type:String,user_id:String,book_id:String):Observable<BookDetailsBean>{
        // All four identifiers are required and non-null.
        return mService.getBookInfo(app_id,app_type,user_id,book_id).flatMap {
            WebManager.flatResult(it)
        }
    }
    /**
     * 获取教材下面的目录
     */
    fun getBookChapter(app_id:String,app_type:String,user_id:String,book_id:String,chapter_type:String,year:String="",is_vod:String="",is_case_vod:String="",is_high:String="",max_min_year:String?=null,is_chop:String?=null,wrong_count:String?=null,question_type:String?=null,q_type:String?=null): Observable<MutableList<BookChapterBean>> {
        // Only the first five arguments are required. The String filters default to "" and the
        // nullable ones to null; for example, omitting every filter sends "" four times and then
        // null five times.
        return mService.getBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,max_min_year,is_chop,wrong_count,question_type,q_type).flatMap {
            WebManager.flatResult(it)
        }
    }
    /**
     * 获取导出用的教材目录
     */
    fun getExportBookChapter(app_id:String,app_type:String,user_id:String,book_id:String,chapter_type:String,year:String="",is_vod:String="",is_case_vod:String="",is_high:String="",max_min_year:String?=null): Observable<MutableList<OnLineChapterBean>> {
        // Uses the same defaults as getBookChapter but stops at max_min_year, and it unwraps into
        // OnLineChapterBean rather than BookChapterBean.
        return mService.getExportBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,max_min_year).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getScanQrCode(iden_code:String,app_id:String,app_type:String,user_id:String):Observable<QrCodeBean>{
        // iden_code is the scanned code; user and app identifiers are forwarded with it.
        return mService.getScanQrCode(iden_code, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getCanUseCode(iden_code:String):Observable<QrCanUseBean>{
        // Sends only iden_code, with no user or app context.
        return mService.getCanUseCode(iden_code)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getBookQuestionList(app_id:String,app_type:String,user_id:String,chapter_id:String,chapter_type:String):Observable<BookQuestionListBean>{
        // chapter_type is the last argument after chapter_id.
        return mService.getBookQuestionList(app_id, app_type, user_id, chapter_id, chapter_type)
                .flatMap { WebManager.flatResult(it) }
    }
    fun getUnlockList(app_id:String?,app_type:String?,tab_key:String?,unlock_type:String?,chapter_id:String?):Observable<List<ItemDoubleBuyBean>>{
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
        // All six values are nullable and forwarded in declared order.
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
        // The declared result type is nullable, so subscribers may receive a null bean without an
        // error.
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
    fun getGoodsLevelList(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsLevelBean>{
        // The map with !! turns a null result into a NullPointerException. RxJava's map catches it
        // and delivers it through onError, so subscribers never see a null GoodsLevelBean.
        return mService.getGoodsLevelList(app_id , app_type , goods_type)
            .flatMap { WebManager.flatResult(it) }.map { it!! }
    }
    /**
     * 检查可以享受的优惠
     * @param goods_id String
     * @param goods_type String 1=电脑化分 2=学习报告 3=VIP 4=章节下载 5 通用批量购
     * @return Observable<GoodsLevelOrderListBean?>
     */
    fun goodsDeductionOrders(goods_id: String, goods_type: String): Observable<GoodsLevelOrderListBean?>{
        // Unlike getGoodsLevelList, a null result is passed on as is; there is no !! step.
        return mService.goodsDeductionOrders(goods_id, goods_type)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取商品可享受的的会员信息
     * @return Observable<List<GoodsLevelListBean>>
     */
    fun goodsUpgradeOrders(): Observable<List<GoodsLevelListBean>?>{
        // Takes no arguments, and the declared List may be null.
        return mService.goodsUpgradeOrders()
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * 1.1 获取搓点批量测试题单列表
     * @param app_id String?
     * @param app_type String?
     * @return Observable<List<SheetInfoNewBean>>
     */
    fun getAssessPointsSheetList(app_id: String?, app_type: String?): Observable<List<SheetInfoNewBean>>{
        // Uses the same !! mapping, so a null list becomes an onError instead of an emitted null.
        return mService.getAssessPointsSheetList(app_id , app_type)
            .flatMap { WebManager.flatResult(it) }.map { it!! }
    }
    /**
     * 1.2 获取某个知识点已做过的题单列表
     * @param sheet_id String?
     * @param app_id String?
     * @param app_type String?
     * @return Observable<AssessPointsQuestionListBean?>
     */
    fun getAssessPointsQuestionList(sheet_id: String?, app_id: String?, app_type: String?
    ): Observable<AssessPointsQuestionListBean>{
        // sheet_id may be null, but a null result still fails through !! and onError.
        return mService.getAssessPointsQuestionList(sheet_id , app_id , app_type)
            .flatMap { WebManager.flatResult(it) }.map { it!! }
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
    ): Observable<MutableList<AssessPointsDetails>>{
        // After the null check, toMutableList hands callers a mutable list even when the unwrapped
        // value is a read-only List.
        return mService.getAssessPointsDetails(sheet_question_id , sheet_id , app_id , app_type)
            .flatMap { WebManager.flatResult(it) }.map { it!!.toMutableList() }
    }
    /**
     * 热门反馈问题
     */
    fun getHotIssueList(): Observable<List<CustomIssueTypeBean>?>{
        // The result type allows null, so callers must handle an absent list themselves.
        return mService.getHotIssueList() .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取客服默认话语
     * @return Observable<CustomInfoBean?>
     */
    fun getBeforeOrAfterCustomInfo(): Observable<CustomInfoBean?>{
        // Takes no arguments and may emit a null CustomInfoBean.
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
        // Nine Strings are forwarded positionally. No value has a default here, unlike
        // getSheetQuestionList.
        return mService.getTCQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getSheetQuestionById(
        sheet_type: String,
        question_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<SheetQuestionBean?>{
        // The emitted SheetQuestionBean may be null.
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
        // Every value is nullable. The answer String is passed through without any local format
        // check.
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
        // All six values are required. They are forwarded positionally to the service, so keep the
        // argument order as written when editing.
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
        // The result type is nullable, so an empty envelope may come through as null.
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
        // unlock_type may be null and is forwarded unchanged.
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
        // tab_key is the only nullable value.
        return mService.unlockQuestionMedia(media_version_id, type,tab_key, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }
    //-----------------------------------线下题库------------------------------------------------------
    /**
     * 获取城市列表
     * @return Observable<BaseListObjectDto<Province>>
     */
    fun getCityData():Observable<BaseListObjectDto<Province>>{
        // Returns the raw list envelope without flatResult, so callers check its code.
        return mService.getCityData()
    }

    /**
     * 获取抽题相关信息
     * @return Observable<TiKuRandomBean>
     */
    fun getRandomInfo(app_id:String,app_type:String,book_id:String? = null):Observable<TiKuRandomBean>{
        // book_id defaults to null for draws that are not tied to a book.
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
        // Seven nullable filters come before the two required app identifiers.
        return mService.getRandomProQNum(book_id, tab_key, years, chapter_ids, question_type, type,is_chop,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }


    fun getRandomQuestion(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?
                                   , type: String?, num: String?, source: String?, is_chop: String?, is_first: String?
                                   , app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        // is_first sits just before the app identifiers. All draw filters are nullable Strings.
        return mService.getRandomQuestion(book_id,tab_key,years,chapter_ids,question_type,type,num,source,is_chop,is_first,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addRandomAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                   , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        // The answer String is built by the caller and forwarded unchanged.
        return mService.addRandomAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                        , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        // Takes the same arguments as addRandomAnswer but records a wrong answer.
        return mService.addRandomWrongAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addRandomRecord(random_id: String?, book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                   , random_type: String?, right_num: String?, wrong_num: String?, undone_num: String?, sheet_random_type: String?
                                   , answer: String?, app_id: String, app_type: String): Observable<RandomIdBean> {
        // This is the only random-draw write that unwraps into a typed result, RandomIdBean.
        // random_id may be null and is passed first.
        return mService.addRandomRecord(random_id,book_id,tab_key,random_title,answer_type,random_type,right_num,wrong_num,undone_num,sheet_random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                          , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        // Takes the same arguments as addRandomWrongAnswer but calls the clearing endpoint.
        return mService.clearRandomWrongAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getRandomList(book_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<RandomHistoryBean>> {
        // Paging uses Ints after the nullable identifiers.
        return mService.getRandomList(book_id,app_id,app_type,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionsByRandomId(random_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineAnswerCardBean> {
        // random_id selects a stored draw; the questions come back as an answer card.
        return mService.getQuestionsByRandomId(random_id,book_id,tab_key,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addEnErrorCorrection(content: String, type: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        // content and type are required, while the app identifiers may be null.
        return mService.addEnErrorCorrection(content,type,question_id,sheet_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getRewardInfo(app_id: String?, app_type: String?): Observable<RewardInfoBean> {
        // Both identifiers are nullable.
        return mService.getRewardInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getRewardList(app_id: String, app_type: String): Observable<RewardListBean> {
        // Unlike getRewardInfo, both identifiers are required here.
        return mService.getRewardList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun commitRandomConfig(app_id: String, app_type: String, config_json: String, book_id: String?): Observable<Any> {
        // config_json is a serialized String built by the caller. book_id may be null.
        return mService.commitRandomConfig(app_id, app_type, config_json, book_id).flatMap { WebManager.flatResult(it) }
    }

    fun commitRandomConfigStatus(range_status: String): Observable<Any> {
        // Sends only range_status.
        return mService.commitRandomConfigStatus(range_status).flatMap { WebManager.flatResult(it) }
    }

    fun commitLectureErrorCorrection(content: String, lecture_id: String, sheet_id: String, app_id: String, app_type: String): Observable<Any> {
        // All five values are required and non-null.
        return mService.commitLectureErrorCorrection(content, lecture_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearSheetChapterQ(sheet_id: String, chapter_ids: String, type: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // chapter_ids is one String, so a caller clearing several chapters joins them first.
        return mService.clearSheetChapterQ(sheet_id, chapter_ids, type, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearTKChapterQ(chapter_ids: String, tab_key: String, level: String, type: String, user_id: String, app_id: String, app_type: String, book_id: String?): Observable<Any> {
        // book_id is nullable and is passed last, after the identity values.
        return mService.clearTKChapterQ(chapter_ids, tab_key, level, type, user_id, app_id, app_type, book_id).flatMap { WebManager.flatResult(it) }
    }

    fun cutQuestion(chapter_id: String, question_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // Keyed by one chapter and one question.
        return mService.cutQuestion(chapter_id,question_id,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearCutQuestionByChapter(chapter_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // Clears by chapter_ids with no question list.
        return mService.clearCutQuestionByChapter(chapter_ids,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearCutQuestions(chapter_ids: String?, question_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // chapter_ids may be null here while question_ids is required.
        return mService.clearCutQuestions(chapter_ids,question_ids,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getCutQuestionChapters(tab_key: String, app_id: String, app_type: String): Observable<List<OnLineChapterBean>> {
        // No user id is sent; the result is a List of chapters.
        return mService.getCutQuestionChapters(tab_key,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCutQuestions(child_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        // child_id selects the chapter whose questions are fetched.
        return mService.getCutQuestions(child_id, tab_key, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getDayWQuestions(app_id: String, app_type: String, tab_key: String, question_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        // question_ids is one String, and the result is a TiKuOnlineAnswerCardBean.
        return mService.getDayWQuestions(app_id,app_type,tab_key,question_ids)
            .flatMap { WebManager.flatResult(it) }
    }
    /**
     * font_size is converted before sending: "12" becomes "1", "14" becomes "2" and "16" becomes
     * "3". Any other value, such as "13" or "", sends "". The remaining values are passed as
     * given.
     */
    fun requestTiKuExport(tab: String, export_type: String,
                          chapter_ids: String?, disorder_chapter_ids: String?,
                          year_ids: String?, pdf_type: String,
                          font_size: String, columns: String,
                          file_type: String, spacing: String, year: String,
                          max_min_year: String, is_chop: String, wrong_count: String,
                          question_type: String, q_type: String, app_id: String, app_type: String): Observable<String> {
        // Maps the font size to the code the export API expects
        val fTypte = when(font_size) {
            "12" -> {"1"}
            "14" -> {"2"}
            "16" -> {"3"}
            else -> {""}
        }
        // fTypte is sent in the font-size position, so the raw font_size value never reaches the
        // service.
        return mService.requestTiKuExport(tab, export_type,
                chapter_ids, disorder_chapter_ids, year_ids,
                pdf_type, fTypte, columns, file_type, spacing,
                year, max_min_year, is_chop, wrong_count, question_type,
                q_type, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Uses the same font_size mapping as requestTiKuExport. For example, "16" sends "3" and "18"
     * sends "".
     */
    fun requestBookExport(book_id: String,
                          chapter_ids: String,
                          pdf_type: String,
                          font_size: String, columns: String,
                          file_type: String, spacing: String, year: String,
                          max_min_year: String, is_chop: String, wrong_count: String,
                          question_type: String, q_type: String, app_id: String, app_type: String): Observable<String> {
        // Maps the font size to the code the export API expects
        val fTypte = when(font_size) {
            "12" -> {"1"}
            "14" -> {"2"}
            "16" -> {"3"}
            else -> {""}
        }
        // book_id and chapter_ids replace the tab and year selectors of the tab export, and the
        // result is again a String.
        return mService.requestBookExport(
                book_id, chapter_ids,
                pdf_type, fTypte, columns, file_type, spacing,
                year, max_min_year, is_chop, wrong_count, question_type,
                q_type, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getUserToken(): Observable<Any> {
        // Takes no arguments; the Any result is whatever flatResult emits.
        return mService.getUserToken().flatMap { WebManager.flatResult(it) }
    }

    fun getNewManMachineTabList(app_id: String, app_type: String): Observable<List<ManMachineTabBean>> {
        // Both identifiers are required, and the result is a List of tabs.
        return mService.getNewManMachineTabList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getManMachineList(user_id: String, app_id: String,
                          app_type: String, tab_key: String): Observable<List<ManMachineItemBean>> {
        // tab_key selects which tab's items are returned.
        return mService.getManMachineList(user_id, app_id, app_type, tab_key).flatMap { WebManager.flatResult(it) }
    }

    fun getSheetAd(sheet_id: String, app_id: String,
                          app_type: String): Observable<List<SheetADBean>> {
        // Keyed by sheet id plus the app identifiers.
        return mService.getSheetAd(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun commitAPQAnswer(sheet_id: String, score: String, answer_json: String,
                        app_id: String, app_type: String): Observable<Any> {
        // score and answer_json are preformatted Strings.
        return mService.commitAPQAnswer(sheet_id, score, answer_json, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun updateRandomName(random_title: String?, random_id: String?,
                          app_id: String?, app_type: String?): Observable<Any> {
        // All four values are nullable.
        return mService.updateRandomName(random_title, random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteRandomHistory(random_id: String?, app_id: String?,
                            app_type: String?): Observable<Any> {
        // random_id may be null and is forwarded unchanged.
        return mService.deleteRandomHistory(random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun enterQuestionAnswer(question_id: String?, sheet_id: String?, book_id: String?, chapter_id: String?,
                            tab_key: String?, answer_text: String?, answer_file: String?, app_id: String?, app_type: String?) : Observable<Any> {
        // answer_text and answer_file are both nullable, so either can be sent without the other.
        return mService.enterQuestionAnswer(question_id, sheet_id, book_id, chapter_id, tab_key,answer_text,
                answer_file, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getEnterQuestionAnswers(question_ids: String?, sheet_id: String?, chapter_id: String?, book_id: String?,
                                tab_key: String?, app_id: String?, app_type: String?): Observable<List<QuestionEnterAnswerBean>> {
        // The service receives the values in declared order; the result is a List of
        // QuestionEnterAnswerBean.
        return mService.getEnterQuestionAnswers(question_ids, sheet_id, chapter_id, book_id, tab_key,app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getCouponList(amount: String?, goods_id: String?, type: String?,
                      page: Int?,
                      page_size: Int?): Observable<List<CouponItemBean>> {
        // page and page_size are nullable Ints, unlike the non-null paging elsewhere.
        return mService.getCouponList(amount, goods_id, type, page, page_size).flatMap { WebManager.flatResult(it) }
    }

    fun getTKSearchExams(app_id: String?, app_type: String?): Observable<TKExamBean> {
        // Returns TKExamBean after the usual unwrapping.
        return mService.getTKSearchExams(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getTKExamProcess(exam_id: String?, app_id: String?, app_type: String?): Observable<BaseObjectDto<List<ItemTKExamDetailsBean>>> {
        // Returns the raw envelope without flatResult, so the caller reads its code and data.
        return mService.getTKExamProcess(exam_id, app_id, app_type)
    }

    fun getTKSearchKeyword(app_id: String?, app_type: String?): Observable<List<String>> {
        // The unwrapped result is a List of keyword Strings.
        return mService.getTKSearchKeyword(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }


    fun getHomeSearchData(app_id: String, app_type: String): Observable<List<ItemHomeSearchMsgBean>> {
        // Builds a new list from the envelope instead of unwrapping the server data directly. A
        // header row comes first, then the messages, then the exam-time row.
        return mService.getHomeSearchData(app_id, app_type).flatMap {
            val list = ArrayList<ItemHomeSearchMsgBean>()
            val head = ItemHomeSearchMsgBean()
            // Type 1 marks the header row, which is added even when the server sends no messages.
            head.type = 1
            head.title = "搜索题目"
            list.add(head)
            // When message is null this block is skipped. Each message's type is overwritten to 2,
            // and the server bean is changed in place.
            it.data.message?.let { message ->
                message.forEach { item ->
                    item.type = 2
                    item.service_time = it.server_time
                    list.add(item)
                }
            }
            // If exam_time is present it is appended last as type 3. For example, two messages and
            // an exam time give four rows; with neither present, the list holds only the header.
            it.data.exam_time?.let { examTime ->
                examTime.service_time = it.server_time
                examTime.type = 3
                list.add(examTime)
            }
            // The rebuilt list is wrapped in a new envelope that keeps the server's code, message
            // and server_time, so flatResult decides success from the server's code, not from the
            // local list.
            val dto = BaseObjectDto(it.code, list, it.message, it.server_time)
            WebManager.flatResult(dto)
        }
    }

    fun addNormalMKRecord(sheet_id: String, record_str: String, answer_time: String,
                      app_id: String,
                      app_type: String): Observable<Any> {
        // record_str and answer_time are forwarded as Strings.
        return mService.addNormalMKRecord(sheet_id, record_str, answer_time, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getNormalMKRecord(sheet_id: String, app_id: String,
                          app_type: String): Observable<MKRecordBean> {
        // Reads back the record for the same sheet that addNormalMKRecord writes to.
        return mService.getNormalMKRecord(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCaseCommonTitles(app_id: String, app_type: String, title_ids: String?): Observable<List<CaseTitlesBean>> {
        // title_ids may be null; the result is a List of CaseTitlesBean.
        return mService.getCaseCommonTitles(app_id, app_type, title_ids).flatMap { WebManager.flatResult(it) }
    }
    fun getTKCourseUnlockStatus(app_id: String, app_type: String, tk_classify_id: String?): Observable<List<QuestionTab>> {
        // tk_classify_id may be null. The result is a List of QuestionTab.
        return mService.getTKCourseUnlockStatus(app_id, app_type, tk_classify_id).flatMap { WebManager.flatResult(it) }
    }
}
