package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Version check, on the update base URL (path as WebConstants.UPDATE_URL_PATH).
 */
interface UpdateService {
    @GET("/home/get_version")
    fun getUpdateVersion(): Observable<BaseObjectDto<UpdateAppBean>>
}
