/*
 * Holds response codes, host URLs and AES settings, and builds the signed common parameters sent
 * with requests. The hosts are read from a stored environment bean once, when the object first
 * initialises. Missing entries fall back to fixed defaults. getHttpParams adds the shared fields
 * to the caller's map, signs the result with MD5, and wraps it in HttpParams.
 */
package com.lorlezo.lib_model

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.dokit.LorleZoUrlBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.xuexiang.xhttp2.model.HttpParams

object WebConstants {

    /**
     * 失败码
     */
    const val FAIL_CODE = "202"

    /**
     * 成功码
     */
    const val SUCCESS_CODE = "200"
    /**
     * 用户密码
     */
    const val PASSWORD: String = "password"

    /**
     * Null when no "APP_ENV" entry is stored, which selects each fallback below; later changes to
     * the stored entry are not seen until the process restarts.
     */
    private val urlBean = SpMMKVUtil.getInstance()
        .decodeParcelable("APP_ENV", LorleZoUrlBean::class.java)

    /**
     * baseurl
     */
    val BASE_URL: String = urlBean?.baseUrl ?: "https://tk.example"

    val baseUrl: String
        get() = BASE_URL

    /**
     * 支付域名
     */
    val PAY_URL = urlBean?.payUrl ?: "https://pay.example"

    /**
     * 课程域名
     */
    val COURSE_URL = urlBean?.courseUrl ?: "https://course.example"

    /**
     * exam域名
     */
    val EXAM_URL = urlBean?.examUrl ?: "https://exam.example"

    /**
     * 版本更新接口地址
     */
    val UPDATE_URL_PATH: String = "/home/get_version"

    /**
     * 题库AES加密的KEY
     */
    const val AES_KEY: String = "YOUR_AES_KEY_16B"

    /**
     * 题库AES加密的IV
     */
    const val AES_IV: String = "YOUR_AES_IV_16BY"

    /**
     * 题库AES加密模式
     */
    const val AES_MODE: String = "AES/CBC/PKCS5Padding"

    /**
     * 题库AES加密的PHONE_KEY
     */
    const val AES_PHONE_KEY: String = "YOUR_PHONE_KEY16"

    /**
     * 题库AES加密的PHONE_IV
     */
    const val AES_PHONE_IV: String = "YOUR_PHONE_IV_16"

    /**
     * 错误的网络异常提示文案
     */
    const val ERROR_TIPS = "网络异常，您的答题记录存在丢失风险"

    /**
     * 公共参数，并附上签名
     */
    fun getHttpParams(params: HashMap<String, Any>): HttpParams {
        // Returned even when a later step throws, so it may then hold no entries.
        val httpParams = HttpParams()
        try {
            // These writes go into the caller's own map, which keeps them after the call.
            params["secret"] = UserUtils.secret
            params["token"] = UserUtils.token
            params["version"] = AppUtils.getAppVersionCode().toString()
            params["moblieinfo"] = Build.MODEL + Build.BRAND
            params["is_merge"] = if (Util.getIsMerger()) "1" else "0"
            params["bundle_id"] = Util.getBundleId()
            params["from_device"] = "1"
            params["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
            params["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
            params["user_id"] = UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")
            params["big_user_id"] = UserUtils.getBigUserID()
            val sb = StringBuilder()
            // The pairs are joined in HashMap iteration order with no separator, e.g. "a=1b=2",
            // and the caller's entries are included.
            for ((key, value) in params) {
                // Any non-String value throws ClassCastException; the catch below then leaves
                // httpParams empty.
                val s1 = value as String
                sb.append(key).append("=").append(s1)
            }
            // Appends the app's sign value and hashes the whole string. "sign" is added only after
            // the loop, so it is not part of its own input.
            val code = sb.append(TiKuOnLineHelper.getSignByAppId(params["app_id"] as String)).toString()
            params["sign"] = Md5Util.MD5Encode(code)
            httpParams.put(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return httpParams
    }

}
