/*
 * Signs and enriches every request sent through the shared default OkHttp client, then builds that
 * client. The interceptor splits on method. A GET gets fixed client fields added to its query
 * string, plus defaults for any missing ids, type or time, and then a sign built from the sorted
 * query parameters. Any other method is treated as a form POST: its fields are copied into a new
 * FormBody with the same additions and sign. Both paths swap in an escaped User-Agent and, when
 * offline, ask to be served only from the 10 MiB response cache.
 */
package com.lorlezo.lib_model.net

import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.DataEncryptInterceptorNew
import com.lorlezo.lib_model.help.ResponseCacheInterceptor
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import java.io.File
import java.net.Proxy
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class OkhttpUnRemoveUserId {

    /**
     * Client built once in init; callers reuse it, so its cache and connection pool are shared.
     */
    var okhttpDefault: OkHttpClient
    /**
     * Value of the IS_MERGER app key, read once at construction and sent as is_merge on every
     * request.
     */
    var isMerger:String
    init {
        val activity = BaseApplication.instance
        // BaseApplication.instance must already be set; otherwise the !! throws before any client
        // exists.
        isMerger = Util.getAppKey(activity!!.applicationContext,
                Util.APPKEYTYPE.IS_MERGER)
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val monterInterceptor = Interceptor { chain ->
            var oldRequest = chain.request()
            var request: Request? = null
            // Set only by the POST path, when the form already carries big_user_id, so that a
            // default is not added a second time.
            var bigUserId = false
            // Only GET is signed in the URL; every other method, including PUT or DELETE, falls
            // into the form branch.
            if (oldRequest.method == "GET") {
                val time = oldRequest.url.queryParameter("time")
                val user_id = oldRequest.url.queryParameter("user_id")
                val big_user_id = oldRequest.url.queryParameter("big_user_id")
                // The local named secret holds the caller's app_id query value.
                val secret = oldRequest.url.queryParameter("app_id")
                val app_type = oldRequest.url.queryParameter("app_type")
                val sign = oldRequest.url.queryParameter("sign")
                var map = TreeMap<String, String>()
                // These seven parameters are appended unconditionally, so a caller that already
                // set one sends it twice. The TreeMap below keeps the later, appended value for
                // the sign.
                var url = oldRequest.url.newBuilder()
                        .addQueryParameter("from_device", "1")
                        .addQueryParameter("idfa", UUID10Utils.getIpAddress()!!)
                        .addQueryParameter("secret", UserUtils.secret)
                        .addQueryParameter("token", UserUtils.token)
                        .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                        .addQueryParameter("is_merge", isMerger)
                        .addQueryParameter("bundle_id", Util.getBundleId())
                        .build()
                // In this path big_user_id defaults to UserUtils.bigUserID whether or not the user
                // is logged in; the POST path uses "0" when not logged in.
                if (big_user_id.isNullOrEmpty()) {
                    url = url!!.newBuilder()
                            .addQueryParameter("big_user_id", UserUtils.bigUserID)
                            .build()
                }
                if (app_type.isNullOrEmpty()) {
                    url = url!!.newBuilder()
                            .addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType())
                            .build()
                }
                // The caller's app_id wins; otherwise the current app id is both appended and used
                // to look up user_id below.
                val appId = if (secret.isNullOrEmpty()) {
                    TiKuOnLineHelper.getCurrentAppId().also {
                        url = url!!.newBuilder()
                                .addQueryParameter("app_id", it)
                                .build()
                    }
                } else {
                    secret
                }
                if (TextUtils.isEmpty(user_id)) {
                    url = url!!.newBuilder()
                            .addQueryParameter("user_id", UserUtils.getUserIDByAppId(appId ?: ""))
                            .build()
                }
                // GET requests default time to the literal "1", not a timestamp.
                if (time.isNullOrEmpty()) {
                    url = url!!.newBuilder()
                            .addQueryParameter("time", "1")
                            .build()
                }
                // Collects every query parameter, including any sign the caller supplied, into a
                // map sorted by name so that the sign input has a fixed order.
                val count: Int = url!!.querySize
                for (i in 0 until count) {
                    map.put(url!!.queryParameterName(i),
                            url!!.queryParameterValue(i) ?: "")
                }
                var value = ""
                // Pairs are joined with no separator. For example, {app_id=5, time=1} gives
                // "app_id=5time=1".
                for ((key, value1) in map) {
                    value += "$key=$value1"
                }
                // The sign is MD5 of the joined pairs plus a suffix. The suffix is the value
                // getSignByAppId returns for app_id when the caller gave no sign, or the caller's
                // own sign value, which setQueryParameter then replaces.
                if (sign.isNullOrEmpty()) {
                    value += TiKuOnLineHelper.getSignByAppId(map["app_id"])
                    url = url!!.newBuilder()
                            .addQueryParameter("sign", Md5Util.MD5Encode(value))
                            .build()
                } else {
                    value += sign
                    url = url!!.newBuilder()
                            .setQueryParameter("sign", Md5Util.MD5Encode(value))
                            .build()
                }
                // The old User-Agent is removed first so that only the escaped one from
                // RequestheaderUtils is sent. The request keeps its original method and body.
                val requestBuilder = oldRequest.newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                        .header("Content_Type", "application/json")
                        .method(oldRequest.method, oldRequest.body).url(url!!)

                //如果网络不可用 cache 无效时
                if (!NetworkUtils.isConnected()) {
                    //这里的理解是 如果没网那么网络请求不在此头部Cache-Control固定默认值
                    requestBuilder
                            //删除头Pragma
                            .removeHeader("Pragma")
                            //指示客户机可以接收所有的缓存对象,无论是不是有效数据(no-cache:客户端告诉服务器即使没有缓存，也要直接向原始服务器发送请求)
                            //根据请求的"Cache-Control"头字段决定是否使用缓存响应。根据post，get头跟随的Cache-Control属性来决定对应的内容
                            //public, only-if-cached（根据cache的max-age来决定是否使用缓存）
                            .header("Cache-Control", "public, only-if-cached")
                }
                // The GET branch returns here; the request variable is used only by the form
                // branch.
                chain.proceed(requestBuilder.build())
            } else {
                (oldRequest.body as FormBody).let {
                    // A fresh body is built because FormBody is immutable. The cast above throws
                    // ClassCastException if a non-GET request has no form body.
                    val builder = FormBody.Builder()
                    val count = it.size
                    val map = TreeMap<String, String>()
                    var appId: String? = ""
                    var isTime = false
                    var isAppId = false
                    var isAppType = false
                    var isUserId = false
                    var isSign = false
                    var sign = ""
                    // Each field except sign is copied once, either by the generic branch or by
                    // the user_id and big_user_id branches. Sign is held aside and recomputed at
                    // the end.
                    for (index in 0 until count) {
                        if (it.name(index) != "sign" && it.name(index) != "user_id" && it.name(index) != "big_user_id") {
                            builder.add(it.name(index), it.value(index))
                            map[it.name(index)] = it.value(index)
                        }
                        if (it.name(index) == "user_id") {
                            builder.add(it.name(index), it.value(index))
                            map[it.name(index)] = it.value(index)
                            isUserId = true
                        }
                        if (it.name(index) == "big_user_id") {
                            builder.add(it.name(index), it.value(index))
                            map[it.name(index)] = it.value(index)
                            bigUserId = true
                        }
                        if (it.name(index) == "app_id") {
                            appId = it.value(index)
                            isAppId = true
                        }
                        if (it.name(index) == "time") {
                            isTime = true
                        }
                        if (it.name(index) == "app_type") {
                            isAppType = true
                        }
                        if (it.name(index) == "sign") {
                            sign = it.value(index)
                            isSign = true
                        }
                    }
                    // When logged in, big_user_id defaults to UserUtils.bigUserID; otherwise it
                    // defaults to "0".
                    if(!bigUserId){
                        if (UserUtils.isOnlyLogin()) {
                            builder.add("big_user_id", UserUtils.bigUserID)
                            map["big_user_id"] = UserUtils.bigUserID
                        } else {
                            builder.add("big_user_id", "0")
                            map["big_user_id"] = "0"
                        }
                    }
                    // Unlike GET, a missing time here becomes the current Unix time in seconds,
                    // milliseconds / 1000.
                    if (!isTime) {
                        val now = (System.currentTimeMillis() / 1000).toString()
                        builder.add("time", now)
                        map["time"] = now
                    }
                    // getCurrentAppId() is called twice; appId is updated so the user_id lookup
                    // below uses the same id.
                    if (!isAppId) {
                        builder.add("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        map["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
                        appId = map["app_id"]
                    }
                    if (!isAppType) {
                        builder.add("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        map["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
                    }
                    // The user id is looked up by the resolved appId only for a logged-in user; a
                    // guest sends "0".
                    if (!isUserId) {
                        if (UserUtils.isOnlyLogin()) {
                            builder.add("user_id", UserUtils.getUserIDByAppId(appId ?: ""))
                            map["user_id"] = UserUtils.getUserIDByAppId(appId ?: "")
                        } else {
                            builder.add("user_id", "0")
                            map["user_id"] = "0"
                        }
                    }
                    // These fields are appended even if the caller sent them, so they can appear
                    // twice in the body. The map keeps these values for the sign.
                    builder.add("from_device", "1")
                    builder.add("idfa", UUID10Utils.getIpAddress()!!)
                    builder.add("secret", UserUtils.secret)
                    builder.add("token", UserUtils.token)
                    builder.add("version", AppUtils.getAppVersionCode().toString())
                    builder.add("is_merge", isMerger)
                    builder.add("bundle_id", Util.getBundleId())
                    map["from_device"] = "1"
                    map["idfa"] = UUID10Utils.getIpAddress()!!
                    map["secret"] = UserUtils.secret
                    map["token"] = UserUtils.token
                    map["version"] = AppUtils.getAppVersionCode().toString()
                    map["is_merge"] = isMerger
                    map["bundle_id"] = Util.getBundleId()
                    // The sorted map is joined as "key=value" pairs with no separator, the same
                    // scheme as the GET path. The sign field itself is not in the map, so it is
                    // never part of its own input.
                    var value = ""
                    for ((key, value1) in map) {
                        value += "$key=$value1"
                    }
                    if (!isSign) {
                        value += TiKuOnLineHelper.getSignByAppId(map["app_id"])
                    } else {
                        value += sign
                    }
                    // The sign is added last, so it is the only sign field in the rebuilt body.
                    builder.add("sign", Md5Util.MD5Encode(value))
                    val updateBody = builder.build()
                    //如果网络不可用 cache 无效时
                    if (!NetworkUtils.isConnected()) {
                        //这里的理解是 如果没网那么网络请求不在此头部Cache-Control固定默认值
                        request = oldRequest.newBuilder()
                                        //先删除默认的头
                                        .removeHeader("user-Agent")
                                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                                        //删除头Pragma
                                        .removeHeader("Pragma")
                                        //指示客户机可以接收所有的缓存对象,无论是不是有效数据(no-cache:客户端告诉服务器即使没有缓存，也要直接向原始服务器发送请求)
                                        //根据请求的"Cache-Control"头字段决定是否使用缓存响应。根据post，get头跟随的Cache-Control属性来决定对应的内容
                                        //public, only-if-cached（根据cache的max-age来决定是否使用缓存）
                                        .addHeader("Cache-Control", "public, only-if-cached")
                                        .post(updateBody)
                                        .build()
                    } else {
                        // When online, no Cache-Control is set, so the network interceptors and
                        // the server's headers decide caching.
                        request = oldRequest.newBuilder()
                                        .removeHeader("user-Agent")
                                        .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                                        .post(updateBody)
                                        .build()
                    }

                }
                // request is non-null here because both offline and online branches assign it.
                chain.proceed(request!!)
            }
        }
        // OkHttp keeps cached responses under the app's internal cache directory, capped at 1024 *
        // 1024 * 10 = 10,485,760 bytes.
        val cacheFile = File(PathUtils.getInternalAppCachePath() + "/okhttp/response")
        val cache = Cache(cacheFile, 1024 * 1024 * 10)
        // Application interceptors run in the order they are added. The signing interceptor
        // therefore runs before DataEncryptInterceptorNew, which receives the already signed
        // request. The logging interceptor is set to level NONE and logs nothing.
        val bd = OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory(),
                        SSLSocketFacltoryClient.getTrustManager()[0])
                .hostnameVerifier(SSLSocketFacltoryClient.getHostnameVerifier())
                .cache(cache)
                .addNetworkInterceptor(logInterceptor)
                .addInterceptor(monterInterceptor)
                .addInterceptor(DataEncryptInterceptorNew())
                .addNetworkInterceptor(ResponseCacheInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        // Proxy.NO_PROXY makes the client connect directly and ignore any system proxy.
        bd.proxy(Proxy.NO_PROXY)
        okhttpDefault = bd.build()
    }
}
