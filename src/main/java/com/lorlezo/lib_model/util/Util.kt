/*
 * Reads app configuration from the manifest's application meta-data, keeps a few user preferences
 * in the default SPUtils store, and offers small UI helpers. getAppKey maps each APPKEYTYPE entry
 * to the meta-data key of the same name and delegates to getManifestMetaData, or to the Boolean
 * variant for TINKER_DEBUG; these turn a missing key, an unsupported type or any failure into an
 * empty string or "false". The getters without a Context take it from BaseApplication.instance, so
 * that instance must be set before they run. lastClickTime and cropOption are plain shared vars
 * with no synchronization.
 */
package com.lorlezo.lib_model.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ViewUtils
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.util.regex.Pattern

object Util {

    /**
     * Filled on the first read of uCropOptions, after which every caller gets this same mutable
     * instance, so a change made by one caller is seen by later ones.
     */
    private var cropOption: UCrop.Options? = null

    private const val MIN_CLICK_DELAY_TIME = 1000
    private var lastClickTime: Long = 0
    /**
     * Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous read,
     * and every read resets lastClickTime, even one that returns false; with reads at t, t+500 and
     * t+1300 (t at least 1000 ms after the epoch), the results are true, false, false, because the
     * third is only 800 ms after the second.
     */
    val isFastClick: Boolean
        get() {
            var flag = false
            val curClickTime = System.currentTimeMillis()
            if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                flag = true
            }
            lastClickTime = curClickTime
            return flag
        }



    fun getIsLorlezo(): Boolean {
        val c = BaseApplication.instance!!.applicationContext
        // A missing BUNDLE_ID key yields an empty string here, so the result is then false.
        return getAppKey(c, APPKEYTYPE.BUNDLE_ID) == "lorlezo"
    }

    /**
     * target is compiled as a regular expression, so metacharacters such as "." are not literal
     * and an invalid pattern throws from Pattern.compile; each match is widened by start
     * characters before and end characters after, clamped to the text, e.g. text "abcdef", target
     * "cd", start 1, end 5 colours the range 1 to 6 ("bcdef").
     */
    fun highlight(text:CharSequence, target:String, color:Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text)
        val p = Pattern.compile(target)
        val m = p.matcher(text)
        while (m.find()) {
            spannable.setSpan(ForegroundColorSpan(color),maxOf(m.start()-start, 0), minOf(m.end()+end, text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    fun getIsMerger(): Boolean {
                val c = BaseApplication.instance!!.applicationContext
                // Only the exact text "1" counts; an integer meta-data value 1 also qualifies,
                // because getManifestMetaData turns an Int into its decimal text.
                return getAppKey(c, APPKEYTYPE.IS_MERGER) == "1"
            }
    /**
     * Every entry names a meta-data key read through getAppKey; the when there has no else branch,
     * so a new entry needs its own branch to compile.
     */
    enum class APPKEYTYPE {
        TINKER_DEBUG,
        BUGLY,
        UM_KEY,
        WX_KEY,
        WX_SECRET,
        QQ_KEY,
        QQ_SECRET,
        QQ_KEY_STR,
        IS_MERGER,
        APP_LOGO,
        APP,
        APP_NAME,
        APP_ID,
        UPDATE_APP_NAME,
        LAST_APP_ID,
        BUNDLE_ID,
        UPDATE_BASE_URL,
        UPDATE_TEST_BASE_URL,
        JPUSH_PREFIX,
        MEDIA_DIR,
        IDN_NAME,
        DEFAULT_SHARE_LOGO,
        DEFAULT_SHARE_URL,
        DEFAULT_SHARE_TITLE,
        DEFAULT_SHARE_CONTENT,
        DEFAULT_APP_TYPE,
        GI_APPID
    }

    val lastAppForLogin: String
        get() {
            val c = BaseApplication.instance!!.applicationContext
            return getAppKey(c, APPKEYTYPE.LAST_APP_ID)
        }

    /**
     * TINKER_DEBUG returns only "true" or "false", while every other entry returns the raw value
     * as text, or an empty string when it is absent.
     */
    fun getAppKey(context: Context, type: APPKEYTYPE): String {
        return when (type) {
            APPKEYTYPE.TINKER_DEBUG -> getManifestMetaDataBoolean(context, "TINKER_DEBUG")
            APPKEYTYPE.BUGLY -> getManifestMetaData(context, "BUGLY")
            APPKEYTYPE.UM_KEY -> getManifestMetaData(context, "UM_KEY")
            APPKEYTYPE.WX_KEY -> getManifestMetaData(context, "WX_KEY")
            APPKEYTYPE.WX_SECRET -> getManifestMetaData(context, "WX_SECRET")
            APPKEYTYPE.QQ_KEY -> getManifestMetaData(context, "QQ_KEY")
            APPKEYTYPE.QQ_SECRET -> getManifestMetaData(context, "QQ_SECRET")
            APPKEYTYPE.QQ_KEY_STR -> getManifestMetaData(context, "QQ_KEY_STR")
            APPKEYTYPE.IS_MERGER -> getManifestMetaData(context, "IS_MERGER")
            APPKEYTYPE.APP_LOGO -> getManifestMetaData(context, "APP_LOGO")
            APPKEYTYPE.APP -> getManifestMetaData(context, "APP")
            APPKEYTYPE.APP_NAME -> getManifestMetaData(context, "APP_NAME")
            APPKEYTYPE.APP_ID -> getManifestMetaData(context, "APP_ID")
            APPKEYTYPE.UPDATE_APP_NAME -> getManifestMetaData(context, "UPDATE_APP_NAME")
            APPKEYTYPE.LAST_APP_ID -> getManifestMetaData(context, "LAST_APP_ID")
            APPKEYTYPE.BUNDLE_ID -> getManifestMetaData(context, "BUNDLE_ID")
            APPKEYTYPE.UPDATE_BASE_URL -> getManifestMetaData(context, "UPDATE_BASE_URL")
            APPKEYTYPE.UPDATE_TEST_BASE_URL -> getManifestMetaData(context, "UPDATE_TEST_BASE_URL")
            APPKEYTYPE.JPUSH_PREFIX -> getManifestMetaData(context, "JPUSH_PREFIX")
            APPKEYTYPE.MEDIA_DIR -> getManifestMetaData(context, "MEDIA_DIR")
            APPKEYTYPE.IDN_NAME -> getManifestMetaData(context, "IDN_NAME")
            APPKEYTYPE.DEFAULT_SHARE_LOGO -> getManifestMetaData(context, "DEFAULT_SHARE_LOGO")
            APPKEYTYPE.DEFAULT_SHARE_URL -> getManifestMetaData(context, "DEFAULT_SHARE_URL")
            APPKEYTYPE.DEFAULT_SHARE_TITLE -> getManifestMetaData(context, "DEFAULT_SHARE_TITLE")
            APPKEYTYPE.DEFAULT_SHARE_CONTENT -> getManifestMetaData(context, "DEFAULT_SHARE_CONTENT")
            APPKEYTYPE.DEFAULT_APP_TYPE -> getManifestMetaData(context, "DEFAULT_APP_TYPE")
            APPKEYTYPE.GI_APPID -> getManifestMetaData(context, "GI_APPID")
        }
    }

    fun getUpdateUrl(): String {
            val c = BaseApplication.instance!!.applicationContext
            return getAppKey(c, APPKEYTYPE.UPDATE_BASE_URL).emptyWithDefault(WebConstants.BASE_URL)
        }

    fun getBundleId(): String {
            val c = BaseApplication.instance!!.applicationContext
            return getAppKey(c, APPKEYTYPE.BUNDLE_ID)
        }


    private fun getManifestMetaData(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Bundle.get returns whatever type the manifest declared; Long, Int, Boolean and
            // String values become text, and floats or anything else give an empty string. If the
            // application declares no meta-data, metaData is null, and the resulting exception is
            // caught below.
            return when (val value = applicationInfo.metaData.get(key)) {
                is Long -> "$value"
                is Int -> "$value"
                is Boolean -> "$value"
                is String -> "$value"
                else -> ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getManifestMetaDataInt(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Bundle.getInt returns 0 for a missing key or a non-Int value, so those cases, along
            // with zero and negative values, all end in an empty string.
            val i = applicationInfo.metaData.getInt(key)
            if (i > 0) {
                return "$i"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getManifestMetaDataBoolean(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // getBoolean defaults to false for a missing key, and a failure also returns "false",
            // so callers cannot tell an absent flag from a false one.
            val i = applicationInfo.metaData.getBoolean(key)
            return if (i) {
                "true"
            } else {
                "false"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "false"
    }

    fun isDebug(context: Context): Boolean {
        val isDebug: Boolean
        if (context.packageName.isNullOrEmpty()) {
            return false
        }
        try {
            val info = context.packageManager.getApplicationInfo(context.packageName, 0)
            // The infix and binds tighter than !=, so this tests whether the debuggable bit is set
            // in the application's flags.
            isDebug = 0 != info.flags and ApplicationInfo.FLAG_DEBUGGABLE
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }

        return isDebug
    }


    fun showView(view: View) {
        view.visibility =  View.VISIBLE
        // Measuring with UNSPECIFIED on both axes gives the height the content wants without
        // parent limits, and that height becomes the animation's end value; afterwards the height
        // stays fixed at that number rather than returning to wrap_content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val animator = ValueAnimator.ofInt(0, view.measuredHeight)
        animator.duration = 200
        animator.addUpdateListener {
            // Each frame writes the animated value into layoutParams.height and assigns the params
            // back to the view, which makes the view lay itself out again at the new height.
            ViewUtils.runOnUiThread {
                LogUtils.i("lihua", "show", Thread.currentThread().name)
                val layoutParams = view.layoutParams
                layoutParams.height = it.animatedValue as Int
                view.layoutParams = layoutParams
            }
        }
        animator.start()
    }

    fun hideView(view: View) {
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // This starts from the height found by the last measure pass; if the view was never
        // measured it is 0, and only the change to GONE at the end has any effect.
        val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
        animator.duration = 200
        animator.addUpdateListener {
            ViewUtils.runOnUiThread {
                LogUtils.i("lihua", "hide", Thread.currentThread().name)
                val layoutParams = view.layoutParams
                layoutParams.height = it.animatedValue as Int
                view.layoutParams = layoutParams
                // The view is set to GONE only on the last frame, so it keeps its place in the
                // layout while it collapses; its height is left at 0, which showView replaces by
                // measuring again.
                if (it.animatedFraction == 1f) {
                    view.visibility = View.GONE
                }
            }
        }
        animator.start()
    }

    fun getUserAgreePrivacyPolicy(): Boolean {
        // Returns false until setUserAgreePrivacyPolicy has stored a value under the same key.
        return SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false)
    }

    fun setUserAgreePrivacyPolicy(isAgree: Boolean) {
        SPUtils.getInstance().put("AGREE_PRIVACY_POLICY", isAgree)
    }

    /**
     * 允许推送
     * */
    fun getIsAllowPush():Boolean{
        // Defaults to true, so push is allowed until changeIsAllowPush(false) stores otherwise.
        return SPUtils.getInstance().getBoolean("is_allow_push", true)
    }

    fun changeIsAllowPush(isAllow:Boolean) {
        SPUtils.getInstance().put("is_allow_push", isAllow)
    }

    val uCropOptions: UCrop.Options
        get() {
            // Built once: bottom controls hidden, free-style cropping off, a circular dimmed
            // overlay with no grid or frame, and JPEG output; setAllowedGestures takes the three
            // gesture values shown.
            if (cropOption == null) {
                cropOption = UCrop.Options()
                cropOption?.setHideBottomControls(true)
                cropOption?.setFreeStyleCropEnabled(false)
                cropOption?.setCircleDimmedLayer(true)
                cropOption?.setShowCropGrid(false)
                cropOption?.setShowCropFrame(false)
                cropOption?.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                cropOption?.setAllowedGestures(
                    UCropActivity.SCALE,
                    UCropActivity.ROTATE,
                    UCropActivity.ALL
                )
            }
            // This is not null here, because the branch above assigns it on the first call.
            return cropOption!!
        }

}
