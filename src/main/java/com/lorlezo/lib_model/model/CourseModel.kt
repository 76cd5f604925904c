package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.find.GoodsClassIdBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.CourseService
import io.reactivex.Observable

/**
 * Requests of CourseService; a reply wrapped in a DTO is unwrapped through WebManager.flatResult.
 */
class CourseModel(private val mService: CourseService) {

    fun getMyClassList(): Observable<List<CourseClassBean>> =
        mService.getMyClassList().flatMap { WebManager.flatResult(it) }

    fun getCourseCateList(apptypes: String?): Observable<ArrayList<CourseHomeTabBean>> =
        mService.getCourseCateList(apptypes).flatMap { WebManager.flatResult(it) }

    fun getClassList(classify_id: String, page: String, pagesize: String): Observable<ArrayList<CourseClassBean>> =
        mService.getClassList(classify_id, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun getCourseInfo(course_id: String, is_exam: String): Observable<CourseClassBean> =
        mService.getCourseInfo(course_id, is_exam).flatMap { WebManager.flatResult(it) }

    fun getVideoList(course_id: String?): Observable<List<ItemVideoBean>> =
        mService.getVideoList(course_id).flatMap { WebManager.flatResult(it) }

    fun getClassNoteList(course_id: String, app_id: String?, app_type: String?): Observable<List<ItemVideoBean>> =
        mService.getClassNoteList(course_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getScreenShotList(course_id: String, app_id: String?, app_type: String?): Observable<List<ItemVideoBean>> =
        mService.getScreenShotList(course_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getPlayAuth(aliyun_id: String): Observable<VidAuthBean> =
        mService.getPlayAuth(aliyun_id).flatMap { WebManager.flatResult(it) }

    fun videoJC(vod_id: String, vod_time: String, type: String, content: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.videoJC(vod_id, vod_time, type, content, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun videoColl(vod_id: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.videoColl(vod_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getVodQuestions(vod_id: String?, course_id: String, app_id: String?, app_type: String?): Observable<CourseQuestionBean> =
        mService.getVodQuestions(vod_id, course_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun commitVodQuestionAnswer(course_id: String, vod_id: String?, answer: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.commitVodQuestionAnswer(course_id, vod_id, answer, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addCourseNote(vod_id: String, vod_time: String, hand_id: String, content: String, app_id: String?, app_type: String?): Observable<CourseNotes> =
        mService.addCourseNote(vod_id, vod_time, hand_id, content, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun editCourseNote(vod_id: String, note_id: String, content: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.editCourseNote(vod_id, note_id, content, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun deleteCourseNote(vod_id: String, note_id: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.deleteCourseNote(vod_id, note_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addVideoShotPic(vod_id: String?, img_url: String, vod_time: String, app_id: String?, app_type: String?): Observable<ItemVideoBean> =
        mService.addVideoShotPic(vod_id, img_url, vod_time, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun deleteScreenShot(book_id: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.deleteScreenShot(book_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getVodScreenShotList(vod_id: String, app_id: String?, app_type: String?): Observable<List<ItemVideoBean>> =
        mService.getVodScreenShotList(vod_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addLastPlayHistory(content: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.addLastPlayHistory(content, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getLastPlayHistory(): Observable<String> =
        mService.getLastPlayHistory().flatMap { WebManager.flatResult(it) }

    fun getCourseGroupList(gather_id: String, is_pay: String, page: Int, pagesize: Int): Observable<List<CourseClassBean>> =
        mService.getCourseGroupList(gather_id, is_pay, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun addVideoSpeed(vod_id: String, vod_time: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.addVideoSpeed(vod_id, vod_time, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getVodTutorialNotes(course_id: String, vod_id: String, app_id: String?, app_type: String?): Observable<List<TutorialNotesBean>> =
        mService.getVodTutorialNotes(course_id, vod_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun clearVodQuestions(vod_id: String, question_ids: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.clearVodQuestions(vod_id, question_ids, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getVodTeachingExport(vod_id: String, upper_title: String, app_id: String?, app_type: String?): Observable<String> =
        mService.getVodTeachingExport(vod_id, upper_title, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getVodTeachingsExport(vod_ids: String, course_id: String, course_title: String, app_id: String?, app_type: String?): Observable<String> =
        mService.getVodTeachingsExport(vod_ids, course_id, course_title, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addVideoPlayNum(vod_id: String, app_id: String?, app_type: String?): Observable<Any> =
        mService.addVideoPlayNum(vod_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getLiveList(course_id: String): Observable<List<ItemCourseLiveDate>> =
        mService.getLiveList(course_id).flatMap { WebManager.flatResult(it) }

    fun addLiveMake(live_id: String): Observable<Any> =
        mService.addLiveMake(live_id).flatMap { WebManager.flatResult(it) }
}
