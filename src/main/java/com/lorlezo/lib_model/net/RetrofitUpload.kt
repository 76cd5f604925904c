/*
 * Holds two Retrofit clients on the passed OkHttpClient, for BASE_URL and COURSE_URL, both with
 * the RxJava2 call adapter and ResponseConverterFactory; timeouts and interceptors come only from
 * the client the caller supplies.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitUpload(okHttpClient: OkHttpClient) {

    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()


    var retrofit_course: Retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.COURSE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
}
