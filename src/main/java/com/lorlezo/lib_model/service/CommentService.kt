/*
 * Declares HTTP endpoints that Retrofit implements to add, edit, delete, like, unlike, collect,
 * report and page through comments on lectures, experiences, sheets, questions, forums, circles,
 * exam courses and goods. Each method is built from its annotations alone: @FormUrlEncoded POST
 * methods send their @Field arguments as a form body, and GET methods append their @Query
 * arguments to the URL in parameter order. Results come back as RxJava Observables. Retrofit's
 * RxJava 2 adapter makes them cold, so nothing is sent until a subscriber arrives, and each new
 * subscription sends the request again. The methods share no state and need no call order.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.ExamProcessCommentBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description:评论相关
 */
interface CommentService{

    /**
     * 视频课-添加评论
     */
    @POST("/tiku/lecture/add_comment")
    @FormUrlEncoded
    fun addNewLectureComment(
        @Field("lecture_id") lecture_id: String?,
        @Field("comment_id") comment_id: String,
        @Field("to_user_id") to_user_id: String,
        @Field("content") content: String,
        @Field("img_url") img_url: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("xian") xian: String,
        @Field("user_id") user_id: String,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<Any>

    /**
     * 速记-添加评论
     */
    @POST("/experience/add_comment")
    @FormUrlEncoded
    fun addExperienceComment(
        @Field("experience_id") experience_id: String?,
        @Field("comment_id") commentId: String,
        @Field("img_url") imgUrl: String,
        @Field("to_user_id") to_user_id: String,
        @Field("content") content: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("xian") xian: String,
        @Field("app_type") app_type: String,
        @Field("app_id") app_id: String,
        @Field("user_id") user_id: String
    ): Observable<Any>

    /**
     * 模拟试卷-添加评论
     */
    @POST("/sheet/add_cate_comment")
    @FormUrlEncoded
    fun addSheetComment(
        @Field("comment_id") commentID: String,
        @Field("content") content: String,
        @Field("img_url") imgUrl: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("to_user_id") toUserID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<Any>

    @POST("/sheet/add_comment")
    //新增评论
    @FormUrlEncoded
    fun addSheetCommentByQuestion(
        @Field("comment_id") commentID: String,
        @Field("question_id") question_id: String,
        @Field("content") content: String,
        @Field("img_url") imgUrl: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("to_user_id") to_user_id: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<Any>

    /**
     * 模拟试卷-根据章节ID获取评论列表
     */
    @POST("sheet/chapter_question_comment")
    @FormUrlEncoded
    fun getSheetTestChapterComment(
        @Field("chapter_id") chapterID: String,
        @Field("is_level") isLevel: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<java.util.ArrayList<CommentListItemBean>>>

    /**
     * 模拟试卷-根据试卷ID获取评论列表
     */
    @POST("/sheet/cate_comment")
    @FormUrlEncoded
    fun getGFCommentList(
        @Field("sheet_id") sheetID: String,
        @Field("type") type: String,
        @Field("order") order: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    //根据问题ID获取评论列表
    @POST("/sheet/question_comment")
    @FormUrlEncoded
    fun getSheetCommentByQuestionID(
        @Field("question_id") questionID: String,
        @Field("type") type: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 【热门评论中的】评论->更多回复
     */
    @POST("/sheet/reply_comment")
    @FormUrlEncoded
    fun getSheetCommentReplyListByQuestion(
        @Field("user_id") userID: String,
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    //【最新评论中的】评论->更多回复
    @POST("/sheet/reply_cate_comment")
    @FormUrlEncoded
    fun getSheetCommentReplyList(
        @Field("user_id") userID: String,
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>


    //【最新评论】获取评论列表
    @FormUrlEncoded
    @POST("/sheet/cate_comment")
    fun getSheetCommentList(
        @Field("sheet_id") sheetID: String,
        @Field("type") type: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    //【热门评论中的】获取评论列表
    @POST("/sheet/question_comment")
    @FormUrlEncoded
    fun getSheetCommentHotByQuestionID(
        @Field("question_id") questionID: String,
        @Field("type") type: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("question_type") question_type: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 用户自己的评论列表获取
     */
    @POST("/sheet/my_question_comment")
    @FormUrlEncoded
    fun getMySheetCommentListByQuestionID(
        @Field("question_id") questionID: String,
        @Field("type") type: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    //获取自己的评论列表
    @POST("/sheet/my_sheet_comment")
    @FormUrlEncoded
    fun getMySheetCommentList(
        @Field("type") type: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 模拟试卷-删除评论
     */
    @POST("/sheet/del_cate_comment")
    @FormUrlEncoded
    fun deleteSheetComment(
        @Field("comment_id") commentID: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 模拟试卷-删除评论
     */
    @POST("/sheet/del_comment")
    @FormUrlEncoded
    fun deleteSheetCommentByQuestion(
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 模拟试卷-点赞
     */
    @POST("/sheet/cate_digg")
    @FormUrlEncoded
    fun diggSheetComment(
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 模拟试卷-点赞
     */
    @POST("/sheet/digg")
    @FormUrlEncoded
    fun diggSheetCommentByQuestion(
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 模拟试卷-取消点赞
     */
    @POST("/sheet/cate_oppos")
    @FormUrlEncoded
    fun opposSheetComment(
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 模拟试卷-取消点赞
     */
    @POST("/sheet/oppos")
    @FormUrlEncoded
    fun opposSheetCommentByQuestion(
        @Field("comment_id") commentID: String,
        @Field("sheet_type") sheetType: String,
        @Field("sheet_id") sheetID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 模拟试卷-编辑评论
     */
    @POST("/sheet/update_cate_comment")
    @FormUrlEncoded
    fun editSheetComment(
        @Field("comment_id") commentID: String,
        @Field("content") content: String,
        @Field("img_url") imgUrl: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<Any>

    //编辑评论
    @POST("/sheet/update_comment")
    @FormUrlEncoded
    fun editSheetQuestionComment(
        @Field("comment_id") commentID: String,
        @Field("content") content: String,
        @Field("img_url") imgUrl: String,
        @Field("sheet_id") sheetID: String,
        @Field("sheet_type") sheetType: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<Any>

    /**
     * 模拟试卷-【热门评论列表】点赞和收藏、取消点赞和收藏设置
     * coll_num 1：收藏，2：取消收藏
     * digg_count 1：点赞 2：取消点赞
     */
    @POST("sheet/upcommentnum")
    @FormUrlEncoded
    fun editSheetCommentDiggColl(
        @Field("comment_id") commentID: String,
        @Field("tab_key") tabKey: String,
        @Field("coll_num") collNum: String,
        @Field("digg_count") diggCount: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Sends every argument as a URL query parameter on a GET, so nothing goes in a body. Retrofit
     * writes page and pageSize with toString, for example page=2&pagesize=20. comment_id is a
     * non-null String and is always present in the URL, even when the caller passes an empty
     * string. look_user_id is the only nullable parameter and is left out of the query when null.
     * The leading slash makes the path resolve from the host root, ignoring any path segment in
     * the configured base URL.
     */
    @GET("/circle/comment_list")
    fun getCircleCommentList(
        @Query("type") type: String,
        @Query("circle_id") circle_id: String,
        @Query("author_id") author_id: String,
        @Query("look_user_id") look_user_id: String?,
        @Query("programa_key") programa_key: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("comment_id") comment_id: String //可有可无
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * Takes the same eight query parameters in the same order as getCircleCommentList and decodes
     * into the same BaseObjectDto<CommentData>; only the /forum/comment_list path differs. A
     * caller can therefore switch between the two with one argument set, and this forum request
     * still names its first identifier circle_id. Here too comment_id is always sent and
     * look_user_id is dropped when null. A change to the CommentData bean affects parsing of both
     * this list and the circle list at once.
     */
    @GET("/forum/comment_list")
    fun getForumCommentList(
        @Query("type") type: String,
        @Query("circle_id") circle_id: String,
        @Query("author_id") author_id: String,
        @Query("look_user_id") look_user_id: String?,
        @Query("programa_key") programa_key: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("comment_id") comment_id: String
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 论坛-点赞
     */
    @POST("/forum/comment_digg")
    @FormUrlEncoded
    fun diggForumComment(
        @Field("circle_id") circle_id: String,
        @Field("comment_id") comment_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 论坛-删除评论
     */
    @POST("/forum/del_comment")
    @FormUrlEncoded
    fun deleteForumComment(
        @Field("circle_id") circle_id: String,
        @Field("comment_id") comment_id: String,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * @筛选全部 or @与我相关
     */
    //用于获取各个章节的评论数
    @GET("/comment/home_coll")
    fun getCollCommentChapter(
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
        @Query("tab_key") tab_key: String,
        @Query("user_id") user_id: String
    ): Observable<BaseObjectDto<MutableList<OnLineChapterBean>>>

    /**
     * Pages through /comment/coll_comment with only tab_key, the app pair and the paging values.
     * Unlike getCollCommentChapter just above, it takes no user_id argument. The trailing comma
     * after pagesize is allowed Kotlin syntax and adds no parameter. Every argument is non-null,
     * so all five query parameters are always present, as in
     * tab_key=a&app_id=b&app_type=c&page=1&pagesize=10. The result is parsed into
     * BaseObjectDto<CommentData>, not the plain list that getHomeCommentListByTime below returns.
     */
    @GET("/comment/coll_comment")
    fun getCollCommentList(
        @Query("tab_key") tab_key: String,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int,
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * Decodes data straight into an ArrayList<CommentListItemBean> rather than the CommentData
     * wrapper used by the neighbouring list calls. getSheetTestChapterComment is the only other
     * method here with that result shape. A caller moving between this and getCollCommentList must
     * handle two result types, even though both page over comments by tab_key. All five parameters
     * are non-null and always sent; with page 3 and pagesize 15 the query ends in
     * tab_key=t&page=3&pagesize=15.
     */
    @GET("/comment/home_coll_comment")
    fun getHomeCommentListByTime(
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
        @Query("tab_key") tab_key: String,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<java.util.ArrayList<CommentListItemBean>>>

    /**
     * Unlike most paged calls here, page and pagesize are typed String, so the caller converts its
     * counters itself, for example page.toString() giving "1". Retrofit sends the text as given
     * without checking that it is numeric. lecture_id, look_user_id, app_id and app_type are
     * nullable and are left out of the query when null, while is_type is always sent.
     * getQuestionCommentListInfo uses the same String paging, but sends it as POST form fields
     * rather than query parameters.
     */
    @GET("/tiku/lecture/my_lecture_comment")
    fun getMyLectureComment(
        @Query("lecture_id") lecture_id: String?,
        @Query("look_user_id") look_user_id: String?,
        @Query("is_type") is_type: String,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: String,
        @Query("pagesize") pagesize: String,
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * Fetches a page of replies under one lecture comment. The page size goes out under the query
     * name limit rather than pagesize, which every other list method in this interface uses, so a
     * helper that builds pagesize parameters does not fit this endpoint. With comment_id "5", page
     * 1 and limit 20, the query reads comment_id=5&app_id=a&app_type=b&page=1&limit=20. All five
     * parameters are non-null and always present.
     */
    @GET("/tiku/lecture/lecture_reply_comment")
    fun getCommentIdListInfo(
        @Query("comment_id") comment_id: String,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 视频课-点赞
     */
    @POST("/tiku/lecture/comment_digg")
    @FormUrlEncoded
    fun diggLectureComment(
        @Field("comment_id") commentID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 视频课-取消点赞
     */
    @POST("/tiku/lecture/comment_oppos")
    @FormUrlEncoded
    fun opposLectureComment(
        @Field("comment_id") commentID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 视频课-删除评论
     */
    @POST("/tiku/lecture/del_comment")
    @FormUrlEncoded
    fun deleteLectureComment(
        @Field("user_id") userID: String,
        @Field("comment_id") commentID: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 视频课-编辑评论
     */
    @POST("/tiku/lecture/update_comment")
    @FormUrlEncoded
    fun editLectureComment(
        @Field("comment_id") commentID: String,
        @Field("content") content: String,
        @Field("img_url") imgUrl: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String
    ): Observable<Any>

    /**
     * 速记-点赞
     */
    @POST("/experience/comment_digg")
    @FormUrlEncoded
    fun diggExperienceComment(
        @Field("comment_id") commentID: String,
        @Field("app_type") appType: String,
        @Field("app_id") appID: String,
        @Field("user_id") userID: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * 速记-取消点赞
     */
    @POST("/experience/comment_oppos")
    @FormUrlEncoded
    fun opposExperienceComment(
        @Field("comment_id") commentID: String,
        @Field("app_type") appType: String,
        @Field("app_id") appID: String,
        @Field("user_id") userID: String
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 速记-删除评论
     */
    @POST("/experience/del_comment")
    @FormUrlEncoded
    fun deleteExperienceComment(
        @Field("comment_id") commentID: String,
        @Field("app_type") appType: String,
        @Field("app_id") appID: String,
        @Field("user_id") userID: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * 速记-编辑评论
     */
    @POST("/experience/update_comment")
    @FormUrlEncoded
    fun editExperienceComment(
        @Field("comment_id") commentID: String,
        @Field("img_url") imgUrl: String,
        @Field("content") content: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("xian") xian: String,
        @Field("app_type") appType: String,
        @Field("app_id") appID: String,
        @Field("user_id") userID: String
    ): Observable<Any>

    /**
     * 速记-获取评论列表
     */
    @GET("/experience/comment_list")
    fun getExperienceCommentList(
        @Query("author_id") authorID: String,
        @Query("experience_id") experienceID: String,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("app_type") appType: String,
        @Query("app_id") appID: String,
        @Query("user_id") userID: String
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 速记-获取自己评论列表
     */
    @GET("/experience/my_comment")
    fun getMyExperienceCommentList(
        @Query("user_id") userID: String,
        @Query("look_user_id") lookUserID: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("app_type") appType: String,
        @Query("app_id") appID: String
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 速记-获取评论的回复列表
     */
    @GET("/experience/reply_comment")
    fun getExperienceCommentReplyList(
        @Query("comment_id") commentID: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("user_id") userID: String,
        @Query("app_id") appID: String,
        @Query("app_type") appType: String
    ): Observable<BaseObjectDto<CommentData>>


    //【最新评论中的】评论->查看ID的评论
    @GET("forum/comment_info")
    fun getForumCommentInfo(
        @Query("comment_id") commentID: String?,
        @Query("app_id") appID: String?,
        @Query("app_type") appType: String?
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * 评论列表
     */
    @GET("/comment/home_comment")
    fun getHomeComment(
        @Query("user_id") userID: String,
        @Query("app_id") appID: String,
        @Query("app_type") appType: String,
        @Query("tab_key") tabKey: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("question_id") questionID: String,
        @Query("look_user_id") lookUserID: String,
        @Query("look_big_user_id") key: String
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 评论的回复列表
     */
    @POST("/comment/reply_comment")
    @FormUrlEncoded
    fun getCommentReplyList(
        @Field("user_id") userID: String,
        @Field("tab_key") tabKey: String,
        @Field("comment_id") commentID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 在线测试-获取评论列表（热门评论）
     */
    @GET("/comment/question_comment")
    fun getCommentHotByQuestionID(
        @Query("user_id") userID: String,
        @Query("app_id") appID: String,
        @Query("app_type") appType: String,
        @Query("tab_key") tabKey: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("question_id") questionID: String,
        @Query("type") type: String,
        @Query("question_type") question_type: String,
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 在线测试-获取评论列表
     */
    @GET("/comment/question_comment")
    fun getCommentByQuestionID(
        @Query("user_id") userID: String,
        @Query("app_id") appID: String,
        @Query("app_type") appType: String,
        @Query("tab_key") tabKey: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("question_id") questionID: String,
        @Query("type") type: String
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 在线测试-发表评论
     */
    @POST("/comment/add_comment")
    @FormUrlEncoded
    fun addComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("question_id") questionID: String,
        @Field("content") content: String,
        @Field("img_url") commentImg: String,
        @Field("tab_key") tabKey: String,
        @Field("comment_id") commentID: String,
        @Field("to_user_id") toUserID: String
    ): Observable<Any>

    /**
     * 在线测试-删除评论
     */
    @POST("/comment/del_comment")
    @FormUrlEncoded
    fun deleteComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("comment_id") commentID: String,
        @Field("tab_key") tabKey: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * 在线测试-编辑评论
     */
    @POST("/comment/update_comment")
    @FormUrlEncoded
    fun editComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("comment_id") commentID: String,
        @Field("content") content: String,
        @Field("img_url") commentImg: String,
        @Field("tab_key") tabKey: String
    ): Observable<Any>

    /**
     * 在线测试-点赞和收藏、取消点赞和收藏设置
     * coll_num 1：收藏，2：取消收藏
     * digg_count 1：点赞 2：取消点赞
     */
    @POST("comment/upcommentnum")
    @FormUrlEncoded
    fun editCommentDiggColl(
        @Field("comment_id") commentID: String,
        @Field("tab_key") tabKey: String,
        @Field("coll_num") collNum: String,
        @Field("digg_count") diggCount: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * 在线测试-评论点赞
     *
     */
    @POST("/comment/digg")
    @FormUrlEncoded
    fun diggComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("comment_id") commentID: String,
        @Field("tab_key") tabKey: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * 在线测试-收藏评论or取消收藏
     */
    @POST("comment/coll")
    @FormUrlEncoded
    fun collComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("tab_key") tabKey: String,
        @Field("comment_id") commentID: String,
        @Field("question_id") question_id: String
    ): Observable<BaseListObjectDto<Any>>


    //取消点赞
    @POST("comment/oppos")
    @FormUrlEncoded
    fun opposComment(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("tab_key") tabKey: String,
        @Field("comment_id") commentID: String
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 在线测试-获取评论列表
     */
    @POST("/comment/my_question_comment")
    @FormUrlEncoded
    fun getMyCommentListByQuestion(
        @Field("type") type: String,
        @Field("tab_key") tabKey: String,
        @Field("question_id") questionID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 在线测试-举报-标签获取
     */
    @POST("/comment/report_tags")
    @FormUrlEncoded
    fun getReportList(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("tab_key") tabKey: String,
    ): Observable<BaseObjectDto<OnLineReportBean>>

    /**
     * 在线测试-举报评论
     */
    @POST("/comment/add_report")
    @FormUrlEncoded
    fun addCommentReport(
        @Field("user_id") userID: String,
        @Field("app_id") appID: String,
        @Field("app_type") appType: String,
        @Field("tab_key") tabKey: String,
        @Field("comment_id") commentID: String,
        @Field("type") type: String,
        @Field("tags_id") tagsID: String,
        @Field("content") content: String,
        @Field("tags_content") tagsContent: String
    ): Observable<BaseListObjectDto<Any>>

    /**
     * 外部课程点评外显动态
     */
    @GET("examlc/comment_list")
    fun getExamProcessCommentList(
        @Query("exam_id") exam_id: String?,
        @Query("type") type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<ExamProcessCommentBean>>


    /**
     * 外部课程点评评论列表
     */
    @GET("experience/new_comment_list")
    fun getNewExperienceCommentList(
        @Query("experience_id") experience_id: String?,
        @Query("type") type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int,
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**外部课程
     * 添加评论
     */
    @FormUrlEncoded
    @POST("examlc/add_comment")
    fun addExamProcessComment(
        @Field("exam_id") exam_id: String?,
        @Field("comment_id") comment_id: String?,
        @Field("content") content: String?,
        @Field("img_url") img_url: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**外部课程
     * 删除评论
     */
    @FormUrlEncoded
    @POST("examlc/del_comment")
    fun deleteExamProcessComment(
        @Field("comment_id") comment_id: String,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**外部课程
     * 编辑评论
     */
    @FormUrlEncoded
    @POST("examlc/update_comment")
    fun editExamProcessComment(
        @Field("comment_id") comment_id: String?,
        @Field("content") content: String?,
        @Field("img_url") img_url: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**外部课程
     * 点赞
     */
    @FormUrlEncoded
    @POST("examlc/digg")
    fun diggExamProcessComment(
        @Field("comment_id") comment_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**外部课程
     * 举报
     */
    @FormUrlEncoded
    @POST("examlc/add_report")
    fun reportExamProcessContent(
        @Field("comment_id") comment_id: String?,
        @Field("type") type: String,
        @Field("tags_id") tags_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * Posts a goods review as a form body with six non-null fields, so each one is always sent,
     * including an empty img when the caller passes an empty string. Unlike most add methods here,
     * it sends no app_id or app_type. star is a plain String, so a rating of 5 must be passed as
     * "5". The path has no leading slash, so Retrofit resolves it under the base URL's own path. A
     * base URL ending in a segment such as api/ keeps that segment here, while the slash-prefixed
     * paths drop it.
     */
    @FormUrlEncoded
    @POST("pay/good_sevaluate_post")
    fun addGoodsComment(
        @Field("content") content: String,
        @Field("goods_id") goods_id: String,
        @Field("order_id") order_id: String,
        @Field("star") star: String,
        @Field("img") img: String,
        @Field("nickname") nickname: String
    ): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("pay/good_reply_sevaluate_post")
    fun addGoodsCommentReply(
        @Field("comment_id") comment_id: String?,
        @Field("content") content: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Deletes one goods review by comment_id. A null comment_id is dropped from the form, leaving
     * only app_id and app_type in the body. No local check stops the request, so the outcome
     * arrives only through the BaseObjectDto<Any> result. Like the other pay/ endpoints, the
     * relative path resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("pay/good_del_comment")
    fun deleteGoodsComment(
        @Field("comment_id") comment_id: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Pages goods reviews with a GET and decodes the response into GoodsAppraiseNewData rather
     * than the CommentData used by the comment lists. type and is_shop are free-form Strings sent
     * as given, and unlike the neighbouring goods calls, no app_id or app_type is included. With
     * type "0", page 1, pagesize 10, is_shop "1" and goods_id "7", the query reads
     * type=0&page=1&pagesize=10&is_shop=1&goods_id=7, following parameter order.
     */
    @GET("pay/get_goods_comment")
    fun getAppraiseNew(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int,
        @Query("is_shop") is_shop: String,
        @Query("goods_id") goods_id: String
    ): Observable<BaseObjectDto<GoodsAppraiseNewData>>

    @GET("forum/new_comment_list")
    fun getNewForumCommentList(
        @Query("circle_id") circle_id: String?,
        @Query("type") type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page:Int,
        @Query("pagesize") pageSize:Int,
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * Lists comments for one child_id under a tab_key, paging by page and pagesize. All seven
     * parameters are non-null and always in the query, so an empty child_id still goes out as
     * child_id= with no value. The result uses the same CommentData wrapper that getHomeComment
     * and getCommentByQuestionID decode, so a change to CommentData touches all of them.
     */
    @GET("/comment/chapter_comment")
    fun getChapterCommentList(
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
        @Query("tab_key") tab_key: String,
        @Query("child_id") child_id: String,
        @Query("user_id") user_id: String,
        @Query("page") page:Int,
        @Query("pagesize") pageSize:Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 按内容搜索题目评论
     */
    @GET("comment/get_question_comment")
    fun getSearchQuestionComment(
        @Query("content") content: String,
        @Query("question_id") questionID: String,
        @Query("tab_key") tab_key: String,
        @Query("app_id") appID: String,
        @Query("app_type") appType: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * 论坛我与我的评论
     */
    @GET("forum/new_comment_list")
    fun getForumMyOrCollCommentList(
        @Query("comment_type") comment_type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page:Int,
        @Query("pagesize") pageSize:Int,
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * 论坛我与我的评论
     */
    @GET("forum/new_comment_list")
    fun getForumUserSendCommentList(
        @Query("to_big_user_id") user_id: String?,
        @Query("comment_type") comment_type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page:Int,
        @Query("pagesize") pageSize:Int,
    ):Observable<BaseObjectDto<List<CommentListItemBean>>>
    /*视频课程点评评论列表*/
    @POST("/tiku/lecture/lecture_comment")
    @FormUrlEncoded
    fun getQuestionCommentListInfo(
        @Field("lecture_id") lecture_id: String?,
        @Field("is_type") is_type: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?,
        @Field("page") page: String,
        @Field("pagesize") pagesize: String,
    ): Observable<BaseObjectDto<CommentData>>

    /**
     * Takes the same arguments as getForumMyOrCollCommentList plus a leading circle_id, on the
     * same forum/new_comment_list path and with the same List<ForumCommentBean> result. Since
     * Retrofit drops a null query value, a null circle_id makes this call identical to
     * getForumMyOrCollCommentList. With circle_id "3", comment_type "1", page 1, pagesize 20 and
     * both app values null, the query becomes circle_id=3&comment_type=1&page=1&pagesize=20. page
     * and pageSize are Int and always sent.
     */
    @GET("forum/new_comment_list")
    fun getForumMyOrCollCommentByCircle(
        @Query("circle_id") circle_id: String?,
        @Query("comment_type") comment_type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page:Int,
        @Query("pagesize") pageSize:Int,
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

}
