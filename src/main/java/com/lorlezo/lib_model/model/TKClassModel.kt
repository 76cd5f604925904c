/*
 * Wraps TKClassService calls for class info, class plans, tests, assignments and assignment
 * submission. Each method forwards its nullable arguments to the service and flat-maps the
 * response through WebManager.flatResult. getHighClassInfo also edits the response before that
 * step. The class keeps no state beyond the injected service.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TKClassService

import io.reactivex.Observable

class TKClassModel {

    private val mService: TKClassService

    constructor(mService: TKClassService) {
        this.mService = mService
    }

    fun getHighClassInfo(class_type_id: String?, app_id: String?, app_type: String?): Observable<HighClassBean>{
        return mService.getHighClassInfo(class_type_id, app_id, app_type).flatMap {
            // This runs before flatResult, so the emitted HighClassBean carries the response's
            // server_time in service_time. The copy happens only when code equals the string
            // "200". On any other code, data is not read or changed.
            if(it.code == "200"){
                it.data.service_time = it.server_time
            }
            WebManager.flatResult(it)
        }
    }

    fun addClassPan(class_id: String?, plan_id: String?, app_id: String?, app_type: String?): Observable<Any>{
        return mService.addClassPan(class_id, plan_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun cancelClassPan(plan_id: String?, app_id: String?, app_type: String?): Observable<Any>{
        return mService.cancelClassPan(plan_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getTestList(class_id: String?, app_id: String?, app_type: String?): Observable<List<HighClassTestBean>>{
        return mService.getTestList(class_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAssignmentList(class_id: String?, app_id: String?, app_type: String?): Observable<List<HighClassAssignmentBean>>{
        return mService.getAssignmentList(class_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * assignment_images is a single string, so any list of images must already be joined by the
     * caller.
     */
    fun commitAssignment(
        class_id: String?, assignment_id: String?,
        assignment_answer: String?,
        assignment_images: String?, app_id: String?, app_type: String?): Observable<Any>{
        return mService.commitAssignment(class_id, assignment_id, assignment_answer,assignment_images, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * year and month are nullable Ints forwarded as given. No range check or default is applied
     * here.
     */
    fun getClassPanList(class_id: String?, year: Int?, month: Int?, app_id: String?, app_type: String?): Observable<List<HighClassPanBean>>{
        return mService.getClassPanList(class_id, year, month, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }
}
