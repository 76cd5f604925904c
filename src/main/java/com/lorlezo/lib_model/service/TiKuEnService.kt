/*
 * Declares the Retrofit endpoints for the English vocabulary question bank: word search and
 * lookup, sheet details, chapter and question lists, saved examples, answer and wrong-answer
 * records, clearing of answers, and question notes. Every parameter is a non-null String or Int,
 * so each query parameter and form field is always sent, and null is never a way to leave one out.
 * Nearly every call is scoped by sheet_id together with app_id and app_type. getEnTranslate is the
 * only exception, sending a keyword with the app identifiers and no sheet_id. Each method returns
 * a cold Observable of a BaseObjectDto, and write endpoints use Any as the payload.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getEnChapterQuestions and getEnQuestions both call voca/question_list, but Retrofit decodes the
 * first as EnglishChapterBean items and the second as EnQuestionBean items. Only the second sends
 * order, so the two are not interchangeable. The voca paths without a leading slash resolve under
 * the base URL's path. The note endpoints start with "/", so they resolve against the host root
 * and drop any path that the base URL carries. For example, with a base URL ending in api/,
 * voca/get_chapter becomes api/voca/get_chapter, while /voca/get_note_list skips the api/ segment.
 */
interface TiKuEnService {
    /**
     * 查询单词
     */
    @GET("voca/get_search")
    fun getEnSearch(@Query("keywords") keywords: String, @Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("page_size") page_size: Int): Observable<BaseObjectDto<List<EnWordBean>>>

    /**
     * 获取英语题库详情
     */
    @GET("voca/indexdata")
    fun getEnSheetDetails(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("course_is_unlock") course_is_unlock: String): Observable<BaseObjectDto<EnSheetBean>>


    /**
     * 获取题库_单词全部大类列表
     */
    @GET("voca/get_chapter")
    fun getEnChapter(@Query("sheet_id") sheet_id: String, @Query("is_wrong") is_wrong: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>

    /**
     * 获取题库_单词全部大类列表
     */
    @GET("voca/get_az_chapter")
    fun getEnWordChapter(@Query("sheet_id") sheet_id: String, @Query("is_wrong") is_wrong: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>

    /**
     * This is the note counterpart of getEnWordChapter on the az chapter endpoint. It sends no
     * is_wrong filter and decodes its items as EnglishNoteChapterBean rather than
     * EnglishChapterBean.
     */
    @GET("voca/get_note_az_chapter")
    fun getEnNoteWordChapter(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>

    /**
     * 获取收藏的例句列表
     */
    @GET("voca/get_coll_example")
    fun getCollExample(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnExampleBean>>>

    /**
     * 获取题库_单词章节题目列表
     */
    @GET("voca/question_list")
    fun getEnChapterQuestions(@Query("sheet_id") sheet_id: String, @Query("is_wrong") is_wrong: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>

    /**
     * 获取题库_单词全部大类笔记列表
     */
    @GET("voca/get_note_chapter")
    fun getEnNoteChapter(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>

    /**
     * 查单词
     */
    @GET("voca/get_thesaurus")
    fun getEnTranslate(@Query("keyword") keyword: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<EnTranslateBean>>

    /**
     * 获取题目详情
     */
    @GET("voca/question_info")
    fun getEnQuestion(@Query("sheet_id") sheet_id: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnQuestionBean>>>


    /**
     * 获取题目列表
     * order    int		1顺序2逆序3随机
     * is_wrong  int		1只要错题题目 2排除自动移入章节练习的错题
     * sheet_id  题库id
     */
    @GET("voca/question_list")
    fun getEnQuestions(@Query("sheet_id") sheet_id: String, @Query("is_wrong") is_wrong: String, @Query("order") order: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnQuestionBean>>>

    /**
     * Both question_id and example_id are non-null, so every request carries both form fields,
     * even when the caller targets only one of them.
     */
    @FormUrlEncoded
    @POST("voca/add_coll")
    fun changeEnColl(@Field("sheet_id") sheet_id: String, @Field("question_id") question_id: String, @Field("example_id") example_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * All answer data travels in the single answer form field for one sheet. The caller must
     * encode it into that string beforehand, because the interface adds no structure of its own.
     */
    @FormUrlEncoded
    @POST("voca/add_question_answer")
    fun addEnQuestionAnswer(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * Sends the same four fields as addEnQuestionAnswer but posts them to a separate wrong-answer
     * endpoint, so the two records stay apart on the server.
     */
    @FormUrlEncoded
    @POST("voca/add_wrong_question_answer")
    fun addEnQuestionWrongAnswer(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * Shares voca/clear_answer with clearEnSheetAnswer. This method differs only in that it also
     * sends a question_ids field, which limits the clear to those questions.
     */
    @FormUrlEncoded
    @POST("voca/clear_answer")
    fun clearEnQuestionAnswer(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("question_ids") question_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts to the same endpoint as clearEnQuestionAnswer but sends no question_ids field at all,
     * so the request is scoped only by sheet_id and the app identifiers.
     */
    @FormUrlEncoded
    @POST("voca/clear_answer")
    fun clearEnSheetAnswer(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>


    /**
     * Clears wrong-answer records for the listed question_ids. This interface has no sheet-wide
     * variant for wrong answers, so question_ids is always required here.
     */
    @FormUrlEncoded
    @POST("voca/clear_wrong_answer")
    fun clearEnQuestionWrongAnswer(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("question_ids") question_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取笔记列表
     * page  Int	否	默认1
     * pagesize    Int	否	默认10 最大50
     * sheet_id  题库id
     * chapter_id 章节id az
     */
    @GET("/voca/get_note_list")
    fun getEnNoteList(@Query("sheet_id") sheet_id: String, @Query("chapter_az") chapter_az: String, @Query("chapter_id") chapter_id: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<ArrayList<NoteListBean>>>

    /**
     * 添加笔记
     */
    @FormUrlEncoded
    @POST("/voca/add_question_note")
    fun addEnQuestionNote(@Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 更新笔记
     */
    @FormUrlEncoded
    @POST("/voca/update_question_note")
    fun updateEnQuestionNote(@Field("content") content: String, @Field("note_img_url") note_img_url: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("note_id") note_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>


    /**
     * 删除笔记
     */
    @FormUrlEncoded
    @POST("/voca/del_question_note")
    fun deleteEnQuestionNote(@Field("sheet_id") sheet_id: String, @Field("note_id") note_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>


}
