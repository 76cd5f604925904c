package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.OkhttpUnRemoveUserId
import com.lorlezo.lib_model.net.OkhttpUpload
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.net.RetrofitUpload
import com.lorlezo.lib_model.net.RetrofitUrlDefault
import com.lorlezo.lib_model.service.CommentService
import com.lorlezo.lib_model.service.CourseService
import com.lorlezo.lib_model.service.ForumService
import com.lorlezo.lib_model.service.HospitalService
import com.lorlezo.lib_model.service.JCService
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.service.TKClassService
import com.lorlezo.lib_model.service.TKUserService
import com.lorlezo.lib_model.service.TiKuDailyService
import com.lorlezo.lib_model.service.TiKuEnService
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.service.TiKuLineUploadService
import com.lorlezo.lib_model.service.TiKuSCService
import com.lorlezo.lib_model.service.UpdateService
import com.lorlezo.lib_model.service.UploadService

/**
 * One instance of each model, each on the Retrofit client of its base URL (WebConstants, from
 * MMKV "APP_ENV"). Everything is built on first use.
 */
object AllModelSingleton {

    private val default by lazy { RetrofitDefault(OkhttpDefault().okhttpDefault) }
    private val upload by lazy { RetrofitUpload(OkhttpUpload().okhttpUpload) }

    private val tiKuLine by lazy { TiKuLineModel(default.retrofitTiKuLine.create(TiKuLineService::class.java)) }
    private val tkUser by lazy { TKUserModel(default.retrofit.create(TKUserService::class.java)) }
    private val course by lazy { CourseModel(default.retrofitCourse.create(CourseService::class.java)) }
    private val comment by lazy { CommentModel(default.retrofit.create(CommentService::class.java)) }
    private val tiKuEn by lazy { TiKuEnModel(default.retrofit.create(TiKuEnService::class.java)) }
    private val forum by lazy { ForumModel(default.retrofit.create(ForumService::class.java)) }
    private val tiKuLineUpload by lazy { TiKuLineUploadModel(upload.retrofit.create(TiKuLineUploadService::class.java)) }
    private val tiKuSC by lazy { TiKuSCModel(default.retrofit.create(TiKuSCService::class.java)) }
    private val jc by lazy { JCModel(default.retrofit.create(JCService::class.java)) }
    private val tkDaily by lazy { TiKuDailyModel(default.retrofit.create(TiKuDailyService::class.java)) }
    private val tkDailyUnLogin by lazy {
        TiKuDailyModel(RetrofitUrlDefault(OkhttpUnRemoveUserId().okhttpDefault, WebConstants.BASE_URL).retrofit.create(TiKuDailyService::class.java))
    }
    private val main by lazy { MainModel(default.retrofit.create(MainService::class.java)) }
    private val hospitalModel by lazy { HospitalModel(default.retrofitExam.create(HospitalService::class.java)) }
    private val tkClass by lazy { TKClassModel(default.retrofit.create(TKClassService::class.java)) }
    private val update by lazy { UpdateModel(default.retrofitUpdate.create(UpdateService::class.java)) }
    private val uploadM by lazy { UploadModel(upload.retrofit.create(UploadService::class.java)) }
    private val courseUploadM by lazy { UploadModel(upload.retrofit_course.create(UploadService::class.java)) }
    private val hospitalUpload by lazy {
        UploadModel(RetrofitUrlDefault(OkhttpUpload().okhttpUpload, WebConstants.EXAM_URL).retrofit.create(UploadService::class.java))
    }

    // Callers use both the property and the getter form.
    val iiKuLineModel: TiKuLineModel @JvmName("iiKuLineModel") get() = tiKuLine
    fun getIiKuLineModel(): TiKuLineModel = tiKuLine

    val TKUserModel: TKUserModel @JvmName("TKUserModel") get() = tkUser
    fun getTKUserModel(): TKUserModel = tkUser

    val courseModel: CourseModel @JvmName("courseModel") get() = course
    fun getCourseModel(): CourseModel = course

    val commentModel: CommentModel @JvmName("commentModel") get() = comment
    fun getCommentModel(): CommentModel = comment

    val tiKuEnModel: TiKuEnModel @JvmName("tiKuEnModel") get() = tiKuEn
    fun getTiKuEnModel(): TiKuEnModel = tiKuEn

    val forumModel: ForumModel @JvmName("forumModel") get() = forum
    fun getForumModel(): ForumModel = forum

    val tiKuLineUploadModel: TiKuLineUploadModel @JvmName("tiKuLineUploadModel") get() = tiKuLineUpload
    fun getTiKuLineUploadModel(): TiKuLineUploadModel = tiKuLineUpload

    val tiKuSCModel: TiKuSCModel @JvmName("tiKuSCModel") get() = tiKuSC
    fun getTiKuSCModel(): TiKuSCModel = tiKuSC

    fun getJCModel(): JCModel = jc

    val tKDailyModel: TiKuDailyModel @JvmName("tKDailyModel") get() = tkDaily
    fun getTKDailyModel(): TiKuDailyModel = tkDaily

    /** The daily practice for users who are not logged in: user_id is sent as it is. */
    fun getTKDailUnLoginModel(): TiKuDailyModel = tkDailyUnLogin

    val mainModel: MainModel @JvmName("mainModel") get() = main
    fun getMainModel(): MainModel = main

    val hospital: HospitalModel @JvmName("hospital") get() = hospitalModel
    fun getHospital(): HospitalModel = hospitalModel

    val TKClassModel: TKClassModel @JvmName("TKClassModel") get() = tkClass
    fun getTKClassModel(): TKClassModel = tkClass

    fun getUpdateModel(): UpdateModel = update

    fun getUploadModel(): UploadModel = uploadM

    fun getCourseUpload(): UploadModel = courseUploadM

    fun getHospitalUploadModel(): UploadModel = hospitalUpload
}
