/*
 * Builds one shared OkHttpClient whose application interceptor adds common parameters to every
 * request and signs them before sending. GET requests get the extra fields in the query string.
 * Any other method is treated as a form POST and its body is rebuilt with the same fields. In both
 * paths the parameters are sorted by name in a TreeMap and joined as key=value pairs with no
 * separator. That string, plus a suffix, is passed to Md5Util.MD5Encode, and the result is sent as
 * "sign". The client is fully built in init, so okhttpDefault is ready as soon as the object
 * exists.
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
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class OkhttpEncrypt{
    /**
     * Read once at construction. It is sent as "is_merge" on every request, so later changes only
     * take effect if this field is reassigned.
     */
    var isMerger: String
    var okhttpDefault: OkHttpClient
    init {
        // BaseApplication.instance must already be set, or the !! throws during construction.
        isMerger = Util.getAppKey(BaseApplication.instance!!.applicationContext, Util.APPKEYTYPE.IS_MERGER)
        //生成默认的okhttp
        val interceptor = HttpLoggingInterceptor()
        // With level NONE the network interceptor logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val okhttpClientBuilder = OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory(), SSLSocketFacltoryClient.getTrustManager()[0])
                .addNetworkInterceptor(interceptor)
        // Runs before OkHttp's own handling, so the signed request is what reaches the network
        // interceptor and the server.
        okhttpClientBuilder.addInterceptor { chain ->
            val request = chain.request()
            val response: Response
            if (request.method == "GET") {//参数在url中，补充公共参数并计算签名
                // These values are read from the original URL only to decide which defaults to
                // add. An empty value counts the same as a missing one.
                val time = request.url.queryParameter("time") ?: ""
                val userId = request.url.queryParameter("user_id") ?: ""
                val appId = request.url.queryParameter("app_id") ?: ""
                val appType = request.url.queryParameter("app_type") ?: ""
                val sign = request.url.queryParameter("sign") ?: ""
                val map = TreeMap<String, String>()
                //计算签名
                var httpUrl = request.url.newBuilder().addQueryParameter("from_device", "1")
                        .addQueryParameter("idfa", UUID10Utils.getIpAddress())
                        .addQueryParameter("secret", UserUtils.secret)
                        .addQueryParameter("token", UserUtils.token)
                        .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                        .addQueryParameter("is_merge", isMerger)
                        .addQueryParameter("t", (System.currentTimeMillis() / 1000).toString())
                        .build()
                // Each default is appended only when the caller did not supply it.
                // addQueryParameter adds a second entry instead of replacing one.
                if (TextUtils.isEmpty(appType)) {
                    httpUrl = httpUrl.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType()).build()
                }
                if (TextUtils.isEmpty(appId)) {
                    httpUrl = httpUrl.newBuilder().addQueryParameter("app_id", TiKuOnLineHelper.getCurrentAppId()).build()
                }
                if (TextUtils.isEmpty(userId)) {
                    httpUrl = httpUrl.newBuilder().addQueryParameter("user_id", UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")).build()
                }
                if (TextUtils.isEmpty(time)) {
                    httpUrl = httpUrl.newBuilder().addQueryParameter("time", "1").build()
                }
                // When a name appears more than once, the TreeMap keeps only its last value, so
                // only that value is signed.
                for (i in 0 until httpUrl.querySize) {
                    val key = httpUrl.queryParameterName(i)
                    val value = httpUrl.queryParameterValue(i) ?: ""
                    map[key] = value
                }
                var signa = ""
                for ((key, value) in map) {
                    signa += key + "=" + value
                }
                // A caller-supplied sign is used as the suffix and then replaced by the computed
                // hash. Otherwise TiKuOnLineHelper.getCurrentSign() is the suffix.
                if (TextUtils.isEmpty(sign)) {
                    httpUrl = httpUrl.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(signa + TiKuOnLineHelper.getCurrentSign())).build()
                } else {
                    httpUrl = httpUrl.newBuilder().setQueryParameter("sign", Md5Util.MD5Encode(signa + sign)).build()
                }
                // The user-Agent header is swapped for RequestheaderUtils.getUserAgent(). The
                // method and body pass through unchanged.
                val newRequest = request.newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                        .header("Content_Type", "application/json")
                        .method(request.method, request.body)
                        .url(httpUrl)
                        .build()
                response = chain.proceed(newRequest)
            } else {//参数没有拼接到body中，需要将参数拼接到body中
                // Any non-GET request must carry a FormBody. Any other body type makes this cast
                // throw ClassCastException.
                var body = request.body as FormBody
                val builder = FormBody.Builder()
                val bodySize = body.size
                var app_id = ""
                var timeFlag = false
                var user_idFlag = false
                var app_IdFlag = false
                var app_typeFlag = false
                var signFlag = false
                // Collects the fields to sign, sorted by name, while builder collects the fields
                // to send.
                val map = TreeMap<String, String>()
                var phoneModel = "";
                for (i in 0 until bodySize) {
                    // An incoming sign field is neither copied nor signed. Its value is kept in
                    // phoneModel and used as the signing suffix.
                    if (body.name(i) != "sign") {
                        builder.add(body.name(i), body.value(i))
                        map.put(body.name(i), body.value(i))
                    }
                    if (body.name(i) == "user_id") {
                        user_idFlag = true
                    }
                    if (body.name(i) == "app_id") {
                        app_IdFlag = true
                        app_id = body.value(i)
                    }
                    if (body.name(i) == "time") {
                        timeFlag = true
                    }
                    if (body.name(i) == "app_type") {
                        app_typeFlag = true
                    }
                    if (body.name(i) == "sign") {
                        phoneModel = body.value(i)
                        signFlag = true
                    }
                }
                // Missing time defaults to the current Unix seconds here, unlike the GET path,
                // which uses "1".
                if (!timeFlag) {
                    val now = (System.currentTimeMillis() / 1000).toString()
                    builder.add("time", now)
                    map["time"] = now
                }
                if (!app_IdFlag) {
                    builder.add("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                    map["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
                    app_id = map["app_id"] ?: ""
                }
                if (!app_typeFlag) {
                    builder.add("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                    map["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
                }
                // Uses app_id from the body, or the default added above. That is why the app_id
                // block must run first.
                if (!user_idFlag) {
                    builder.add("user_id", UserUtils.getUserIDByAppId(app_id))
                    map["user_id"] = UserUtils.getUserIDByAppId(app_id)
                }
                builder.add("from_device", "1")
                builder.add("idfa", UUID10Utils.getIpAddress())
                builder.add("secret", UserUtils.secret)
                builder.add("token", UserUtils.token)
                builder.add("version", AppUtils.getAppVersionCode().toString())
                builder.add("is_merge", isMerger)
                // t is added to the body but not to map, so it is not covered by the signature.
                builder.add("t", (System.currentTimeMillis() / 1000).toString())
                // Re-putting these keys overwrites any same-named body values in map, while
                // builder then holds both copies.
                map.put("from_device", "1")
                map.put("idfa", UUID10Utils.getIpAddress())
                map.put("secret", UserUtils.secret)
                map.put("token", UserUtils.token)
                map.put("version", AppUtils.getAppVersionCode().toString())
                map.put("is_merge", isMerger)

                var phoneStr = "";
                for ((key, value) in map) {
                    phoneStr += key + "=" + value
                }
                // Example: body {user_id=7, sign=abc} gives
                // "app_id=…app_type=…from_device=1idfa=…is_merge=…secret=…time=…token=…user_id=7version=…abc".
                phoneStr = if (signFlag) (phoneStr + phoneModel) else (phoneStr + TiKuOnLineHelper.getCurrentSign())
                val sign = Md5Util.MD5Encode(phoneStr)
                //计算签名
                builder.add("sign", sign)
                // The rebuilt body always ends with sign. It is sent with .post(), so the method
                // becomes POST.
                body = builder.build()
                val newRequest: Request
                newRequest = request.newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                        .post(body)
                        .build()
                response = chain.proceed(newRequest)
            }
            response
        }
        // Connect timeout is 1000 seconds; read and write timeouts are 200 seconds each.
        okhttpClientBuilder.retryOnConnectionFailure(true)
                .connectTimeout(1000L, TimeUnit.SECONDS)
                .readTimeout(200L, TimeUnit.SECONDS)
                .writeTimeout(200L, TimeUnit.SECONDS)
        okhttpDefault = okhttpClientBuilder.build()
    }
}
