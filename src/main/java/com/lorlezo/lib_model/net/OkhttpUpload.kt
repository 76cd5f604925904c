/*
 * Builds an OkHttp client for multipart uploads whose single application interceptor adds client
 * fields to the query string. When the body is multipart, it re-posts the parts in a new form-data
 * body. It then signs only the query parameters, so the uploaded parts are never part of the sign.
 * Unlike the default client, it has no response cache, no offline handling and 20-second timeouts.
 */
package com.lorlezo.lib_model.net

import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class OkhttpUpload {
    var okhttpUpload: OkHttpClient
    var isMerger:String
    init {
        val activity = BaseApplication.instance
        isMerger = Util.getAppKey(activity!!.applicationContext,
            Util.APPKEYTYPE.IS_MERGER)
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Despite the name, this interceptor does no logging; it adds parameters and signs the
        // URL.
        val loggingInterceptor = Interceptor { chain ->
            var oldRequest = chain.request()
            val time = oldRequest.url.queryParameter("time")
            val user_id = oldRequest.url.queryParameter("user_id")
            // The local named secret holds the caller's app_id query value, while sectet holds the
            // caller's secret value.
            val secret = oldRequest.url.queryParameter("app_id")
            val token = oldRequest.url.queryParameter("token")
            val sectet = oldRequest.url.queryParameter("secret")
            var map = TreeMap<String, String>()
            // These five parameters are always appended, even if the caller already set them, so a
            // duplicate name is sent twice. The sign map keeps the later value.
            var url = oldRequest.url.newBuilder().addQueryParameter("from_device", "1")
                .addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType())
                .addQueryParameter("idfa", UUID10Utils.getIpAddress()!!)
                .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                .addQueryParameter("is_merge", isMerger)
                .build()

            // Token and secret are added only when the caller left them out, unlike the default
            // client, which always appends them.
            if (token.isNullOrEmpty()) {
                url = url!!.newBuilder()
                        .addQueryParameter("token", UserUtils.token)
                        .build()
            }
            if (sectet.isNullOrEmpty()) {
                url = url!!.newBuilder()
                        .addQueryParameter("secret", UserUtils.secret)
                        .build()
            }
            // Both branches yield TiKuOnLineHelper.getCurrentAppId(). The query string gets app_id
            // only when the caller omitted it.
            val appId = if (secret.isNullOrEmpty()) {
               TiKuOnLineHelper.getCurrentAppId().also {
                    url = url!!.newBuilder()
                            .addQueryParameter("app_id", it)
                            .build()
                }
            } else {
                TiKuOnLineHelper.getCurrentAppId()
            }
            if (TextUtils.isEmpty(user_id)) {
                url = url!!.newBuilder()
                        .addQueryParameter("user_id", UserUtils.getUserIDByAppId(appId ?: ""))
                        .build()
            }
            if(time.isNullOrEmpty()){
                url = url!!.newBuilder()
                    .addQueryParameter("time", "1")
                    .build()
            }
            val requestBuilder: Request
            // Parts are copied in order into a builder set to multipart/form-data, so the upload
            // goes out with the form content type.
            if (oldRequest.body is MultipartBody) {
                val body = oldRequest.body as MultipartBody
                val build = MultipartBody.Builder().setType(MultipartBody.FORM)
                var parts = body.parts
                if (build != null) {
                    var temParts = mutableListOf<MultipartBody.Part>()
                    temParts.addAll(parts)
                    val hashMap=TreeMap<String,String>()
                    hashMap.forEach { entry ->
                        val createFormData = MultipartBody.Part.createFormData(
                            "faqImg[$entry]",
                            "faqImg[$entry].jpg"
                        )
                        temParts.add(createFormData)
                    }
                    for (mPart in temParts) {
                        build.addPart(mPart)
                    }
                }
                var newRequestBody = build.build()
                requestBuilder = oldRequest.newBuilder().post(newRequestBody).build()
                // oldRequest is replaced so that the method(...) call below reuses the rebuilt
                // multipart body.
                oldRequest = requestBuilder
            }
            // Only query parameters enter the sign, sorted by name through the TreeMap and joined
            // as "key=value" with no separator.
            val count: Int = url!!.querySize
            for (i in 0 until count) {
                map.put(url!!.queryParameterName(i),
                        url!!.queryParameterValue(i) ?: "")
            }
            var value = ""
            for ((key, value1) in map) {
                value += "$key=$value1"
            }
            // getSignByAppId's value for app_id is appended before hashing. A caller-supplied sign
            // is neither used nor removed; a second sign is simply added.
            value += TiKuOnLineHelper.getSignByAppId(map["app_id"])
            url = url!!.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(value)).build()
            val request = oldRequest.newBuilder()
                    //先删除默认的头
                    .removeHeader("user-Agent")
                    .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                    .header("Content_Type", "application/json")
                    .method(oldRequest.method, oldRequest.body)
                    .url(url!!)
                    .build()
            chain.proceed(request)
        }
        // No proxy override is set here, so the client follows the system proxy, unlike the
        // default client.
        okhttpUpload = OkHttpClient.Builder()
            .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory(),
                SSLSocketFacltoryClient.getTrustManager()[0])
            .hostnameVerifier(SSLSocketFacltoryClient.getHostnameVerifier())
            .addNetworkInterceptor(logInterceptor)
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
