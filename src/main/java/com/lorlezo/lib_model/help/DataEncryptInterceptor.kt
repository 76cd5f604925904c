/*
 * Encrypts outgoing request data with AES/CBC into a Base64 parameter "ceb816", and decrypts
 * successful responses, as an OkHttp interceptor. GET requests have their whole query string
 * encrypted. Any other method must carry a FormBody, whose fields are turned into key-sorted JSON
 * and encrypted. Both branches also send user_id in clear, and both hand the server's response to
 * proceed for decryption. If encryption fails, the stack trace is printed and the original URL or
 * form goes out unchanged.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import java.io.IOException
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * @Description 在http请求中加密和解密数据
 */
class DataEncryptInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Defaults to "0" when the request carries no user_id, so a user_id parameter is always
        // sent next to the ciphertext.
        var user_id = "0"
        if ("GET" == request.method) {
            var httpUrl = request.url
            // HttpUrl.query is the decoded query string, so "a=1&user_id=7" is encrypted as that
            // text, and user_id=7 is also re-added in clear.
            val post = httpUrl.query
            val uId = httpUrl.queryParameter("user_id")
            if(!uId.isNullOrEmpty()){
                user_id = uId
            }
            if(post != null) {
                try {
                    val pwdEncodeByte = EncryptUtils.encryptAES2Base64(post.toByteArray(),"AES_KEY_16_BYTES".toByteArray(),
                        "AES/CBC/PKCS5Padding","AES_KEY_16_BYTES".toByteArray())
                    val str = httpUrl.toUrl().toString()
                    // The URL is rebuilt only when text follows a "?". Everything after the first
                    // "?" is dropped, leaving ceb816 and user_id as the only parameters.
                    if(str.contains("?") && str.split("?").size > 1) {
                        httpUrl = str.split("?")[0].toHttpUrl()
                            .newBuilder()
                            .addQueryParameter("ceb816", String(pwdEncodeByte))
                            .addQueryParameter("user_id", user_id)
                            .build()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            return proceed(chain.proceed(request.newBuilder()
                .url(httpUrl)
                .build()))
        } else {
            val body = request.body
            // The cast throws for a null or non-form body, so every non-GET request must be
            // form-encoded.
            var formBody = body as FormBody
            //拿到原始的post
            val size = formBody.size
            // If user_id appears more than once, the last value wins.
            for (index in 0 until size){
                if(formBody.name(index) == "user_id"){
                    user_id = formBody.value(index)
                }
            }
            try {
                val builder = FormBody.Builder()
                // TreeMap orders keys, so fields b=2,a=1 serialize as {"a":"1","b":"2"}. Duplicate
                // field names collapse to their last value.
                val mutableMap = TreeMap<String,String>()
                for (index in 0 until size){
                    mutableMap[formBody.name(index)] = formBody.value(index)
                }
                val post = Gson().toJson(mutableMap)
                val pwdEncodeByte = EncryptUtils.encryptAES2Base64(post.toByteArray(),"AES_KEY_16_BYTES".toByteArray(),
                    "AES/CBC/PKCS5Padding","AES_KEY_16_BYTES".toByteArray())
                builder.add("ceb816", String(pwdEncodeByte))
                builder.add("user_id",user_id)//在这里对原有的参数进行处理
                //重新构建body
                formBody = builder.build()
            }catch (e:Exception){
               e.printStackTrace()
            }
            // post() sets the method to POST whatever the original non-GET method was.
            return proceed(chain.proceed(request.newBuilder()
                .post(formBody)
                .build()))
        }
    }

    /**
     * Only status 200 is decrypted. Any exception, such as a body that is not valid Base64
     * ciphertext, returns the response exactly as received.
     */
    private fun proceed(r:Response):Response{
        try {
            var response = r
            if (response.code == 200) {
                //解密返回数据
                val body =
                    response.body!!
                // peekBody buffers a copy of the whole body, so if decryption throws, r's own body
                // is still unread when it is returned.
                val bodyString = response.peekBody(Long.MAX_VALUE).string()
                val pwdEncodeByte = EncryptUtils.decryptBase64AES(bodyString.toByteArray(),"AES_KEY_16_BYTES".toByteArray(),
                    "AES/CBC/PKCS5Padding","AES_KEY_16_BYTES".toByteArray())
                // The original body is closed only after decryption succeeds, because its
                // replacement is built from the decrypted bytes.
                body.close()
                val decryptedBody = String(pwdEncodeByte).toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull())
                response = r.newBuilder().body(decryptedBody).build()
            }
            return response
        }catch (e:Exception){
            e.printStackTrace()
        }
        return r
    }
}
