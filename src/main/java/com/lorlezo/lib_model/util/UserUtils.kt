package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.lorlezo.lib_model.WebConstants
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * The logged-in user. The user object the server returns at login (and after each profile change)
 * is kept as JSON under "user_info" in [SharedPreferencesUtil]; the avatar also under "avatar",
 * which the avatar upload writes directly. Per question bank user ids come from the "user_ids"
 * object ({app_id: user_id}) of that JSON.
 */
class UserUtils {
    companion object Static {
        private const val USER_INFO = "user_info"
        private val gson = Gson()

        private fun info(): JsonObject? {
            val json = SharedPreferencesUtil.getInstance().getValue(USER_INFO, "") as String
            if (json.isEmpty()) return null
            return try {
                JsonParser().parse(json).asJsonObject
            } catch (e: Exception) {
                null
            }
        }

        private fun field(key: String): String {
            val e = info()?.get(key) ?: return ""
            return if (e.isJsonNull) "" else if (e.isJsonPrimitive) e.asString else e.toString()
        }

        /** Stores the user object, keeping the stored fields it does not carry (token, ids ...). */
        fun updateUserInfo(bean: EditUserBean?) {
            bean ?: return
            val merged = info() ?: JsonObject()
            for ((k, v) in gson.toJsonTree(bean).asJsonObject.entrySet()) {
                // A field the reply left out reads as null or "" and keeps the stored value.
                if (v.isJsonNull || (v.isJsonPrimitive && v.asString.isEmpty())) continue
                merged.add(k, v)
            }
            SharedPreferencesUtil.getInstance().putValue(USER_INFO, merged.toString())
            if (merged.has("avatar") && !merged.get("avatar").isJsonNull) {
                SharedPreferencesUtil.getInstance().putValue("avatar", merged.get("avatar").asString)
            }
            merged.get("login_type")?.takeIf { !it.isJsonNull }?.let {
                MMKV.defaultMMKV().encode("user_login_type", it.asString)
            }
        }

        /** Saves the user who has just logged in. */
        fun saveUserInfo(bean: EditUserBean?) {
            SharedPreferencesUtil.getInstance().remove(USER_INFO)
            SharedPreferencesUtil.getInstance().remove("avatar")
            updateUserInfo(bean)
            SharePreferencesUserUtil.getInstance().reset()
        }

        fun getUserInfo(): EditUserBean? {
            val json = info() ?: return null
            return try {
                gson.fromJson(json, EditUserBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        val userInfo: EditUserBean?
            @JvmName("userInfo") get() = getUserInfo()

        fun isOnlyLogin(): Boolean = getBigUserID().isNotEmpty() && getToken().isNotEmpty()

        val isOnlyLogin: Boolean
            @JvmName("isOnlyLoginProp") get() = isOnlyLogin()

        /** Logged in; otherwise opens the login page and answers false. */
        fun isLogin(): Boolean {
            if (isOnlyLogin()) return true
            ARouterUtils.gotoLoginActivity(ActivityUtils.getTopActivity() ?: BaseApplication.context(), null)
            return false
        }

        fun getBigUserID(): String = field("big_user_id")

        val bigUserID: String
            @JvmName("bigUserID") get() = getBigUserID()

        fun getUserID(): String = getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId())

        /** The user's id in the question bank [appId]; the big user id where the bank has none. */
        fun getUserIDByAppId(appId: String?): String {
            val ids = info()?.get("user_ids")
            if (ids != null && ids.isJsonObject && !appId.isNullOrEmpty()) {
                val id = ids.asJsonObject.get(appId)
                if (id != null && !id.isJsonNull && id.asString.isNotEmpty()) return id.asString
            }
            val userId = field("user_id")
            return if (userId.isNotEmpty()) userId else getBigUserID()
        }

        fun getToken(): String = field("token")

        val token: String
            @JvmName("token") get() = getToken()

        val secret: String
            get() = field("secret")

        fun getExamToken(): String = field("exam_token")

        val examToken: String
            @JvmName("examToken") get() = getExamToken()

        fun getExamHospitalId(): String = field("exam_hospital_id")

        val examHospitalId: String
            @JvmName("examHospitalId") get() = getExamHospitalId()

        fun getUserName(): String = field("nickname")

        fun getUserIcon(): String {
            val avatar = SharedPreferencesUtil.getInstance().getValue("avatar", "") as String
            return if (avatar.isNotEmpty()) avatar else field("avatar")
        }

        val userIcon: String
            @JvmName("userIcon") get() = getUserIcon()

        fun getUserPhone(): String = field("mobile")

        /** The phone's description for requests (mobile_desc), as the server gave it. */
        val userPhoneDesc: String
            get() = field("mobile_desc")

        /** The phone, AES encrypted with the phone key and Base64 encoded. */
        val userPhoneAes: String
            get() = String(EncryptUtils.encryptAES2Base64(getUserPhone().toByteArray(), WebConstants.AES_PHONE_KEY.toByteArray(),
                WebConstants.AES_MODE, WebConstants.AES_PHONE_IV.toByteArray()))

        val userPhone: String
            @JvmName("userPhone") get() = getUserPhone()

        /** The phone number typed at the last login, kept until it is replaced. */
        fun getUserPhoneTemp(): String = SharedPreferencesUtil.getInstance().getValue("user_phone_temp", "") as String

        fun setUserPhoneTemp(phone: String) = SharedPreferencesUtil.getInstance().putValue("user_phone_temp", phone)

        fun getLoginType(): String = field("login_type")

        /** Whether the account is an official one (is_official "1"). */
        fun getBigIsOfficial(): Boolean = getIsOfficialStr() == "1"

        val bigIsOfficial: Boolean
            @JvmName("bigIsOfficial") get() = getBigIsOfficial()

        /** The account's is_official flag as the server sent it. */
        fun getIsOfficialStr(): String = field("is_official")

        /** Whether the user is official in the question bank [appId]. */
        fun getIsOfficial(appId: String?): Boolean {
            val map = info()?.get("official_list")
            if (map != null && map.isJsonObject && !appId.isNullOrEmpty()) {
                val v = map.asJsonObject.get(appId)
                if (v != null && !v.isJsonNull) return v.asString == "1"
            }
            return getBigIsOfficial()
        }

        fun getIsInviteFriendsAgent(): Boolean = field("is_agent") == "1"

        fun getWorkHospital(): String = field("work_unit_hospital")

        fun getUserCollegesId(): String = field("colleges_id")
        fun getUserCollegesName(): String = field("colleges_name")
        fun getUserCollegesMajorID(): String = field("major_id")
        fun getUserCollegesMajorName(): String = field("major_name")
        fun getUserPostgraduateId(): String = field("postgraduate_id")
        fun getUserPostgraduateName(): String = field("postgraduate_name")
        fun getUserPostgraduateTime(): String = field("postgraduate_date")
        fun getUserPostgraduateMajorID(): String = field("postgraduate_major_id")
        fun getUserPostgraduateMajorName(): String = field("postgraduate_major_name")

        fun getUserLastAppId(): String = field("last_app_id")
        fun getUserLastAppType(): String = field("last_app_type")

        /** Identity shown beside a user: "1" for a student (school), otherwise a hospital. */
        fun getFinalIdentityType(identityType: String, isExamine: String, collegesName: String?, hospital: String?): String {
            if (isExamine == "1") return identityType
            return when {
                identityType == "1" && collegesName.isNullOrEmpty() && !hospital.isNullOrEmpty() -> "2"
                identityType != "1" && hospital.isNullOrEmpty() && !collegesName.isNullOrEmpty() -> "1"
                else -> identityType
            }
        }

        /** Keeps the last answered question of a chapter, per tab, app type and user. */
        fun setChapterRecord(tabKey: String, appType: String?, bean: Any) {
            MMKV.defaultMMKV().encode("chapter_record_${tabKey}_${appType}_${getBigUserID()}", gson.toJson(bean))
        }

        /**
         * Sends the changed profile fields (null = unchanged) and stores the user the server
         * returns. [listener] and [callback] hear whether it worked.
         */
        fun modifyUserInfo(
            avatar: String? = null, user_nick: String? = null, sex: String? = null,
            school_id: String? = null, school: String? = null,
            major_id: String? = null, major_name: String? = null,
            postgraduate_id: String? = null, postgraduate_name: String? = null, postgraduate_date: String? = null,
            education: String? = null, postgraduate_major_id: String? = null, postgraduate_major_name: String? = null,
            work_time: String? = null, school_name: String? = null,
            work_unit_id: String? = null, work_unit: String? = null,
            work_department_id: String? = null, work_department: String? = null,
            work_section_id: String? = null, work_section: String? = null,
            mob: String? = null, employer: String? = null,
            workHospital: String? = null, test_time: String? = null, email: String? = null,
            work_hours_id: String? = null, work_hours: String? = null,
            listener: ((Boolean) -> Unit)? = null, callback: ((Boolean) -> Unit)? = null
        ): Disposable {
            return AllModelSingleton.getTKUserModel().editUserInfo(
                avatar, user_nick, sex, school_id, school, major_id, major_name,
                postgraduate_id, postgraduate_name, postgraduate_date, TiKuOnLineHelper.getCurrentAppType(),
                postgraduate_major_id, postgraduate_major_name, education, work_time, employer, school_name, mob,
                work_unit_id, work_unit, work_department_id, work_department, work_section_id, work_section,
                work_hours_id, work_hours, workHospital, test_time, email
            ).ioToMainThread().subscribe({
                updateUserInfo(it)
                EventBus.getDefault().post("modify_user_info_success")
                listener?.invoke(true)
                callback?.invoke(true)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                listener?.invoke(false)
                callback?.invoke(false)
            })
        }

        /** Logs out at the server, forgets the user whatever it answers, then runs [callback]. */
        fun logOut(callback: () -> Unit) {
            val clear = {
                SharedPreferencesUtil.getInstance().remove(USER_INFO)
                SharedPreferencesUtil.getInstance().remove("avatar")
                SharedPreferencesUtil.getInstance().remove("LOCAL_PASSWORD")
                SharePreferencesUserUtil.getInstance().reset()
                callback()
            }
            AllModelSingleton.getTKUserModel().loginOut().ioToMainThread().subscribe({ clear() }, { clear() })
        }
    }
}
