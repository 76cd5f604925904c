/*
 * Wraps the FindService all-in-one info request and passes each response through
 * WebManager.flatResult, so callers receive an Observable of JsonObject.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.FindService
import io.reactivex.Observable

class FindModel(private val mService: FindService) {

    fun getAllInOneInfo(goods_id:String,is_shop:String): Observable<JsonObject> {
        return mService.getAllInOneInfo(goods_id,is_shop).flatMap { WebManager.flatResult(it) }
    }

}
