/*
 * Builds one OkHttpClient whose application interceptor adds device, session and app parameters
 * and an MD5 signature to every request before DataEncryptInterceptorNew sees it. GET requests get
 * these fields as query parameters; any other method gets a rebuilt form body. Both paths gather
 * the fields into a TreeMap, so the signed string follows sorted key order. Login state from
 * UserUtils decides whether user_id and big_user_id carry real values or 0. With no network,
 * requests are marked only-if-cached so the disk cache can answer them.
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
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.net.Proxy
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class OkhttpDefault {

    /**
     * Read once when the client is built and reused for every request. BaseApplication.instance
     * must already be set, or the !! throws.
     */
    var isMerger: String = Util.getAppKey(BaseApplication.instance!!.applicationContext, Util.APPKEYTYPE.IS_MERGER)
    var okhttpDefault: OkHttpClient

    init {
        val interceptor = HttpLoggingInterceptor()
        // Level NONE means this network interceptor is installed but logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        //自定义Interceptor
        val addQueryParameterInterceptor = Interceptor { chain ->

            var request = chain.request()
            // GET requests carry their fields in the URL, so they are signed through query
            // parameters; every other method goes to the form-body branch.
            if (request.method == "GET") {
                var builder: Request.Builder
                val timeStamp = request.url.queryParameter("time")
                val userId = request.url.queryParameter("user_id")
                val bigUserId = request.url.queryParameter("big_user_id")
                var appId = request.url.queryParameter("app_id")
                val appType = request.url.queryParameter("app_type")

                val sign = request.url.queryParameter("sign")

                // addQueryParameter appends rather than replaces, so a name already in the URL can
                // appear twice. The TreeMap below keeps only the last value for each name.
                val queryParameters = request.url.newBuilder()
                        .addQueryParameter("from_device", "1")
                        .addQueryParameter("idfa", UUID10Utils.getIpAddress())
                        .addQueryParameter("secret", UserUtils.secret)
                        .addQueryParameter("token", UserUtils.token)
                        .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                        .addQueryParameter("is_merge", isMerger)
                        .addQueryParameter("bundle_id", Util.getBundleId())
                        .build()
                var newBuilderQueryParameters: HttpUrl = queryParameters
                // Defaults are added only when the caller left the parameter out or empty. Each
                // step rebuilds the URL from the previous result, so the order of these blocks is
                // the order of the parameters.
                if (bigUserId.isNullOrEmpty()) {
                    newBuilderQueryParameters = queryParameters.newBuilder().addQueryParameter("big_user_id", UserUtils.getBigUserID()).build()
                }
                if (appType.isNullOrEmpty()) {
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().addQueryParameter("app_type", TiKuOnLineHelper.getCurrentAppType()).build()
                }
                if (appId.isNullOrEmpty()) {
                    // appId is updated here so that the user_id lookup below uses the same default
                    // app id that was added to the URL.
                    appId = TiKuOnLineHelper.getCurrentAppId()
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().addQueryParameter("app_id", appId).build()
                }
                if (TextUtils.isEmpty(userId)) {
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().addQueryParameter("user_id", UserUtils.getUserIDByAppId(appId?:"")).build()
                }
                if (timeStamp.isNullOrEmpty()) {
                    // GET requests with no time get the fixed value 1, unlike the form branch,
                    // which uses the current epoch seconds.
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().addQueryParameter("time", "1").build()
                }
                if (!UserUtils.isOnlyLogin()) {
                    // When UserUtils.isOnlyLogin() is false, both ids are overwritten with 0 even
                    // if the caller or the defaults above set them.
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().setQueryParameter("user_id", "0").build().newBuilder().setQueryParameter("big_user_id", "0").build()
                }
                val size = newBuilderQueryParameters.querySize
                // The TreeMap sorts by key, so the signature does not depend on parameter order.
                // For example, token=abc, app_id=5, time=1 becomes the base
                // app_id=5time=1token=abc.
                val maps = TreeMap<String, String>()
                for (j in 0 until size) {
                    val key = newBuilderQueryParameters.queryParameterName(j)
                    val value = newBuilderQueryParameters.queryParameterValue(j) ?: ""
                    maps[key] = value
                }
                var base = ""
                for (entry in maps.entries) {
                    base += entry.key + "=" + entry.value
                }
                var newSign = ""
                if (sign.isNullOrEmpty()) {
                    // With no caller sign, the per-app value from TiKuOnLineHelper is appended
                    // before hashing, and the hash is added as a new sign parameter.
                    base += TiKuOnLineHelper.getSignByAppId(maps["app_id"]?:"")
                    newSign = Md5Util.MD5Encode(base)
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().addQueryParameter("sign", newSign).build()
                } else {
                    // A sign the caller supplied is still in the URL at this point, so it enters
                    // base once as sign=value from the map and again as this suffix.
                    // setQueryParameter then replaces it with the new hash.
                    base += sign
                    newSign = Md5Util.MD5Encode(base)
                    newBuilderQueryParameters = newBuilderQueryParameters.newBuilder().setQueryParameter("sign", newSign).build()
                }
                // The user-Agent header is removed before being added, so the request carries a
                // single value. method(request.method, request.body) keeps the original GET.
                builder = request.newBuilder().removeHeader("user-Agent").addHeader("user-Agent", RequestheaderUtils.getUserAgent()).header("Content_Type", "application/json").method(request.method, request.body).url(newBuilderQueryParameters)
                // When offline, only-if-cached makes OkHttp answer from the 10 MiB response cache
                // or fail instead of going to the network.
                if (!NetworkUtils.isConnected()) {
                    builder.removeHeader("Pragma")
                    builder.header("Cache-Control", "public, only-if-cached")
                }
                request = builder.build()
                chain.proceed(request)
            } else {
                // Non-GET requests are expected to carry a FormBody here; any other body type
                // makes this cast throw ClassCastException.
                val formBody = request.body as FormBody
                val formBuilder = FormBody.Builder()
                val size = formBody.size
                val maps = TreeMap<String, String>()
                var appId = ""
                var sign = ""
                var isHasTimeStamp = false
                var isHasAppId = false
                var isHasBigUserId = false
                var isHasAppType = false
                var isHasIDFA = false
                var isHasSign = false
                // Copies every form field into a new builder and into the signing map, recording
                // which defaults are still needed. The caller's sign is held back so it can be
                // replaced.
                for (j in 0 until size) {
                    val name = formBody.name(j)
                    if (name == "sign") {
                        sign = formBody.value(j)
                        isHasSign = true
                        continue
                    }
                    // user_id and big_user_id are not copied here; the two blocks below add them
                    // with either the real value or 0, depending on login state.
                    if (name == "user_id" || name == "big_user_id") {
                    } else {
                        formBuilder.add(name, formBody.value(j))
                        maps[name] = formBody.value(j)
                    }

                    if (name == "user_id") {
                        if (UserUtils.isOnlyLogin()) {
                            formBuilder.add(name, formBody.value(j))
                            maps[name] = formBody.value(j)
                        } else {
                            formBuilder.add(name, "0")
                            maps[name] = "0"
                        }
                        // isHasIDFA records that user_id was present, which stops the default
                        // user_id from being added later.
                        isHasIDFA = true
                    }
                    if (name == "big_user_id") {
                        if (UserUtils.isOnlyLogin()) {
                            formBuilder.add(name, formBody.value(j))
                            maps[name] = formBody.value(j)
                        } else {
                            formBuilder.add(name, "0")
                            maps[name] = "0"
                        }
                        isHasBigUserId = true
                    }
                    if (name == "app_id") {
                        appId = formBody.value(j)
                        isHasAppId = true
                    }
                    if (name == "time") {
                        isHasTimeStamp = true
                    }
                    if (name == "app_type") {
                        isHasAppType = true
                    }
                }
                // Defaults for missing fields follow the same login rule: real ids when
                // UserUtils.isOnlyLogin() is true, otherwise 0.
                if (!isHasBigUserId) {
                    if (UserUtils.isOnlyLogin()) {
                        formBuilder.add("big_user_id", UserUtils.getBigUserID())
                        maps["big_user_id"] = UserUtils.getBigUserID()
                    } else {
                        formBuilder.add("big_user_id", "0")
                        maps["big_user_id"] = "0"
                    }
                }
                if (!isHasTimeStamp) {
                    // Epoch seconds as text; for example, 12345678 ms becomes 12345.
                    val now = (System.currentTimeMillis() / 1000L).toString()
                    formBuilder.add("time", now)
                    maps["time"] = now
                }
                if (!isHasAppId) {
                    formBuilder.add("app_id", TiKuOnLineHelper.getCurrentAppId()?:"")
                    maps["app_id"] = TiKuOnLineHelper.getCurrentAppId()?:""
                    // Keeps appId in step with the default just added, so the user_id lookup below
                    // matches the form's app_id.
                    appId = maps["app_id"]!!
                }
                if (!isHasAppType) {
                    formBuilder.add("app_type", TiKuOnLineHelper.getCurrentAppType()?:"")
                    maps["app_type"] = TiKuOnLineHelper.getCurrentAppType()?:""
                }

                if (!isHasIDFA) {
                    if (UserUtils.isOnlyLogin()) {

                        formBuilder.add("user_id", UserUtils.getUserIDByAppId(appId))

                        maps["user_id"] = UserUtils.getUserIDByAppId(appId)
                    } else {
                        formBuilder.add("user_id", "0")
                        maps["user_id"] = "0"
                    }
                }

                // These fields are added to every form request, after all the original and default
                // fields. They are mirrored into maps so they are covered by the signature.
                formBuilder.add("from_device", "1")
                formBuilder.add("idfa", UUID10Utils.getIpAddress())
                formBuilder.add("secret", UserUtils.secret)
                formBuilder.add("token", UserUtils.token)
                formBuilder.add("version", AppUtils.getAppVersionCode().toString())
                formBuilder.add("is_merge", isMerger)
                formBuilder.add("bundle_id", Util.getBundleId())
                maps["from_device"] = "1"
                maps["idfa"] = UUID10Utils.getIpAddress()
                maps["secret"] = UserUtils.secret
                maps["token"] = UserUtils.token
                maps["version"] = AppUtils.getAppVersionCode().toString()
                maps["is_merge"] = isMerger
                maps["bundle_id"] = Util.getBundleId()
                var base = ""
                for (entry in maps.entries) {
                    base += entry.key + "=" + entry.value
                }
                // The sign is built as in the GET branch: the sorted key=value string plus either
                // the per-app value or the caller's old sign, hashed with MD5. The old sign is
                // never sent, because it was skipped in the copy loop.
                if (!isHasSign) {

                    base += TiKuOnLineHelper.getSignByAppId(maps["app_id"]?:"")
                    sign = Md5Util.MD5Encode(base)
                    formBuilder.add("sign", sign)
                } else {
                    base += sign
                    sign = Md5Util.MD5Encode(base)
                    formBuilder.add("sign", sign)
                }
                val requestBody = formBuilder.build()
                val builder: Request.Builder
                builder = if (!NetworkUtils.isConnected()) {
                    request.newBuilder()
                            .removeHeader("user-Agent")
                            .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                            .removeHeader("Pragma")
                            .addHeader("Cache-Control", "public, only-if-cached")
                            .post(requestBody)
                } else {
                    request.newBuilder()
                            .removeHeader("user-Agent")
                            .addHeader("user-Agent", RequestheaderUtils.getUserAgent())
                            .post(requestBody)
                }
                request = builder.build()
                chain.proceed(request)
            }
        }

        // OkHttp runs application interceptors in the order they are added, so parameters and
        // signature are in place before DataEncryptInterceptorNew runs. The network interceptors
        // run only for requests that actually reach the network.
        val builder = OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketFacltoryClient.StaticFun.getSSLSocketFactory(), SSLSocketFacltoryClient.StaticFun.getTrustManager()[0])
                .hostnameVerifier(SSLSocketFacltoryClient.StaticFun.getHostnameVerifier())
                .cache(Cache(File(PathUtils.getInternalAppCachePath() + "/okhttp/response"), 10 * 1024 * 1024))
                .addNetworkInterceptor(interceptor)
                .addInterceptor(addQueryParameterInterceptor)
                .addInterceptor(DataEncryptInterceptorNew())
                .addNetworkInterceptor(ResponseCacheInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        // NO_PROXY makes the client connect directly and ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY)
        okhttpDefault = builder.build()
    }
}
