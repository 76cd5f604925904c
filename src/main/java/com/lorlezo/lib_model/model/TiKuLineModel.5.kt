package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.bean.forum.ExperienceBean
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

/**
 * Each method forwards its arguments to TiKuLineService. All but getRank flatMap the reply through
 * WebManager.flatResult, so they emit the type declared here rather than the service's reply type.
 */
class TiKuLineModel(private val mService: TiKuLineService) {
    /**
     * Unlike every other call here, this one skips WebManager.flatResult, so callers receive the
     * whole BaseObjectDto wrapper and must read its result themselves.
     */
    fun getRank(app_id:String,app_type:String,exam_id:String,colleges_id:String, postgraduate_id:String, is_school:String): Observable<BaseObjectDto<RankData>>{
       return mService.getRank(app_id, app_type, exam_id, colleges_id, postgraduate_id, is_school)
    }
    /**
     * The service takes userId before sheet_id, which is not the order of this method's own
     * parameters. Keep the mapping by name when changing either signature, because all of these
     * are Strings and a swap would still compile.
     */
    fun addSheetQuestionCollect(appId: String,questionTiType: String, sheet_id: String,userId:String,questionId:String,isCollect:String,sheetTypeId:String): Observable<Any> = mService.addSheetQuestionCollect(appId,questionTiType,userId, sheet_id, questionId, isCollect, sheetTypeId).flatMap {
            WebManager.flatResult(it)
        }
    fun clearSheetQuestionAnswer(sheet_id: String, user_id: String, sheet_type: String, question_ids: String, app_id: String, app_type: String): Observable<Any> = mService.clearSheetQuestionAnswer(sheet_id,user_id, sheet_type, question_ids,app_id, app_type).flatMap { WebManager.flatResult(it) }
    fun getCircleReportTag(): Observable<OnLineReportBean> = mService.getCircleReportTag().flatMap { WebManager.flatResult(it) }
    fun getExperienceCategory(app_id: String?,app_type: String?,user_id: String): Observable<CategoryBean> = mService.getExperienceCategory(app_id,app_type, user_id).flatMap { WebManager.flatResult(it) }
    fun getExperienceList(cate_id: String,type: String,keyword: String,is_collect: String,page: Int,pageSize: Int,is_iPad:String,app_id: String?,app_type: String?,user_id: String): Observable<ArrayList<ExperienceBean>> = mService.getExperienceList(cate_id,type,keyword,is_collect,page,pageSize,is_iPad,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun experienceCollection(id: String,app_id: String,app_type: String,user_id: String): Observable<Any> = mService.experienceCollection(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun experienceInfo(id: String,app_id: String,app_type: String,user_id: String): Observable<ExperienceInfoBean> = mService.experienceInfo(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun addExperienceTab(app_id: String,app_type: String,content: String,user_id: String): Observable<Any> = mService.addExperienceTab(app_id,app_type, content,user_id).flatMap { WebManager.flatResult(it) }
    fun diggExperience(id: String,app_id: String?,app_type: String?,user_id: String): Observable<Any> = mService.diggExperience(id,app_id, app_type,user_id).flatMap { WebManager.flatResult(it) }
    fun experienceShare(experience_id: String?,share_type: String?,user_id: String?,app_id: String?,app_type: String?): Observable<Any> = mService.experienceShare(experience_id,share_type,user_id, app_id,app_type).flatMap { WebManager.flatResult(it) }
    fun getCityHospitalList(province_id: String?,city_id: String?,keyword: String?): Observable<List<OnLineCityHospitalData>> = mService.getCityHospitalList(province_id,city_id, keyword).flatMap { WebManager.flatResult(it) }
    fun getMajorList(user_id: String,app_id: String,app_type: String,time: String): Observable<OnLineMajorBean> = mService.getMajorList(user_id,app_id, app_type,time).flatMap { WebManager.flatResult(it) }
    fun addErrorCorrection(content_title: String, content_explain: String, content_other: String, question_id: String,
                           sheet_id: String,app_id: String?,app_type: String?,tab_key: String?): Observable<Any> = mService.addErrorCorrection(content_title,content_explain, content_other, question_id,sheet_id,app_id, app_type,tab_key).flatMap { WebManager.flatResult(it) }
    /**
     * This is typed as a list of Any, unlike the other write calls here, which emit plain Any.
     */
    fun addFeedBack(content: String,url: String,img_url: String): Observable<ArrayList<Any>> = mService.addFeedBack(content,url,img_url).flatMap { WebManager.flatResult(it) }
    fun getUnReadMessage(): Observable<UnReadMessageBean> = mService.getUnReadMessage().flatMap { WebManager.flatResult(it) }
    fun getQrCode(goodsId: String?, serviceId: String): Observable<TeacherQRCodeData> = mService.getQrCode(goodsId,serviceId).flatMap { WebManager.flatResult(it) }
    fun getSheetGroup(category_id: String,app_id: String?,app_type: String?): Observable<SheetGroupBean> = mService.getSheetGroup(category_id,app_id, app_type).flatMap { WebManager.flatResult(it) }
    fun getSheetQuestionNoteList(sheet_id: String, sheet_type: String,
                                 question_id: String,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<NoteListBean>> = mService.getSheetQuestionNoteList(sheet_id,sheet_type, question_id,app_id,app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    /**
     * This and getInformationTop take identical arguments, including is_top. They differ only in
     * which service endpoint they call.
     */
    fun getInformation(keyword: String,is_top: Int,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> = mService.getInformation(keyword,is_top,app_id, app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    fun getInformationTop(keyword: String,is_top: Int,app_id: String?,app_type: String?,page: Int,pagesize: Int): Observable<ArrayList<InformationData>> = mService.getInformationTop(keyword,is_top,app_id, app_type,page,pagesize).flatMap { WebManager.flatResult(it) }
    fun getExportInfo(tab: String): Observable<ExportInfoBean> = mService.getExportInfo(tab).flatMap { WebManager.flatResult(it) }
    fun unlockExport(tab: String,share_type: String): Observable<Any> = mService.unlockExport(tab,share_type).flatMap { WebManager.flatResult(it) }
    /**
     * Here page and pagesize are Strings, while the other paged calls take Ints. Callers must
     * convert before calling.
     */
    fun getExportHistory(tab: String,page: String,pagesize: String): Observable<ArrayList<ExportHistoryBean>> = mService.getExportHistory(tab,page, pagesize).flatMap { WebManager.flatResult(it) }
}
