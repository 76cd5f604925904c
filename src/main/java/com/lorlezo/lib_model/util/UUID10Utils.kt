/*
 * Returns a device identifier, preferring a value saved in the "uuid" SharedPreferences file. If
 * none is saved, it falls back to the wlan0 hardware address, read only after privacy consent. If
 * that also fails, it generates a random UUID. TEMP_UUID is the sentinel that means "no usable id"
 * throughout these steps.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.SPUtils
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

object UUID10Utils {
    private const val TEMP_UUID = "02000000000000000"
    fun getIpAddress(): String {
        val sateUUID = SPUtils.getInstance("uuid").getString("uuid")
        // A missing, empty or sentinel stored value all fall through to the hardware address
        // lookup.
        if(sateUUID.isNullOrEmpty() || sateUUID==TEMP_UUID){
            return getMacAddress()
        }
        return sateUUID
    }

    fun getMacAddress(): String {
        try {
            // The network interfaces are scanned only when the user has agreed to the privacy
            // policy; otherwise the sentinel is returned.
            if (Util.getUserAgreePrivacyPolicy()) {
                val all = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif: NetworkInterface in all) {
                    if (nif.name != "wlan0") continue
                    val macBytes = nif.hardwareAddress ?: return TEMP_UUID
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Each byte becomes two uppercase hex digits followed by a colon, and the
                        // trailing colon is removed below. For example, six bytes give a
                        // 17-character string such as "0A:1B:2C:3D:4E:5F".
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            }
        } catch (ex: Exception) {
            // Any exception during the lookup yields the sentinel instead of propagating.
            return TEMP_UUID
        }
        return TEMP_UUID
    }

    fun getNewUUID(isLogin: Boolean = false): String {
        return getIpAddress().let {
            // When no usable id exists, a random UUID is generated and saved only when isLogin is
            // true. Without saving, each call returns a different value.
            if (it.isEmpty() || it == TEMP_UUID) {
                val uuid = UUID.randomUUID().toString()
                if (isLogin) {
                    saveUUIDToLocal(uuid)
                }
                return uuid
            }
            return it
        }
    }

    private fun saveUUIDToLocal(uuid: String) {
        SPUtils.getInstance("uuid").put("uuid", uuid)
    }
}
