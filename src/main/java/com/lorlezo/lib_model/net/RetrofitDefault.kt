/*
 * Builds six Retrofit clients per instance, all on the passed OkHttpClient with the RxJava2 call
 * adapter and ResponseConverterFactory, so they differ only in base URL. Services made from any of
 * them return RxJava2 types and share the client's connection pool and interceptors.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory
import com.lorlezo.lib_model.util.Util
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitDefault(okHttpClient: OkHttpClient) {

    /**
     * Built eagerly in the constructor; Retrofit.Builder.baseUrl throws IllegalArgumentException
     * for a malformed URL or one whose path lacks a trailing slash, so one bad URL fails the whole
     * object.
     */
    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitPay: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.PAY_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    /**
     * Same base URL and settings as retrofit, but a separate Retrofit object.
     */
    var retrofitTiKuLine: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    /**
     * Util.getUpdateUrl() is read once, at construction; later changes to its value reach this
     * client only if the var is reassigned.
     */
    var retrofitUpdate: Retrofit = Retrofit.Builder()
            .baseUrl(Util.getUpdateUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitCourse: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.COURSE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitExam: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.EXAM_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
}
