/*
 * Turns calls to a comment service into RxJava Observables of typed results for question, sheet,
 * experience, lecture, forum, goods and exam-process comments. Each method passes its arguments to
 * the CommentService method of the same name. Most pass them in the declared order, and a few add
 * fixed values. The raw response then goes through flatMap. In most methods that flatMap hands the
 * response to WebManager.flatResult. Three list methods instead build a CommentData inline: they
 * emit it when the response code is "200" and otherwise raise an error that
 * WebManager.handleException maps. The class keeps no state beyond the injected service, so its
 * methods can be called in any order, and it subscribes to nothing itself.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.ExamProcessCommentBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.CommentService
import io.reactivex.Observable

/**
 * Holds only the service passed in at construction. No method here caches a response or keeps
 * per-call state, so each call returns a new chain built on a fresh service call.
 */
class CommentModel constructor(private val mService: CommentService) {
    /**
     * Callers that leave out look_big_user_id send "0". page and pageSize reach the service
     * unchanged, so any paging base or limit is whatever the service expects.
     */
    fun getHomeComment(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        page: Int,
        pageSize: Int,
        question_id: String,
        look_user_id: String,
        look_big_user_id: String = "0"
    ): Observable<CommentData> {
        // The Observable that WebManager.flatResult returns for the raw response becomes the
        // stream the caller subscribes to. The explicit flatMap type argument fixes its element
        // type as CommentData.
        return mService.getHomeComment(
            user_id,
            app_id,
            app_type,
            tab_key,
            page,
            pageSize,
            question_id,
            look_user_id,
            look_big_user_id
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 赞同评论
     */
    fun diggComment(
        user_id: String, app_id: String, app_type: String,
        comment_id: String, tab_key: String
    ): Observable<Any> {
        // The element type is Any here, while the matching oppose call yields ArrayList<Any>. Each
        // type comes only from its own flatMap type argument, so changing one does not change the
        // other.
        return mService.diggComment(user_id, app_id, app_type, comment_id, tab_key)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 反对评论
     */
    fun opposComment(
        user_id: String, app_id: String, app_type: String,
        tab_key: String, comment_id: String
    ): Observable<ArrayList<Any>> {
        // tab_key comes before comment_id here, the reverse of diggComment. Each method forwards
        // in its own declared order, so callers must follow each signature separately.
        return mService.opposComment(user_id, app_id, app_type, tab_key, comment_id)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 收藏/取消收藏
     */
    fun collComment(
        user_id: String, app_id: String, app_type: String, tab_key: String, comment_id: String,
        question_id: String
    ): Observable<ArrayList<Any>> {
        // No argument chooses between collecting and uncollecting. The call carries only
        // identifiers plus question_id, so the resulting state is left to the service.
        return mService.collComment(user_id, app_id, app_type, tab_key, comment_id, question_id)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 更新评论
     */
    fun editComment(
        user_id: String,
        app_id: String,
        app_type: String,
        comment_id: String,
        content: String,
        commentImg: String,
        tab_key: String
    ): Observable<Any> {
        // content and commentImg are forwarded as given. Nothing here trims them, checks them or
        // rejects an empty value.
        return mService.editComment(user_id, app_id, app_type, comment_id, content, commentImg, tab_key)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 添加评论
     */
    fun addComment(
        user_id: String, app_id: String, app_type: String, question_id: String, content: String,
        commentImg: String, tab_key: String, comment_id: String, to_user_id: String
    ): Observable<Any> {
        // All nine values reach the service in the declared order, with comment_id and to_user_id
        // after tab_key. No argument is checked or defaulted here.
        return mService.addComment(
            user_id,
            app_id,
            app_type,
            question_id,
            content,
            commentImg,
            tab_key,
            comment_id,
            to_user_id
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 删除评论
     */
    fun deleteComment(
        user_id: String, app_id: String, app_type: String, comment_id: String, tab_key: String
    ): Observable<Any> {
        return mService.deleteComment(user_id, app_id, app_type, comment_id, tab_key)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前问题 所有评论
     */
    fun getCommentByQuestionID(
        user_id: String, app_id: String, app_type: String, tab_key: String,
        page: Int, pageSize: Int, question_id: String, type: String
    ): Observable<CommentData> {
        // Differs from getCommentHotByQuestionID only in lacking question_type. Both unwrap
        // through the same flatResult step into CommentData.
        return mService.getCommentByQuestionID(
            user_id,
            app_id,
            app_type,
            tab_key,
            page,
            pageSize,
            question_id,
            type
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前问题  热门评论
     */
    fun getCommentHotByQuestionID(
        user_id: String, app_id: String, app_type: String, tab_key: String,
        page: Int, pageSize: Int, question_id: String, type: String, question_type: String
    ): Observable<CommentData> {
        // question_type is the one extra argument compared with getCommentByQuestionID, and it is
        // passed last to the service.
        return mService.getCommentHotByQuestionID(
            user_id,
            app_id,
            app_type,
            tab_key,
            page,
            pageSize,
            question_id,
            type,
            question_type
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * Unlike the question-level calls, the sheet calls take no user_id, and they accept null
     * app_id and app_type. Those nulls are forwarded without substitution.
     */
    fun getSheetCommentList(
        sheet_id: String, type: String, app_id: String?, app_type: String?, page: Int, pagesize: Int
    ): Observable<CommentData> {
        return mService.getSheetCommentList(sheet_id, type, app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 赞同
     */
    fun diggSheetComment(
        comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String?, app_type: String?
    ): Observable<Any> {
        // Same five identifiers as opposSheetComment, in the same order. The two differ only in
        // the service method called and the emitted type.
        return mService.diggSheetComment(comment_id, sheet_type, sheet_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 反对
     */
    fun opposSheetComment(
        comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String?, app_type: String?
    ): Observable<ArrayList<Any>> {
        // Emits ArrayList<Any>, matching the other oppose methods in this class.
        return mService.opposSheetComment(comment_id, sheet_type, sheet_id, app_id, app_type)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前阶段 所有评论
     */
    fun getSheetCommentByQuestionID(
        question_id: String, type: String, sheet_id: String, sheet_type: String,
        app_id: String?, app_type: String?, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // Here sheet_id precedes sheet_type. Some later sheet methods take them in the opposite
        // order, so check each signature before swapping calls.
        return mService.getSheetCommentByQuestionID(
            question_id,
            type,
            sheet_id,
            sheet_type,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前阶段  热门评论
     */
    fun getSheetCommentHotByQuestionID(
        question_id: String, type: String, sheet_id: String, sheet_type: String,
        question_type: String, app_id: String?, app_type: String?, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // question_type sits between sheet_type and app_id, unlike getCommentHotByQuestionID,
        // where it comes last.
        return mService.getSheetCommentHotByQuestionID(
            question_id,
            type,
            sheet_id,
            sheet_type,
            question_type,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 修改评论
     */
    fun editSheetComment(
        comment_id: String, content: String, img_url: String, sheet_id: String,
        sheet_type: String, app_id: String?, app_type: String?
    ): Observable<Any> {
        // Has the same parameters as editSheetQuestionComment. Only the service method differs, so
        // the caller's choice of method alone decides which edit is sent.
        return mService.editSheetComment(comment_id, content, img_url, sheet_id, sheet_type, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 修改题目评论
     */
    fun editSheetQuestionComment(
        comment_id: String, content: String, img_url: String, sheet_id: String,
        sheet_type: String, app_id: String?, app_type: String?
    ): Observable<Any> {
        // The argument list is identical to editSheetComment and is passed in the same order.
        return mService.editSheetQuestionComment(
            comment_id,
            content,
            img_url,
            sheet_id,
            sheet_type,
            app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 添加评论
     */
    fun addSheetComment(
        comment_id: String, content: String, img_url: String, sheet_id: String,
        sheet_type: String, to_user_id: String, app_id: String?, app_type: String?
    ): Observable<Any> {
        // to_user_id is passed between sheet_type and app_id. addSheetCommentByQuestion takes the
        // same values plus question_id.
        return mService.addSheetComment(
            comment_id,
            content,
            img_url,
            sheet_id,
            sheet_type,
            to_user_id,
            app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 删除评论
     */
    fun deleteSheetComment(
        comment_id: String, sheet_id: String, sheet_type: String, app_id: String?, app_type: String?
    ): Observable<Any> {
        // sheet_id precedes sheet_type here, whereas deleteSheetCommentByQuestion takes sheet_type
        // first.
        return mService.deleteSheetComment(comment_id, sheet_id, sheet_type, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前所有评论
     */
    fun getMySheetCommentList(
        type: String, sheet_id: String, sheet_type: String, app_id: String?,
        app_type: String?, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // type leads the arguments and no question_id is sent. The ByQuestionID variant below adds
        // question_id first.
        return mService.getMySheetCommentList(
            type,
            sheet_id,
            sheet_type,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 赞同
     */
    fun diggSheetCommentByQuestion(
        comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String?, app_type: String?
    ): Observable<Any> {
        // Uses the same argument order as diggSheetComment but calls a separate service method.
        return mService.diggSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 反对
     */
    fun opposSheetCommentByQuestion(
        comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String?, app_type: String?
    ): Observable<ArrayList<Any>> {
        // Mirrors opposSheetComment's arguments and ArrayList<Any> result, using the by-question
        // service method.
        return mService.opposSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 删除评论
     */
    fun deleteSheetCommentByQuestion(
        comment_id: String, sheet_type: String, sheet_id: String, app_id: String?,
        app_type: String?
    ): Observable<Any> {
        // sheet_type comes before sheet_id here, the reverse of deleteSheetComment. Callers moving
        // between the two must reorder their arguments.
        return mService.deleteSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前阶段 所有评论
     */
    fun getMySheetCommentListByQuestionID(
        question_id: String, type: String, sheet_type: String, sheet_id: String,
        app_id: String?, app_type: String?, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // sheet_type precedes sheet_id, unlike getSheetCommentByQuestionID. Both are forwarded in
        // this method's own order.
        return mService.getMySheetCommentListByQuestionID(
            question_id,
            type,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 添加评论
     */
    fun addSheetCommentByQuestion(
        comment_id: String, question_id: String, content: String, img_url: String,
        sheet_id: String, sheet_type: String, to_user_id: String, app_id: String?, app_type: String?
    ): Observable<Any> {
        // question_id is second, right after comment_id. Nullable app_id and app_type are passed
        // through unchanged.
        return mService.addSheetCommentByQuestion(
            comment_id,
            question_id,
            content,
            img_url,
            sheet_id,
            sheet_type,
            to_user_id,
            app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 获取当前阶段 所有评论
     */
    fun getMyCommentListByQuestion(
        type: String, tab_key: String, question_id: String, app_id: String,
        app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // app_id and app_type are non-null here, unlike the sheet variants, so callers must supply
        // values.
        return mService.getMyCommentListByQuestion(
            type,
            tab_key,
            question_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取子评论的评论
     */
    fun getCommentReplyList(
        user_id: String, tab_key: String, comment_id: String, app_id: String,
        app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // comment_id selects whose replies are listed, and page and pagesize control the slice.
        // Nothing here validates either.
        return mService.getCommentReplyList(user_id, tab_key, comment_id, app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取评论子评论
     */
    fun getSheetCommentReplyList(
        user_id: String, comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String, app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // Same parameters and order as getSheetCommentReplyListByQuestion. Only the service method
        // differs.
        return mService.getSheetCommentReplyList(
            user_id,
            comment_id,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取评论子评论
     */
    fun getSheetCommentReplyListByQuestion(
        user_id: String, comment_id: String, sheet_type: String, sheet_id: String,
        app_id: String, app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // Forwards exactly like getSheetCommentReplyList, but through the by-question service
        // method.
        return mService.getSheetCommentReplyListByQuestion(
            user_id,
            comment_id,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }


    /**
     * 获取评论列表
     */
    fun getCollCommentList(
        tab_key: String, app_id: String,
        app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // Needs no user or comment identifier; only tab_key and the app values narrow the list.
        return mService.getCollCommentList(tab_key, app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取朋友圈详情的评论列表
     */
    fun getCircleCommentList(
        type: String, circle_id: String, author_id: String,
        look_user_id: String?, programa_key: String, page: Int, pageSize: Int, commentID: String
    ): Observable<CommentData> {
        // look_user_id may be null and is forwarded as such. commentID is passed last.
        // getForumCommentList has the same signature but calls a different service method.
        return mService.getCircleCommentList(
            type,
            circle_id,
            author_id,
            look_user_id,
            programa_key,
            page,
            pageSize,
            commentID
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取攻略详情的评论列表
     */
    fun getExperienceCommentList(
        author_id: String, experience_id: String, type: String,
        page: Int, pagesize: Int, app_type: String, app_id: String, user_id: String
    ): Observable<CommentData> {
        // author_id comes first and user_id last. page and pagesize sit in the middle, between
        // type and app_type.
        return mService.getExperienceCommentList(
            author_id,
            experience_id,
            type,
            page,
            pagesize,
            app_type,
            app_id,
            user_id
        )
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    //添加攻略评论
    fun addExperienceComment(
        experience_id: String?, comment_id: String, img_url: String, to_user_id: String,
        content: String, app_type: String, app_id: String, user_id: String
    ): Observable<Any> {
        // Three fixed empty strings fill the service parameters between content and app_type, so
        // callers cannot set those values through this method. experience_id may be null.
        return mService.addExperienceComment(
            experience_id,
            comment_id,
            img_url,
            to_user_id,
            content,
            "",
            "",
            "",
            app_type,
            app_id,
            user_id
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * The experience methods take user_id explicitly, and it is forwarded last after app_type and
     * app_id.
     */
    fun diggExperienceComment(comment_id: String, app_type: String, app_id: String, user_id: String): Observable<Any> {
        return mService.diggExperienceComment(comment_id, app_type, app_id, user_id)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * Emits ArrayList<Any>, like the other oppose methods.
     */
    fun opposExperienceComment(
        comment_id: String, app_type: String, app_id: String,
        user_id: String
    ): Observable<ArrayList<Any>> {
        return mService.opposExperienceComment(comment_id, app_type, app_id, user_id)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 删除攻略评论
     */
    fun deleteExperienceComment(
        comment_id: String, app_type: String,
        app_id: String, user_id: String
    ): Observable<Any> {
        // Only comment_id identifies the comment. No experience id is sent.
        return mService.deleteExperienceComment(comment_id, app_type, app_id, user_id)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 修改攻略评论
     */
    fun editExperienceComment(
        comment_id: String, img_url: String, content: String,
        app_type: String, app_id: String, user_id: String,
    ): Observable<Any> {
        // As in addExperienceComment, three fixed empty strings sit between content and app_type.
        // Note that img_url comes before content in this signature.
        return mService.editExperienceComment(
            comment_id,
            img_url,
            content,
            "",
            "",
            "",
            app_type,
            app_id,
            user_id
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * page and pagesize come right after comment_id, and user_id follows them, unlike the reply
     * lists above.
     */
    fun getExperienceCommentReplyList(
        comment_id: String, page: Int, pagesize: Int, user_id: String,
        app_id: String, app_type: String
    ): Observable<CommentData> {
        return mService.getExperienceCommentReplyList(comment_id, page, pagesize, user_id, app_id, app_type)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }


    /**
     * Both user_id and look_user_id are sent, so the list is scoped by the caller's choice of
     * look_user_id.
     */
    fun getMyExperienceCommentList(
        user_id: String, look_user_id: String, page: Int, pagesize: Int,
        app_type: String, app_id: String
    ): Observable<CommentData> {
        return mService.getMyExperienceCommentList(user_id, look_user_id, page, pagesize, app_type, app_id)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * Looks up comments by comment_id alone, paged, with no tab_key or user_id.
     */
    fun getCommentIdListInfo(
        comment_id: String, app_id: String,
        app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        return mService.getCommentIdListInfo(comment_id, app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 添加评论
     */
    fun addNewLectureComment(
        lecture_id: String?, comment_id: String, to_user_id: String, content: String,
        img_url: String, province: String, city: String, xian: String, user_id: String,
        app_id: String, app_type: String
    ): Observable<Any> {
        // province, city and xian are forwarded as given between img_url and user_id. lecture_id
        // may be null.
        return mService.addNewLectureComment(
            lecture_id,
            comment_id,
            to_user_id,
            content,
            img_url,
            province,
            city,
            xian,
            user_id,
            app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 赞同评论
     */
    fun diggLectureComment(comment_id: String, app_id: String?, app_type: String?): Observable<Any> {
        // The lecture digg call takes only the comment and app values. No user_id is sent.
        return mService.diggLectureComment(comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun getQuestionCommentListInfo(
        lecture_id: String?, is_type: String?, app_id: String?,
        app_type: String?, page: String, pagesize: String
    ): Observable<CommentData> {
        // page and pagesize are Strings here rather than Ints, so callers must convert before
        // calling.
        return mService.getQuestionCommentListInfo(
            lecture_id,
            is_type,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 反对评论
     */
    fun opposLectureComment(comment_id: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        // Emits ArrayList<Any> after flatResult, matching the other oppose methods.
        return mService.opposLectureComment(comment_id, app_id, app_type)
            .flatMap<ArrayList<Any>> { WebManager.flatResult(it) }
    }

    /**
     * 删除评论
     */
    fun deleteLectureComment(comment_id: String, user_id: String, app_id: String?, app_type: String?): Observable<Any> {
        // The service receives user_id before comment_id, the reverse of this method's parameter
        // order. The swap happens here, so callers pass comment_id first.
        return mService.deleteLectureComment(user_id, comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    /**
     * 修改评论
     */
    fun editLectureComment(
        comment_id: String, content: String, img_url: String, app_id: String,
        app_type: String
    ): Observable<Any> {
        // app_id and app_type are non-null here, although the other lecture calls accept null.
        return mService.editLectureComment(comment_id, content, img_url, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun getMyLectureComment(
        lecture_id: String?, look_user_id: String?, is_type: String,
        app_id: String?, app_type: String?, page: String, pagesize: String
    ): Observable<CommentData> {
        // As in getQuestionCommentListInfo, page and pagesize are Strings. look_user_id may be
        // null.
        return mService.getMyLectureComment(lecture_id, look_user_id, is_type, app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 获取评论列表
     */
    fun getForumCommentList(
        type: String, circle_id: String, author_id: String, look_user_id: String?,
        programa_key: String, page: Int, pageSize: Int, commentID: String
    ): Observable<CommentData> {
        // Same signature and argument order as getCircleCommentList, routed to the forum service
        // method.
        return mService.getForumCommentList(
            type, circle_id, author_id, look_user_id, programa_key,
            page, pageSize, commentID
        )
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    /**
     * 删除朋友圈评论或回复
     */
    fun deleteForumComment(circle_id: String, comment_id: String, app_id: String?, app_type: String?): Observable<Any> {
        // circle_id is sent along with comment_id, so the service gets both the post and the
        // comment.
        return mService.deleteForumComment(circle_id, comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun diggForumComment(
        circle_id: String, comment_id: String?, app_id: String?,
        app_type: String?
    ): Observable<Any> {
        // comment_id may be null here and is forwarded without a check.
        return mService.diggForumComment(circle_id, comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun getReportList(
        user_id: String, app_id: String, app_type: String,
        tab_key: String
    ): Observable<OnLineReportBean> {
        // Yields OnLineReportBean rather than a comment type, through the same flatResult step.
        return mService.getReportList(user_id, app_id, app_type, tab_key)
            .flatMap<OnLineReportBean> { WebManager.flatResult(it) }
    }


    fun addCommentReport(
        user_id: String, app_id: String, app_type: String,
        tab_key: String, comment_id: String, type: String, tags_id: String, content: String,
        tags_content: String
    ): Observable<Any> {
        // type, tags_id, content and tags_content are forwarded in order after comment_id. No
        // argument is fixed here, unlike reportExamProcessContent.
        return mService.addCommentReport(
            user_id,
            app_id,
            app_type,
            tab_key,
            comment_id,
            type,
            tags_id,
            content,
            tags_content
        ).flatMap<Any> { WebManager.flatResult(it) }
    }


    fun getCollCommentChapter(
        app_id: String, app_type: String,
        tab_key: String, user_id: String
    ): Observable<List<OnLineChapterBean>> {
        // Emits a List<OnLineChapterBean>. The element type comes only from the flatMap type
        // argument.
        return mService.getCollCommentChapter(app_id, app_type, tab_key, user_id)
            .flatMap<List<OnLineChapterBean>> { WebManager.flatResult(it) }
    }

    fun getChapterCommentList(
        app_id: String, app_type: String, tab_key: String,
        child_id: String, user_id: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // child_id chooses the chapter, and page and pagesize page through its comments.
        return mService.getChapterCommentList(app_id, app_type, tab_key, child_id, user_id, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }


    fun editCommentDiggColl(
        comment_id: String, tab_key: String, coll_num: String, digg_count: String,
        app_id: String, app_type: String
    ): Observable<Any> {
        // coll_num and digg_count are sent as Strings exactly as the caller supplies them. The
        // model does no counting or arithmetic on them.
        return mService.editCommentDiggColl(
            comment_id,
            tab_key,
            coll_num,
            digg_count,
            app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }

    fun getSearchQuestionComment(
        content: String, question_id: String, tab_key: String,
        app_id: String, app_type: String, page: Int, pageSize: Int
    ): Observable<CommentData> {
        // content is passed first as the search text, with no trimming, so an empty string is sent
        // as is.
        return mService.getSearchQuestionComment(content, question_id, tab_key, app_id, app_type, page, pageSize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    fun getGFCommentList(
        sheet_id: String, type: String,
        app_id: String, app_type: String, page: Int, pagesize: Int
    ): Observable<CommentData> {
        // A fixed "digg_count" value goes to the service as the third argument, so callers cannot
        // choose that parameter.
        return mService.getGFCommentList(sheet_id, type, "digg_count", app_id, app_type, page, pagesize)
            .flatMap<CommentData> { WebManager.flatResult(it) }
    }

    fun editSheetCommentDiggColl(
        comment_id: String, tab_key: String, coll_num: String, digg_count: String,
        app_id: String, app_type: String
    ): Observable<Any> {
        // Same six parameters and order as editCommentDiggColl, but calls the sheet service
        // method.
        return mService.editSheetCommentDiggColl(
            comment_id, tab_key, coll_num, digg_count, app_id,
            app_type
        ).flatMap<Any> { WebManager.flatResult(it) }
    }


    fun getNewForumCommentList(
        circle_id: String?, type: String?, app_id: String?,
        app_type: String?, page: Int, pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        // Emits List<ForumCommentBean> instead of CommentData. The nullable arguments are
        // forwarded unchanged.
        return mService.getNewForumCommentList(circle_id, type, app_id, app_type, page, pageSize)
            .flatMap<List<ForumCommentBean>> { WebManager.flatResult(it) }
    }

    fun getForumMyOrCollCommentList(
        comment_type: String?,
        app_id: String?,
        app_type: String?,
        page: Int,
        pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        // comment_type is the only filter. No circle or user id is sent.
        return mService.getForumMyOrCollCommentList(comment_type, app_id, app_type, page, pageSize)
            .flatMap<List<ForumCommentBean>> { WebManager.flatResult(it) }
    }

    fun getForumUserSendCommentList(
        to_big_user_id: String?,
        comment_type: String?,
        app_id: String?,
        app_type: String?,
        page: Int,
        pageSize: Int
    ): Observable<CommentData> {
        // Unlike most methods, this one checks the response inline instead of calling
        // WebManager.flatResult.
        return mService.getForumUserSendCommentList(to_big_user_id, comment_type, app_id, app_type, page, pageSize)
            .flatMap {
                // Observable.create emits one CommentData when code is exactly "200" and an error
                // otherwise. onErrorResumeNext replaces any error raised inside, including a
                // failed cast, with one built lazily by WebManager.handleException.
                Observable.create<CommentData> { e ->
                    if (it.code == "200") {
                        // The cast is to a non-null list, so a null data field throws here.
                        // Observable.create turns that into an error, which then goes through
                        // handleException.
                        val commentList = it.data as ArrayList<CommentListItemBean>
                        // Only the list is carried over. The other five CommentData fields are
                        // filled with empty strings.
                        e.onNext(CommentData("", "", "", "", "", commentList))
                    } else {
                        // The exception message is WebManager.ERROR, and the response message is
                        // kept only as the cause's message.
                        e.onError(Exception(WebManager.ERROR, Throwable(it.message)))
                    }
                    // After onError the create emitter is already terminated, so this onComplete
                    // has no effect on that path. It completes only the success stream.
                    e.onComplete()
                }.onErrorResumeNext { t: Throwable ->
                    Observable.error<CommentData> { WebManager.handleException(t) }
                }
            }
    }

    fun getForumMyOrCollCommentByCircle(
        circle_id: String?, comment_type: String?, app_id: String?,
        app_type: String?, page: Int, pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        return mService.getForumMyOrCollCommentByCircle(circle_id, comment_type, app_id, app_type, page, pageSize)
            .flatMap<List<ForumCommentBean>> { WebManager.flatResult(it) }
    }

    fun getForumCommentInfo(
        comment_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<List<ForumCommentBean>> {
        return mService.getForumCommentInfo(comment_id, app_id, app_type)
            .flatMap<List<ForumCommentBean>> { WebManager.flatResult(it) }
    }

    fun getNewExperienceCommentList(
        experience: String?, type: String?, app_id: String?,
        app_type: String?, page: Int, pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        return mService.getNewExperienceCommentList(experience, type, app_id, app_type, page, pageSize)
            .flatMap<List<ForumCommentBean>> { WebManager.flatResult(it) }
    }

    fun getHomeCommentListByTime(
        app_id: String, app_type: String, tab_key: String, page: Int,
        pagesize: Int
    ): Observable<CommentData> {
        // Follows the same inline response check as getForumUserSendCommentList instead of calling
        // flatResult.
        return mService.getHomeCommentListByTime(app_id, app_type, tab_key, page, pagesize).flatMap {
            Observable.create<CommentData> { e ->
                if (it.code == "200") {
                    // The cast is nullable here, so a null data field reaches CommentData as a
                    // null list instead of raising an error.
                    val commentList = it.data as ArrayList<CommentListItemBean>?
                    e.onNext(CommentData("", "", "", "", "", commentList))
                } else {
                    // When the code is anything but "200", for example "500", the stream fails
                    // with WebManager.ERROR, and handleException then maps that error.
                    e.onError(Exception(WebManager.ERROR, Throwable(it.message)))
                }
                e.onComplete()
            }.onErrorResumeNext { t: Throwable ->
                Observable.error<CommentData> { WebManager.handleException(t) }
            }
        }
    }

    fun addGoodsCommentReply(
        comment_id: String?, content: String?, app_id: String,
        app_type: String
    ): Observable<Any> {
        // comment_id and content may be null. No user_id is sent with the reply.
        return mService.addGoodsCommentReply(comment_id, content, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun deleteGoodsComment(comment_id: String?, app_id: String, app_type: String): Observable<Any> {
        // Only comment_id identifies the goods comment, with the app values.
        return mService.deleteGoodsComment(comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }


    fun getSheetTestChapterComment(
        chapter_id: String, is_level: String, app_id: String?, app_type: String?, page: Int,
        pagesize: Int
    ): Observable<CommentData> {
        // Uses the same inline pattern: it emits CommentData on code "200" and otherwise errors
        // through handleException.
        return mService.getSheetTestChapterComment(chapter_id, is_level, app_id, app_type, page, pagesize).flatMap {
            Observable.create<CommentData> { e ->
                if (it.code == "200") {
                    // As in getHomeCommentListByTime, the nullable cast lets a null list pass into
                    // CommentData.
                    val commentList = it.data as ArrayList<CommentListItemBean>?
                    e.onNext(CommentData("", "", "", "", "", commentList))
                } else {
                    e.onError(Exception(WebManager.ERROR, Throwable(it.message)))
                }
                e.onComplete()
            }.onErrorResumeNext { t: Throwable ->
                Observable.error<CommentData> { WebManager.handleException(t) }
            }
        }
    }

    fun addGoodsComment(
        content: String, goods_id: String, order_id: String,
        star: String, img: String, nickname: String
    ): Observable<Any> {
        // Takes no app_id or app_type. The six values go to the service in the declared order.
        return mService.addGoodsComment(content, goods_id, order_id, star, img, nickname)
            .flatMap<Any> { WebManager.flatResult(it) }
    }


    fun getAppraiseNew(
        type: String,
        page: Int,
        pagesize: Int,
        is_shop: String,
        goods_id: String
    ): Observable<GoodsAppraiseNewData> {
        // Yields GoodsAppraiseNewData. is_shop and goods_id are forwarded last.
        return mService.getAppraiseNew(type, page, pagesize, is_shop, goods_id)
            .flatMap<GoodsAppraiseNewData> { WebManager.flatResult(it) }
    }

    fun getExamProcessCommentList(
        exam_id: String?, type: String?, app_id: String?, app_type: String?,
        page: Int, pagesize: Int
    ): Observable<ExamProcessCommentBean> {
        // Yields ExamProcessCommentBean rather than CommentData. exam_id and type may be null.
        return mService.getExamProcessCommentList(exam_id, type, app_id, app_type, page, pagesize)
            .flatMap<ExamProcessCommentBean> { WebManager.flatResult(it) }
    }

    fun addExamProcessComment(
        exam_id: String?, comment_id: String?, content: String?,
        img_url: String?, app_id: String, app_type: String
    ): Observable<Any> {
        // comment_id may be null and is forwarded as given next to exam_id.
        return mService.addExamProcessComment(exam_id, comment_id, content, img_url, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun diggExamProcessComment(comment_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        // Forwards only the comment and app values.
        return mService.diggExamProcessComment(comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun reportExamProcessContent(
        comment_id: String?,
        tags_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        // A fixed "21" is passed as the second service argument, so callers supply only
        // comment_id, tags_id and the app values.
        return mService.reportExamProcessContent(comment_id, "21", tags_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun editExamProcessComment(
        comment_id: String?,
        content: String?,
        img_url: String?,
        app_id: String,
        app_type: String
    ): Observable<Any> {
        // app_id and app_type are non-null here, while the comment fields may be null.
        return mService.editExamProcessComment(comment_id, content, img_url, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

    fun deleteExamProcessComment(comment_id: String, app_id: String?, app_type: String?): Observable<Any> {
        // comment_id is non-null, unlike the other exam-process methods, so callers must have an
        // id before deleting.
        return mService.deleteExamProcessComment(comment_id, app_id, app_type)
            .flatMap<Any> { WebManager.flatResult(it) }
    }

}
