/*
 * Declares a single Retrofit GET for goods info whose data is left as a raw Gson JsonObject for
 * the caller to read field by field.
 */
package com.lorlezo.lib_model.service

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseObjectDto

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface FindService {
    @GET("/index.php/goods/goods/allInOneInfo")
    fun getAllInOneInfo(@Query("goods_id") goods_id: String, @Query("is_shop") is_shop: String): Observable<BaseObjectDto<JsonObject>>
}
