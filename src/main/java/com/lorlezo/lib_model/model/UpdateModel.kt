/*
 * Fetches app update information by calling UpdateService.getUpdateVersion and unwrapping the
 * response through WebManager.flatResult into an UpdateAppBean Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UpdateService

import io.reactivex.Observable

class UpdateModel constructor(private val mService: UpdateService) {

    fun getUpdateVersion(): Observable<UpdateAppBean> {
        return mService
                .getUpdateVersion()
                .flatMap { WebManager.flatResult(it) }
    }

}
