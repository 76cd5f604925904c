/*
 * Recognises QR code links by a fixed substring and extracts their qrCodeId query value.
 */
package com.lorlezo.lib_model.util

import java.net.URL

object QrCodeUtil {
    fun isValidQrCode(url:String?):Boolean{
        if (url.isNullOrEmpty()){
            return false
        }
        if (url.contains("qrcode.example")){
            return true
        }else{
            return false
        }
    }

    fun getQrCodeSign(url:String):String?{
        // java.net.URL throws for malformed input; the first qrCodeId pair wins, and its value is
        // returned as is, without URL decoding.
        val query = URL(url).query ?: return null
        val fields = query.split("&")
        for (item in fields) {
            if (item.contains("=")) {
                val keyValue = item.split("=")
                if (keyValue.size > 1 && keyValue[0] == "qrCodeId") {
                    return keyValue[1]
                }
            }
        }
        return null
    }
}
