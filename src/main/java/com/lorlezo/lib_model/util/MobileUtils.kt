/*
 * Hashes and masks user identifiers and reads the device model, all from the companion, so callers
 * write MobileUtils.maskEmail and so on.
 */
package com.lorlezo.lib_model.util

import android.os.Build

class MobileUtils {
    companion object StaticParams{
        fun getMobileDesc(phone: String): String {
            // Encodes the phone number behind a fixed prefix with DesUtil.encode under a fixed
            // key, then returns Md5Util's MD5 of that output.
            return Md5Util.MD5Encode(DesUtil.encode("DES_KEY_PLACEHOLDER", "SALT_PLACEHOLDER$phone"))
        }

        fun maskEmail(email: String): String {
            val atIndex = email.indexOf('@')
            if (atIndex > 0) {
                var username = email.substring(0, atIndex)
                val domain = email.substring(atIndex)

                if (username.length > 2) {
                    val firstChar = username.substring(0, 1)
                    val lastChar = username.substring(username.length - 1)
                    val middleMask = "*".repeat(username.length - 2)
                    username = firstChar + middleMask + lastChar
                }

                return username + domain
            }
            return email
        }

        fun maskPhoneNumber(phoneNumber: String): String {
            // 使用正则表达式匹配手机号，分别保留前三位和后四位，中间的四位用*代替
            val regex = "(\\d{3})\\d{4}(\\d{4})".toRegex()
            // Every run of 11 digits is masked, e.g. "13812345678" gives "138****5678"; text
            // without 11 consecutive digits comes back unchanged.
            return regex.replace(phoneNumber, "$1****$2")
        }
        
        val systemDevice:String
            get()= android.os.Build.MODEL

        /**
         *
         * 判断特殊手机
         */
        val isStrangePhone: Boolean
            get() = "mx5".equals(Build.DEVICE, ignoreCase = true) || "Redmi Note2".equals(
                Build.DEVICE,
                ignoreCase = true
            ) ||
                    "Z00A_1".equals(Build.DEVICE, ignoreCase = true) || "hwH60-L02".equals(
                Build.DEVICE,
                ignoreCase = true
            ) ||
                    "hermes".equals(Build.DEVICE, ignoreCase = true) || "V4".equals(
                Build.DEVICE,
                ignoreCase = true
            ) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true) ||
                    "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(
                Build.MANUFACTURER,
                ignoreCase = true
            )

    }
}
