package com.lorlezo.lib_model.help

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network side of the response cache: a response the server marked as cacheable is kept for a
 * minute, so RequestCacheInterceptor can serve it when the device is offline. Responses the server
 * forbids to cache are left as they are.
 */
class ResponseCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cacheControl = response.header("Cache-Control")
        if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache")
                || cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
            return response
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build()
    }
}
