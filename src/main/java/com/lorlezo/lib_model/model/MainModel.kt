/*
 * Wraps MainService calls for start-up data, verify codes, exam points, exam time, check-in, lock
 * clearing and registration. Two styles are mixed here. Some methods flat-map the response through
 * WebManager.flatResult and emit only the typed result. getVerifyCode, getTikuSubjectCollection,
 * getTikuExamPointList, getTikuExamPointCollection and getExamTime return the service's
 * BaseObjectDto or BaseListObjectDto unchanged, so their callers must read that envelope
 * themselves.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService

import io.reactivex.Observable

import java.util.ArrayList

class MainModel {

    /**
     * Declared var, but in this class it is only assigned in the constructor.
     */
    private var mService: MainService

    constructor(mService: MainService) {
        this.mService = mService
    }

    fun getStartData(): Observable<AppStartDataBean> {
        return mService.getStartData().flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * There is no flatResult step here, so the subscriber receives the whole BaseObjectDto and has
     * to check it.
     */
    fun getVerifyCode(uuid: String): Observable<BaseObjectDto<VerifyCodeData>> {
        return mService.getVerifyCode(uuid)
    }

    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>> {
        return mService.getTikuSubjectCollection()
    }

    fun getTikuExamPointList(type:String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        return mService.getTikuExamPointList(type)
    }

    fun getTikuExamPointCollection(chapter_id:String, is_night: String, diffculty: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        // Between chapter_id and is_night, the service gets an extra argument that is always the
        // literal "2".
        return mService.getTikuExamPointCollection(chapter_id, "2", is_night, diffculty)
    }

    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>> {
        return mService.getExamTime()
    }

    fun getDaKaData(id: String, uid: String): Observable<DaKaBean> {
        return mService.getDaKaData(id, uid).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun commitDaKa(id: String, userID: String, time: String): Observable<Any> {
        return mService.commitDaKa(id, userID, time).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * After flatResult, the emitted value is an ArrayList<Any> and not a plain Any as in the other
     * write calls.
     */
    fun clearLock(
        sheet_id: String,
        type: String,
        app_id: String?,
        app_type: String?
    ): Observable<ArrayList<Any>> {
        return mService.clearLock(
            sheet_id,
            type,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * All nine values are non-null strings passed to the service in this order. psd is forwarded
     * exactly as received.
     */
    fun register(
        avatar: String,
        psd: String,
        mobile_desc: String,
        nickName: String,
        mobileInfo: String,
        sex: String,
        channel: String,
        code: String,
        uuid: String
    ): Observable<RegisterResponseData> {
        return mService.register(avatar, psd, mobile_desc, nickName, mobileInfo, sex, channel, code, uuid).flatMap {
           WebManager.flatResult(it)
        }
    }
}
