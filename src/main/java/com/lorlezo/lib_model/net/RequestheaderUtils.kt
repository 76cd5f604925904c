/*
 * Produces a User-Agent string that is safe to use as an OkHttp header value, based on the
 * device's default browser agent.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.webkit.WebSettings

import com.lorlezo.lib_model.base.BaseApplication

object RequestheaderUtils {
    fun getUserAgent(): String {
        val userAgent: String
        // WebSettings.getDefaultUserAgent needs API 17. If it throws, or on older versions, the
        // JVM http.agent property is used, and a null property becomes the text "null".
        userAgent = if (Build.VERSION.SDK_INT >= 17) {
            val defaultUserAgent = try {
                WebSettings.getDefaultUserAgent(BaseApplication.context())
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
            defaultUserAgent.toString()
        } else {
            System.getProperty("http.agent").toString()
        }
        val sb = StringBuffer()
        var i = 0
        while (i < userAgent.length) {
            val c = userAgent[i]
            if (c.toInt() > 31 && c.toInt() < 127) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
            ++i
        }
        return sb.toString()
    }

}
