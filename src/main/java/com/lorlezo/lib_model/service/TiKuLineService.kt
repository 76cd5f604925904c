package com.lorlezo.lib_model.service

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
import com.lorlezo.lib_model.bean.linetiku.HomeSearchMsgBean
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
import java.util.ArrayList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Question bank requests of TiKuLineModel, on the question bank base URL. Reads are GET with query parameters, writes are form POSTs.
 */
interface TiKuLineService {

    @GET("tiku/is_avatar_open")
    fun isAvatarOpen(): Observable<BaseObjectDto<AvatarOpenBean>>

    @GET("/index.php/home/index/startNew")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>

    @GET("tiku/get_tiku_classify")
    fun getTiKuClassify(@Query("list_hidden") list_hidden: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    @GET("tiku/get_tiku_classify")
    fun getTiKuClassify(@Query("app_id") app_id: String?, @Query("user_id") user_id: String?, @Query("list_hidden") list_hidden: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    @GET("ad/get_ad_list")
    fun getAdList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("ad_type") ad_type: String, @Query("tk_id") tk_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<LineTiKuHomeAdBean>>

    @GET("ad/get_ad_new_banner_list")
    fun getAdNewBannerList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<TKHomeBannerTipsBean>>

    @GET("ad/get_ad_tools_list")
    fun getAdToolsList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<TKHomeToolsBean>>

    @GET("ad/get_ad_dialog_info")
    fun getAdDialogInfo(@Query("jump_type") jump_type: String, @Query("teacher_group_id") teacher_group_id: String, @Query("qqgroup_id") qqgroup_id: String): Observable<BaseObjectDto<AdDialogInfoBean>>

    @FormUrlEncoded
    @POST("ad/add_ad_dialog_open_num")
    fun addAdDialogOpenNum(@Field("t_id") t_id: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_home_answer_card_data")
    fun getHomeAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("tab_type") tab_type: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("level") level: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/wrong/get_wrong_answer_card_data")
    fun getWrongAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/get_collect_answer_card_data")
    fun getCollectAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @FormUrlEncoded
    @POST("tiku/save_tiku_classify")
    fun saveTiKuClassify(@Field("user_id") user_id: String, @Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    @GET("tiku/get_home_tab_list")
    fun getHomeTabList(@Query("app_type") app_type: String, @Query("app_id") app_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<HomeTabResult>>

    @GET("tiku/get_home_chapter_list")
    fun getHomeChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("school_id") school_id: String, @Query("max_min_year") max_min_year: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    @FormUrlEncoded
    @POST("tiku/unlock_chapter")
    fun unlockChapter(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("tab_key") tab_key: String, @Field("chapter_id") chapter_id: String, @Field("share_type") share_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_coll_chapter_list")
    fun getCollChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    @GET("tiku/wrong/get_wrong_chapter_list")
    fun getWrongChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("child_id") child_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    @GET("tiku/note/get_note_chapter_list")
    fun getNoteChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String): Observable<BaseListObjectDto<OnLineChapterBean>>

    @FormUrlEncoded
    @POST("tiku/reform_question")
    fun reformQuestion(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("child_id") child_id: String, @Field("tab_key") tab_key: String, @Field("type") type: String, @Field("question_ids") question_ids: String, @Field("book_id") book_id: String?): Observable<BaseListObjectDto<Any>>

    @GET("tiku/note/get_note_list_by_time")
    fun getNoteListByTime(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("keyword") keyword: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<BaseListObjectDto<NoteListBean>>

    @GET("tiku/get_question_detail")
    fun getQuestionDetail(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("question_id") question_id: String, @Query("type") type: String, @Query("tab_key") tab_key: String): Observable<BaseObjectDto<QuestionDetailBean>>

    @GET("sheet/get_sheet_question_detail")
    fun getSheetQuestionDetail(@Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<QuestionDetailBean>>

    @GET("tiku/note/get_note_list_by_chapter")
    fun getNoteListByChapter(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("keyword") keyword: String): Observable<BaseListObjectDto<NoteListBean>>

    @FormUrlEncoded
    @POST("tiku/note/add_note")
    fun addNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("comment_id") comment_id: String, @Field("question_id") question_id: String, @Field("type") type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/note/add_sheet_note")
    fun addSheetNote(@Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("question_id") question_id: String, @Field("type") type: String?, @Field("comment_id") comment_id: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/note/update_note")
    fun updateNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("comment_id") comment_id: String, @Field("question_id") question_id: String, @Field("type") type: String?, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/note/update_sheet_note")
    fun updateSheetNote(@Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("note_id") note_id: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/note/delete_note")
    fun deleteNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/note/delete_sheet_note")
    fun deleteSheetNote(@Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("note_id") note_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_year_intro_data")
    fun getYearIntroData(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("chapter_id") chapter_id: String, @Query("chapter_parent_id") chapter_parent_id: String): Observable<BaseObjectDto<YearIntroResult>>

    @GET("tiku/get_detail_tag")
    fun getDetailTag(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String?, @Query("user_id") user_id: String, @Query("question_id") question_id: String): Observable<BaseObjectDto<List<TiKuQuestionTagBean>>>

    @GET("sheet/get_sheet_detail_tag")
    fun getSheetDetailTag(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String, @Query("sheet_type") sheet_type: String): Observable<BaseObjectDto<List<TiKuQuestionTagBean>>>

    @GET("tiku/note/get_note_list_by_question_id")
    fun getNoteListByQuestionID(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("question_id") question_id: String, @Query("type") type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    @GET("tiku/note/get_sheet_note_list")
    fun getSheetNoteList(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseListObjectDto<NoteListBean>>

    @FormUrlEncoded
    @POST("tiku/set_detail_tag")
    fun setDetailTag(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tag_ids") tag_ids: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/set_sheet_detail_tag")
    fun setSheetDetailTag(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tag_ids") tag_ids: String, @Field("sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("ad/add_question_collect")
    fun addQuestionCollect(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/wrong/del_other_wrong_question")
    fun delOtherWrongQuestion(@Field("tab_key") tab_key: String?, @Field("question_id") question_id: String?, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/del_sheet_wrong_question")
    fun delSheetWrongQuestion(@Field("sheet_id") sheet_id: String?, @Field("sheet_type") sheet_type: String?, @Field("question_id") question_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("ad/add_user_answer")
    fun addUserAnswer(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String?, @Field("tab_key") tab_key: String, @Field("answer") answer: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_user_answer")
    fun addSheetUserAnswer(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/wrong/add_user_wrong")
    fun addUserWrong(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String?, @Field("chapter_id") chapter_id: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("tab_key") tab_key: String, @Field("answer") answer: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_user_wrong")
    fun addSheetUserWrong(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_video_info")
    fun getVideoInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String, @Query("media_id") media_id: String?): Observable<BaseObjectDto<TiKuMediaBean>>

    @GET("tiku/get_one_question")
    fun getOneQuestion(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/get_test_center_questions")
    fun getTestCenterQuestions(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("sheet_id") sheet_id: String, @Query("chapter_id") chapter_id: String, @Query("point_ids") point_ids: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/home_search")
    fun homeSearch(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("key_words") keyWords: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/get_exam_share")
    fun getExamShare(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String): Observable<BaseObjectDto<ExamShareInfo>>

    @FormUrlEncoded
    @POST("ad/add_exam_answer_record")
    fun addExamAnswerRecord(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("type") type: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("chapter_id") chapter_id: String, @Field("record_str") record_str: String, @Field("answer_time") answer_time: String, @Field("answer") answer: String, @Field("score") score: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_answer_record")
    fun addSheetAnswerRecord(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String, @Field("score") score: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_normal_mkanswer_record")
    fun addNormalMKAnswerRecord(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String, @Field("score") score: String, @Field("exam_type") exam_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_question_record")
    fun getQuestionRecord(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("tab_key") tab_key: String, @Query("type") type: String): Observable<BaseObjectDto<QuestionRecordBean>>

    @GET("tiku/random/get_random_question_list")
    fun getRandomQuestionList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year_id") year_id: String, @Query("chapter_id") chapter_id: String, @Query("question_type") question_type: String, @Query("type") type: String, @Query("num") num: String, @Query("source") source: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/random/get_book_random_question_list")
    fun getBookRandomQuestionList(@Query("book_id") book_id: String?, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("year_id") year_id: String, @Query("chapter_id") chapter_id: String, @Query("question_type") question_type: String, @Query("type") type: String, @Query("num") num: String, @Query("source") source: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("sheet/get_home_sheet_list")
    fun getHomeSheetList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseListObjectDto<TiKuQuestionSheetBean>>

    @GET("tiku/get_question_img")
    fun getQuestionImg(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String?, @Query("question_id") question_id: String): Observable<BaseObjectDto<QuestionImgBean>>

    @GET("tiku/get_school_list")
    fun getSchoolList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String, @Query("type") type: String): Observable<BaseObjectDto<OnLineSchoolListBean>>

    @FormUrlEncoded
    @POST("ad/add_tiku_search")
    fun addTiKuSearch(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("record") record: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_tiku_search")
    fun getTiKuSearch(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<OnLineTiKuSearchBean>>

    @GET("tiku/get_work_time")
    fun getWorkTime(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String): Observable<BaseObjectDto<OnLineUserInfoBean>>

    @GET("sheet/get_sheet_list_info")
    fun getSheetListInfo(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("course_is_unlock") course_is_unlock: String?): Observable<BaseObjectDto<SheetInfoNewBean>>

    @GET("sheet/get_sheet_question_list")
    fun getSheetQuestionList(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("chapter_parent_id") chapter_parent_id: String, @Query("chapter_id") chapter_id: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String, @Query("is_sheet_exam") is_sheet_exam: String): Observable<BaseObjectDto<SheetQuestionBean>>

    @GET("sheet/get_sheet_chapter")
    fun getSheetChapter(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<SheetChapterData>>

    @GET("tiku/get_tcchapter")
    fun getTCChapter(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("is_comment") is_comment: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<SheetChapterData>>

    @FormUrlEncoded
    @POST("tiku/clear_lock")
    fun clearLock(@Field("sheet_id") sheet_id: String, @Field("type") type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_user_num")
    fun addSheetUserNum(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_collection")
    fun addSheetCollection(@Field("sheet_id") sheet_id: String, @Field("is_coll") is_coll: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<String>>

    @GET("statistics/get_user_rank")
    fun getUserRank(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String, @Query("is_school") is_school: String): Observable<BaseObjectDto<UserRankData>>

    @GET("statistics/get_rank")
    fun getRank(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String, @Query("is_school") is_school: String): Observable<BaseObjectDto<RankData>>

    @FormUrlEncoded
    @POST("sheet/add_sheet_question_collect")
    fun addSheetQuestionCollect(@Field("app_id") appId: String, @Field("question_ti_type") questionTiType: String, @Field("user_id") userId: String, @Field("sheet_id") sheet_id: String, @Field("question_id") questionId: String, @Field("is_collect") isCollect: String, @Field("sheet_type_id") sheetTypeId: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/clear_sheet_question_answer")
    fun clearSheetQuestionAnswer(@Field("sheet_id") sheet_id: String, @Field("user_id") user_id: String, @Field("sheet_type") sheet_type: String, @Field("question_ids") question_ids: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("forum/get_circle_report_tag")
    fun getCircleReportTag(): Observable<BaseObjectDto<OnLineReportBean>>

    @GET("experience/get_experience_category")
    fun getExperienceCategory(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("user_id") user_id: String): Observable<BaseObjectDto<CategoryBean>>

    @GET("experience/get_experience_list")
    fun getExperienceList(@Query("cate_id") cate_id: String, @Query("type") type: String, @Query("keyword") keyword: String, @Query("is_collect") is_collect: String, @Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("is_i_pad") is_iPad: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("user_id") user_id: String): Observable<BaseListObjectDto<ExperienceBean>>

    @FormUrlEncoded
    @POST("experience/experience_collection")
    fun experienceCollection(@Field("id") id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("experience/experience_info")
    fun experienceInfo(@Field("id") id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<ExperienceInfoBean>>

    @FormUrlEncoded
    @POST("experience/add_experience_tab")
    fun addExperienceTab(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("content") content: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("experience/digg_experience")
    fun diggExperience(@Field("id") id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("experience/experience_share")
    fun experienceShare(@Field("experience_id") experience_id: String?, @Field("share_type") share_type: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_city_hospital_list")
    fun getCityHospitalList(@Query("province_id") province_id: String?, @Query("city_id") city_id: String?, @Query("keyword") keyword: String?): Observable<BaseObjectDto<List<OnLineCityHospitalData>>>

    @GET("tiku/get_major_list")
    fun getMajorList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String): Observable<BaseObjectDto<OnLineMajorBean>>

    @FormUrlEncoded
    @POST("ad/add_error_correction")
    fun addErrorCorrection(@Field("content_title") content_title: String, @Field("content_explain") content_explain: String, @Field("content_other") content_other: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("tab_key") tab_key: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("ad/add_feed_back")
    fun addFeedBack(@Field("content") content: String, @Field("url") url: String, @Field("img_url") img_url: String): Observable<BaseListObjectDto<Any>>

    @GET("tiku/get_un_read_message")
    fun getUnReadMessage(): Observable<BaseObjectDto<UnReadMessageBean>>

    @GET("tiku/get_qr_code")
    fun getQrCode(@Query("goods_id") goodsId: String?, @Query("service_id") serviceId: String): Observable<BaseObjectDto<TeacherQRCodeData>>

    @GET("pay/get_sheet_group")
    fun getSheetGroup(@Query("category_id") category_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<SheetGroupBean>>

    @GET("tiku/note/get_sheet_question_note_list")
    fun getSheetQuestionNoteList(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    @GET("information/get_information")
    fun getInformation(@Query("keyword") keyword: String, @Query("is_top") is_top: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>

    @GET("information/get_information_top")
    fun getInformationTop(@Query("keyword") keyword: String, @Query("is_top") is_top: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>

    @GET("tiku/export/get_export_info")
    fun getExportInfo(@Query("tab") tab: String): Observable<BaseObjectDto<ExportInfoBean>>

    @FormUrlEncoded
    @POST("tiku/export/unlock_export")
    fun unlockExport(@Field("tab") tab: String, @Field("share_type") share_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/export/get_export_history")
    fun getExportHistory(@Query("tab") tab: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<ExportHistoryBean>>

    @GET("user/mechanism/get_mechanism_classify")
    fun getMechanismClassify(): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    @GET("user/mechanism/get_user_mechanism_code")
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>>

    @GET("user/mechanism/get_mechanism_explain")
    fun getMechanismExplain(): Observable<BaseObjectDto<java.util.ArrayList<String>>>

    @GET("user/mechanism/check_mechanism_code")
    fun checkMechanismCode(@Query("instit_code") instit_code: String): Observable<BaseObjectDto<CheckMechanismCodeBean>>

    @FormUrlEncoded
    @POST("user/mechanism/add_mechanism_question")
    fun addMechanismQuestion(@Field("instit_code") instit_code: String, @Field("question_type") question_type: String): Observable<BaseObjectDto<String>>

    @FormUrlEncoded
    @POST("sheet/remove_sheet_wrong_answer")
    fun removeSheetWrongAnswer(@Field("sheet_id") sheet_id: String?, @Field("sheet_type") sheet_type: String?, @Field("question_ids") question_ids: String?, @Field("app_id") appId: String?, @Field("app_type") appType: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/wrong/remove_wrong_answer")
    fun removeWrongAnswer(@Field("tab_key") tab_key: String?, @Field("question_ids") question_ids: String?, @Field("app_id") appId: String?, @Field("app_type") appType: String?, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/get0pen")
    fun get0pen(@Query("type_name") type_name: String): Observable<BaseObjectDto<Any>>

    @GET("pay/get_goods_detail")
    fun getGoodsDetail(@Query("goods_id") goodsID: String, @Query("service_id") service_id: String?, @Query("is_shop") isShop: String, @Query("app_id") appId: String?, @Query("app_type") appType: String?, @Query("im_id") im_id: String, @Query("mobile_desc") mobile_desc: String): Observable<BaseObjectDto<JsonObject>>

    @GET("pay/get_shop_jump_list")
    fun getShopJumpList(@Query("goods_id") goods_id: String?, @Query("is_shop") is_shop: String?, @Query("service_id") service_id: String?, @Query("im_id") im_id: String?, @Query("app_id") appId: String?, @Query("app_type") appType: String?): Observable<BaseObjectDto<List<ItemShopPropertyBean>>>

    @GET("pay/get_shop_jump_list_by_order")
    fun getShopJumpListByOrder(@Query("orderid") orderid: String?): Observable<BaseObjectDto<List<ItemShopPropertyBean>>>

    @GET("pay/get_shop_cate_goods")
    fun getShopCateGoods(@Query("app_id") appId: String, @Query("app_type") appType: String?): Observable<BaseObjectDto<java.util.ArrayList<ShopHomeTabData>>>

    @GET("pay/get_shop_cate_list")
    fun getShopCateList(@Query("app_types") app_types: String?): Observable<BaseObjectDto<java.util.ArrayList<ShopTypeBean>>>

    @GET("pay/get_delivery_price")
    fun getDeliveryPrice(@Query("goods_id") goods_id: String, @Query("address") address: String, @Query("goods_info") goods_info: String): Observable<BaseObjectDto<DeliveryPriceBean>>

    @FormUrlEncoded
    @POST("tiku/already_buy")
    fun alreadyBuy(@Field("goods_id") goods_id: String, @Field("property_id") property_id: String, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<ShopAlreadyButData>>

    @GET("pay/get_order_history")
    fun getOrderHistory(@Query("orderid") orderid: String, @Query("app_type") app_type: String, @Query("app_id") app_id: String): Observable<BaseObjectDto<java.util.ArrayList<MyOrderFlowBean>>>

    @GET("pay/get_order_list")
    fun getOrderList(@Query("type") type: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseObjectDto<NextPageWrapper<OrderDetailData>>>

    @GET("pay/get_order_detail")
    fun getOrderDetail(@Query("order_id") order_id: String): Observable<BaseObjectDto<OrderDetailData>>

    @GET("pay/get_order_active")
    fun getOrderActive(@Query("order_id") order_id: String, @Query("pay_type") pay_type: String): Observable<BaseObjectDto<AddOrderData>>

    @FormUrlEncoded
    @POST("pay/delete_order")
    fun deleteOrder(@Field("order_id") order_id: String): Observable<BaseObjectDto<Any>>

    @GET("pay/get_goods_off_line_mode")
    fun getGoodsOffLineMode(@Query("goods_id") goods_id: String): Observable<BaseObjectDto<GoodsOfflineResult>>

    @GET("pay/get_order_address_list")
    fun getOrderAddressList(@Query("order_id") order_id: String): Observable<BaseObjectDto<OrderAddressData>>

    @GET("pay/get_user_address_list")
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>>

    @FormUrlEncoded
    @POST("pay/delete_address")
    fun deleteAddress(@Field("addr_id") addr_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("pay/add_or_edit_user_address")
    fun addOrEditUserAddress(@Field("addr_name") addr_name: String, @Field("addr_mobile") addr_mobile: String, @Field("addr_province") addr_province: String, @Field("province_id") province_id: String, @Field("addr_city") addr_city: String, @Field("city_id") city_id: String, @Field("addr_region") addr_region: String, @Field("region_id") region_id: String, @Field("addr_detail") addr_detail: String, @Field("addr_code") addr_code: String, @Field("default") default: String, @Field("addr_id") addr_id: String): Observable<BaseObjectDto<AddressData>>

    @FormUrlEncoded
    @POST("pay/set_default_address")
    fun setDefaultAddress(@Field("addr_id") addr_id: String): Observable<BaseListObjectDto<Any>>

    @FormUrlEncoded
    @POST("pay/edit_order_address")
    fun editOrderAddress(@Field("goods_id") goods_id: String?, @Field("orderid") orderid: String?, @Field("address") address: String?): Observable<BaseObjectDto<EditOrderAddressBean>>

    @GET("pay/get_default_address")
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>>

    @FormUrlEncoded
    @POST("pay/add_order")
    fun addOrder(@Field("user_id") user_id: String, @Field("pay_type") pay_type: String, @Field("service_type") service_type: String?, @Field("type") type: String, @Field("is_test_order") is_test_order: String, @Field("goods_quantity") goods_quantity: String, @Field("goods_id") goods_id: String, @Field("order_amount") order_amount: String, @Field("discount") discount: String, @Field("is_charge") is_charge: String, @Field("fee") fee: String, @Field("addr_id") addr_id: String, @Field("coupon") coupon: String, @Field("user_code") user_code: String, @Field("code_discount") code_discount: String, @Field("code_user_id") code_user_id: String, @Field("goods_rebate_mony") goods_rebate_mony: String, @Field("offline_coupons") offline_coupons: String, @Field("address") address: String, @Field("coupon_receive_id") coupon_receive_id: String?, @Field("input_name") input_name: String?, @Field("input_code") input_code: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("market_id") market_id: String?, @Field("group_activity_id") group_activity_id: String?, @Field("order_img") order_img: String?, @Field("property_id") property_id: String?, @Field("mobile_temp") mobile_temp: String): Observable<BaseObjectDto<AddOrderData>>

    @GET("tiku/get_lecture_chapter")
    fun getLectureChapter(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("sheet_id") sheet_id: String?): Observable<BaseObjectDto<TextBooksBean>>

    @FormUrlEncoded
    @POST("tiku/set_lecture_collection")
    fun setLectureCollection(@Field("lecture_id") lecture_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<BaseDto>>

    @GET("tiku/get_lecture_info")
    fun getLectureInfo(@Query("lecture_id") lecture_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ItemTextBooksChildBean>>

    @FormUrlEncoded
    @POST("tiku/clear_all_answer")
    fun clearAllAnswer(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String, @Field("is_wrong") is_wrong: String, @Field("is_study") is_study: String): Observable<BaseObjectDto<Any>>

    @GET("pay/get_group_buy_member_list")
    fun getGroupBuyMemberList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_id") goodsId: String, @Query("market_id") market_id: String?): Observable<BaseObjectDto<GroupMemberBeanWrapper>>

    @GET("pay/get_group_buy_tips_list")
    fun getGroupBuyTipsList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_id") goodsId: String): Observable<BaseListObjectDto<GroupMemberBean>>

    @GET("pay/get_group_info")
    fun getGroupInfo(@Query("goods_id") goods_id: String?, @Query("group_activity_id") group_activity_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<GroupInfoBean>>

    @GET("pay/get_order_syn")
    fun getOrderSyn(@Query("order_id") order_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<OrderSynBean>>

    @GET("pay/get_goods_comment_label")
    fun getGoodsCommentLabel(@Query("goods_id") goods_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<String>>>

    @GET("pay/get_market_info")
    fun getMarketInfo(@Query("goods_id") goods_id: String?, @Query("market_id") market_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<MarketInfoBean>>

    @GET("tiku/get_city_list")
    fun getCityList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<ChiShiCityBean>>

    @GET("tiku/get_re_test_school")
    fun getReTestSchool(@Query("province_id") province_id: String?, @Query("city_id") city_id: String?, @Query("school_title") school_title: String?, @Query("sort") sort: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<ReTestSchoolData>>

    @GET("tiku/get_buy_re_test_school")
    fun getBuyReTestSchool(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<ReTestSchoolItemData>>>

    @GET("tiku/get_chu_shi_school_details")
    fun getChuShiSchoolDetails(@Query("school_id") school_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ChuShiSchoolDetailBean>>

    @FormUrlEncoded
    @POST("tiku/re_test_un_lock")
    fun reTestUnLock(@Field("school_id") school_id: String, @Field("share_type") share_type: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/save_registration_id")
    fun saveRegistrationId(@Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/clear_registration_id")
    fun clearRegistrationId(@Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<Any>>

    @GET("forum/get_forum_home_tab")
    fun getForumHomeTab(@Query("app_types") app_types: String?): Observable<BaseObjectDto<List<ForumHomeTabBean>>>

    @GET("forum/get_topic_tab")
    fun getTopicTab(@Query("category_parent_id") category_parent_id: String?, @Query("category_id") category_id: String?): Observable<BaseObjectDto<List<TopicTabBean>>>

    @GET("forum/get_topic_list")
    fun getTopicList(@Query("category_parent_id") category_parent_id: String?, @Query("category_id") category_id: String?, @Query("keywords") keywords: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<TopicItemBean>>>

    @GET("tiku/get_choice_category_list")
    fun getChoiceCategoryList(@Query("category_id") category_id: String?): Observable<BaseObjectDto<ForumSelectTabBean>>

    @FormUrlEncoded
    @POST("forum/add_forum_circle")
    fun addForumCircle(@Field("category_parent_id") category_parent_id: String?, @Field("category_id") category_id: String?, @Field("title") title: String?, @Field("content") content: String?, @Field("img_url") img_url: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("forum/forum_circle_digg")
    fun forumCircleDigg(@Field("circle_id") circle_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("forum/forum_circle_coll")
    fun forumCircleColl(@Field("circle_id") circle_id: String): Observable<BaseObjectDto<Any>>

    @GET("forum/get_forum_report_tag")
    fun getForumReportTag(): Observable<BaseObjectDto<OnLineReportBean>>

    @FormUrlEncoded
    @POST("forum/report_forum_content")
    fun reportForumContent(@Field("comment_id") comment_id: String?, @Field("circle_id") circle_id: String?, @Field("tags_id") tags_id: String?, @Field("tags_content") tags_content: String?): Observable<BaseObjectDto<Any>>

    @GET("forum/get_forum_circle_detail")
    fun getForumCircleDetail(@Query("circle_id") circle_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ForumItemDetailBean>>

    @GET("forum/get_topic_details")
    fun getTopicDetails(@Query("topic_id") topic_id: String?): Observable<BaseObjectDto<ForumItemDetailBean>>

    @GET("tiku/get_feedback_info")
    fun getFeedbackInfo(@Query("feedback_id") feedback_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MessageInfoBean>>

    @FormUrlEncoded
    @POST("tiku/unlock_chu_shi")
    fun unlockChuShi(@Field("config_id") config_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("pay/get_convert_data")
    fun getConvertData(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<MutableList<ConvertItemBean>>>

    @FormUrlEncoded
    @POST("pay/commit_convert_code")
    fun commitConvertCode(@Field("code") code: String?): Observable<BaseObjectDto<String>>

    @FormUrlEncoded
    @POST("tiku/cancel_account")
    fun cancelAccount(@Field("mob") mob: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/wrong/get_wrong_ad")
    fun getWrongAd(@Query("type") type: String): Observable<BaseObjectDto<WrongBannerBean>>

    @GET("ad/get_comment_ad")
    fun getCommentAd(@Query("type") type: String, @Query("tab_key") tab_key: String?, @Query("chapter_id") chapter_id: String?, @Query("big_user_id") big_user_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<MutableList<WrongCommentAdBean>>>

    @GET("pay/get_order_tab")
    fun getOrderTab(): Observable<BaseObjectDto<MutableList<OrderTabBean>>>

    @GET("tiku/get_man_machine_papers_list")
    fun getManMachinePapersList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<SheetInfoNewBean>>>

    @GET("tiku/get_man_machine_papers_child_list")
    fun getManMachinePapersChildList(@Query("cate_id") cate_id: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<SheetInfoNewBean>>>

    @GET("tiku/get_man_machine_questions")
    fun getManMachineQuestions(@Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<OnlineQuestionBean>>>

    @GET("tiku/get_machine_review")
    fun getMachineReview(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<MachineReviewBean>>>

    @GET("pay/get_share_goods_coupon")
    fun getShareGoodsCoupon(@Query("goods_id") goods_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<CouponItemBean>>>

    @GET("tiku/book/get_book_list")
    fun getBookList(@Query("is_all") is_all: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<ItemBookBean>>>

    @GET("tiku/book/get_book_info")
    fun getBookInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String): Observable<BaseObjectDto<BookDetailsBean>>

    @GET("tiku/book/get_book_chapter")
    fun getBookChapter(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String, @Query("chapter_type") chapter_type: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseObjectDto<MutableList<BookChapterBean>>>

    @GET("tiku/book/get_export_book_chapter")
    fun getExportBookChapter(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String, @Query("chapter_type") chapter_type: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("max_min_year") max_min_year: String?): Observable<BaseObjectDto<MutableList<OnLineChapterBean>>>

    @GET("tiku/get_scan_qr_code")
    fun getScanQrCode(@Query("iden_code") iden_code: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<QrCodeBean>>

    @GET("tiku/get_can_use_code")
    fun getCanUseCode(@Query("iden_code") iden_code: String): Observable<BaseObjectDto<QrCanUseBean>>

    @GET("tiku/book/get_book_question_list")
    fun getBookQuestionList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("chapter_id") chapter_id: String, @Query("chapter_type") chapter_type: String): Observable<BaseObjectDto<BookQuestionListBean>>

    @GET("tiku/get_unlock_list")
    fun getUnlockList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("unlock_type") unlock_type: String?, @Query("tab_key") tab_key: String?, @Query("chapter_id") chapter_id: String?): Observable<BaseObjectDto<List<ItemDoubleBuyBean>>>

    @FormUrlEncoded
    @POST("tiku/user_gag")
    fun userGag(@Field("to_big_user_id") to_big_user_id: String?, @Field("to_user_id") to_user_id: String?, @Field("days") days: String?, @Field("type") type: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("pay/check_goods_can_level")
    fun checkGoodsCanLevel(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_type") goods_type: String?): Observable<BaseObjectDto<GoodsCanLevelBean?>>

    @GET("pay/get_goods_level_list")
    fun getGoodsLevelList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_type") goods_type: String?): Observable<BaseObjectDto<GoodsLevelBean?>>

    @FormUrlEncoded
    @POST("pay/goods_deduction_orders")
    fun goodsDeductionOrders(@Field("goods_id") goods_id: String, @Field("goods_type") goods_type: String): Observable<BaseObjectDto<GoodsLevelOrderListBean?>>

    @GET("pay/goods_upgrade_orders")
    fun goodsUpgradeOrders(): Observable<BaseObjectDto<List<GoodsLevelListBean>?>>

    @GET("sheet/get_assess_points_sheet_list")
    fun getAssessPointsSheetList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<SheetInfoNewBean>?>>

    @GET("tiku/get_assess_points_question_list")
    fun getAssessPointsQuestionList(@Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AssessPointsQuestionListBean?>>

    @GET("tiku/get_assess_points_details")
    fun getAssessPointsDetails(@Query("sheet_question_id") sheet_question_id: String?, @Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<AssessPointsDetails>?>>

    @GET("tiku/get_hot_issue_list")
    fun getHotIssueList(): Observable<BaseObjectDto<List<CustomIssueTypeBean>?>>

    @GET("tiku/get_before_or_after_custom_info")
    fun getBeforeOrAfterCustomInfo(): Observable<BaseObjectDto<CustomInfoBean?>>

    @GET("tiku/get_tcquestion_list")
    fun getTCQuestionList(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("chapter_parent_id") chapter_parent_id: String, @Query("chapter_id") chapter_id: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String): Observable<BaseObjectDto<SheetQuestionBean>>

    @GET("sheet/get_sheet_question_by_id")
    fun getSheetQuestionById(@Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<SheetQuestionBean?>>

    @FormUrlEncoded
    @POST("tiku/submit_tcreal_answer")
    fun submitTCRealAnswer(@Field("sheet_id") sheet_id: String?, @Field("user_id") user_id: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/clear_tcreal_answer")
    fun clearTCRealAnswer(@Field("sheet_id") sheet_id: String, @Field("question_ids") question_ids: String, @Field("chapter_id") chapter_id: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_tcreal_questions")
    fun getTCRealQuestions(@Query("sheet_id") sheet_id: String, @Query("chapter_id") chapter_id: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean?>>

    @FormUrlEncoded
    @POST("tiku/unlock_free_good")
    fun unlockFreeGood(@Field("goods_id") goods_id: String, @Field("unlock_type") unlock_type: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/unlock_question_media")
    fun unlockQuestionMedia(@Field("media_version_id") media_version_id: String, @Field("type") type: String, @Field("tab_key") tab_key: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_city_data")
    fun getCityData(): Observable<BaseListObjectDto<Province>>

    @GET("tiku/random/get_random_info")
    fun getRandomInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("book_id") book_id: String?): Observable<BaseObjectDto<TiKuRandomBean>>

    @GET("tiku/random/get_random_pro_qnum")
    fun getRandomProQNum(@Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("years") years: String?, @Query("chapter_ids") chapter_ids: String?, @Query("question_type") question_type: String?, @Query("type") type: String?, @Query("is_chop") is_chop: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<RandomProQNumBean>>

    @GET("tiku/random/get_random_question")
    fun getRandomQuestion(@Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("years") years: String?, @Query("chapter_ids") chapter_ids: String?, @Query("question_type") question_type: String?, @Query("type") type: String?, @Query("num") num: String?, @Query("source") source: String?, @Query("is_chop") is_chop: String?, @Query("is_first") is_first: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @FormUrlEncoded
    @POST("tiku/random/add_random_answer")
    fun addRandomAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/wrong/add_random_wrong_answer")
    fun addRandomWrongAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/random/add_random_record")
    fun addRandomRecord(@Field("random_id") random_id: String?, @Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("right_num") right_num: String?, @Field("wrong_num") wrong_num: String?, @Field("undone_num") undone_num: String?, @Field("sheet_random_type") sheet_random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<RandomIdBean>>

    @FormUrlEncoded
    @POST("tiku/wrong/clear_random_wrong_answer")
    fun clearRandomWrongAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/random/get_random_list")
    fun getRandomList(@Query("book_id") book_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<RandomHistoryBean>>>

    @GET("tiku/random/get_questions_by_random_id")
    fun getQuestionsByRandomId(@Query("random_id") random_id: String?, @Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @FormUrlEncoded
    @POST("ad/add_en_error_correction")
    fun addEnErrorCorrection(@Field("content") content: String, @Field("type") type: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_reward_info")
    fun getRewardInfo(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<RewardInfoBean>>

    @GET("tiku/get_reward_list")
    fun getRewardList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<RewardListBean>>

    @FormUrlEncoded
    @POST("tiku/random/commit_random_config")
    fun commitRandomConfig(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("config_json") config_json: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/random/commit_random_config_status")
    fun commitRandomConfigStatus(@Field("range_status") range_status: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/commit_lecture_error_correction")
    fun commitLectureErrorCorrection(@Field("content") content: String, @Field("lecture_id") lecture_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("sheet/clear_sheet_chapter_q")
    fun clearSheetChapterQ(@Field("sheet_id") sheet_id: String, @Field("chapter_ids") chapter_ids: String, @Field("type") type: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/clear_tkchapter_q")
    fun clearTKChapterQ(@Field("chapter_ids") chapter_ids: String, @Field("tab_key") tab_key: String, @Field("level") level: String, @Field("type") type: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/cut_question")
    fun cutQuestion(@Field("chapter_id") chapter_id: String, @Field("question_id") question_id: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/clear_cut_question_by_chapter")
    fun clearCutQuestionByChapter(@Field("chapter_ids") chapter_ids: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/clear_cut_questions")
    fun clearCutQuestions(@Field("chapter_ids") chapter_ids: String?, @Field("question_ids") question_ids: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_cut_question_chapters")
    fun getCutQuestionChapters(@Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<OnLineChapterBean>>>

    @GET("tiku/get_cut_questions")
    fun getCutQuestions(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/get_day_wquestions")
    fun getDayWQuestions(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("question_ids") question_ids: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @FormUrlEncoded
    @POST("tiku/export/request_tiku_export")
    fun requestTiKuExport(@Field("tab") tab: String, @Field("export_type") export_type: String, @Field("chapter_ids") chapter_ids: String?, @Field("disorder_chapter_ids") disorder_chapter_ids: String?, @Field("year_ids") year_ids: String?, @Field("pdf_type") pdf_type: String, @Field("font_size") font_size: String, @Field("columns") columns: String, @Field("file_type") file_type: String, @Field("spacing") spacing: String, @Field("year") year: String, @Field("max_min_year") max_min_year: String, @Field("is_chop") is_chop: String, @Field("wrong_count") wrong_count: String, @Field("question_type") question_type: String, @Field("q_type") q_type: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<String>>

    @FormUrlEncoded
    @POST("tiku/book/request_book_export")
    fun requestBookExport(@Field("book_id") book_id: String, @Field("chapter_ids") chapter_ids: String, @Field("pdf_type") pdf_type: String, @Field("font_size") font_size: String, @Field("columns") columns: String, @Field("file_type") file_type: String, @Field("spacing") spacing: String, @Field("year") year: String, @Field("max_min_year") max_min_year: String, @Field("is_chop") is_chop: String, @Field("wrong_count") wrong_count: String, @Field("question_type") question_type: String, @Field("q_type") q_type: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<String>>

    @GET("tiku/get_user_token")
    fun getUserToken(): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_new_man_machine_tab_list")
    fun getNewManMachineTabList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<ManMachineTabBean>>>

    @GET("tiku/get_man_machine_list")
    fun getManMachineList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String): Observable<BaseObjectDto<List<ManMachineItemBean>>>

    @GET("sheet/get_sheet_ad")
    fun getSheetAd(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<SheetADBean>>>

    @FormUrlEncoded
    @POST("tiku/commit_apqanswer")
    fun commitAPQAnswer(@Field("sheet_id") sheet_id: String, @Field("score") score: String, @Field("answer_json") answer_json: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/random/update_random_name")
    fun updateRandomName(@Field("random_title") random_title: String?, @Field("random_id") random_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/random/delete_random_history")
    fun deleteRandomHistory(@Field("random_id") random_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/enter_question_answer")
    fun enterQuestionAnswer(@Field("question_id") question_id: String?, @Field("sheet_id") sheet_id: String?, @Field("book_id") book_id: String?, @Field("chapter_id") chapter_id: String?, @Field("tab_key") tab_key: String?, @Field("answer_text") answer_text: String?, @Field("answer_file") answer_file: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/get_enter_question_answers")
    fun getEnterQuestionAnswers(@Query("question_ids") question_ids: String?, @Query("sheet_id") sheet_id: String?, @Query("chapter_id") chapter_id: String?, @Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<QuestionEnterAnswerBean>>>

    @GET("pay/get_coupon_list")
    fun getCouponList(@Query("amount") amount: String?, @Query("goods_id") goods_id: String?, @Query("type") type: String?, @Query("page") page: Int?, @Query("page_size") page_size: Int?): Observable<BaseObjectDto<List<CouponItemBean>>>

    @GET("tiku/get_tksearch_exams")
    fun getTKSearchExams(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<TKExamBean>>

    @GET("tiku/get_tkexam_process")
    fun getTKExamProcess(@Query("exam_id") exam_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemTKExamDetailsBean>>>

    @GET("tiku/get_tksearch_keyword")
    fun getTKSearchKeyword(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<String>>>

    @GET("tiku/get_home_search_data")
    fun getHomeSearchData(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<HomeSearchMsgBean>>

    @FormUrlEncoded
    @POST("sheet/add_normal_mkrecord")
    fun addNormalMKRecord(@Field("sheet_id") sheet_id: String, @Field("record_str") record_str: String, @Field("answer_time") answer_time: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    @GET("sheet/get_normal_mkrecord")
    fun getNormalMKRecord(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MKRecordBean>>

    @GET("tiku/get_case_common_titles")
    fun getCaseCommonTitles(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("title_ids") title_ids: String?): Observable<BaseObjectDto<List<CaseTitlesBean>>>

    @GET("tiku/get_tkcourse_unlock_status")
    fun getTKCourseUnlockStatus(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tk_classify_id") tk_classify_id: String?): Observable<BaseObjectDto<List<QuestionTab>>>
}
