/*
 * Rewrites requests while offline so OkHttp serves them only from its cache, and online requests
 * pass unchanged.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.NetworkUtils

import okhttp3.Interceptor
import okhttp3.Response

class RequestCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var rb = chain.request().newBuilder()
        if (!NetworkUtils.isAvailable()) {
            rb = rb.removeHeader("Pragma")
                .header("Cache-Control", "public, only-if-cached");
        }
        return chain.proceed(rb.build())
    }
}
