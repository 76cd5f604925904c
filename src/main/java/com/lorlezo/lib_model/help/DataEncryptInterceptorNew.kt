/*
 * Passes requests on unchanged, and decrypts only those responses whose "is_aes" header equals
 * "1". GET requests are re-sent with their own URL, and any other method is re-sent as POST with
 * its FormBody. For status 200 or 202 the body is always read in full and replaced by a text/plain
 * body, holding either the decrypted text or the raw text. Responses with other status codes are
 * returned untouched.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * @Description 在http请求中加密和解密数据
 */
class DataEncryptInterceptorNew : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if ("GET" == request.method) {
            val httpUrl = request.url
            return proceed(
                chain.proceed(
                    request.newBuilder()
                        .url(httpUrl)
                        .build()
                )
            )
        } else {
            val body = request.body
            // Like the older interceptor, this throws for a null or non-form body and turns any
            // non-GET method into POST.
            val formBody = body as FormBody
            return proceed(
                chain.proceed(
                    request.newBuilder()
                        .post(formBody)
                        .build()
                )
            )
        }
    }

    private fun proceed(response: Response): Response {
        var response = response
        if (response.code == 200 || response.code == 202) {
            //解密返回数据
            val body = response.body
            // string() consumes the body, so each branch below must attach a new body. A null body
            // is treated as "".
            val bodyString = body?.string()
            // A missing header becomes "", which takes the plain-text branch.
            val aes = response.headers["is_aes"] ?: ""
            if("1" == aes){
                try {
                    val pwdEncodeByte = EncryptUtils.decryptBase64AES(
                        (bodyString ?: "").toByteArray(),
                        "AES_KEY_16_BYTES".toByteArray(),
                        "AES/CBC/PKCS5Padding",
                        "AES_KEY_16_BYTES".toByteArray()
                    )
                    body?.close()
                    val decryptedBody = String(pwdEncodeByte).toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull())
                    response = response.newBuilder().body(decryptedBody).build()
                } catch (e: Exception) {
                    // If decryption fails, the raw text is re-wrapped so the caller still gets a
                    // readable body rather than a consumed one.
                    val rawBody = (bodyString?.toByteArray()?.let {
                        String(
                            it
                        )
                    } ?: "").toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull())
                    response = response.newBuilder().body(rawBody).build()
                }
            }else{
                // An unencrypted response is still rebuilt, because its body was already consumed
                // by string() above.
                val rawBody = (bodyString?.toByteArray()?.let {
                    String(
                        it
                    )
                } ?: "").toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull())
                response = response.newBuilder().body(rawBody).build()
            }
        }
        return response
    }

}
