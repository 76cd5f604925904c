/*
 * Converts Retrofit response bodies by reading the whole body as text, which is returned unchanged
 * for String targets and otherwise parsed as JSON. A body whose code is "200" is deserialized as
 * it is. For any other code the data field is removed first. When the code is "1001" and
 * UserUtils.isOnlyLogin() is true, the converter also posts an EventBus event and opens the home
 * page with a notice bundle.
 */
package com.lorlezo.lib_model.help

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.util.UserUtils

import java.lang.reflect.Type

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Converter

class GsonResponseBodyConverter<T>(private val gson :Gson,private val type: Type):Converter<ResponseBody,T> {

    private var TAG = "GsonResponseBodyConverter"

    override fun convert(value: ResponseBody): T {
        // string() consumes the body, so it can be read only once; every later step works on this
        // text.
        val response = value.string()
        if (type == String::class.java) {
            return response as T
        }else{
            val jsonObject = try {
                JSONObject(response)
            }catch (e:JSONException){
                e.printStackTrace()
                throw  e
            }
            if (jsonObject.optString("code") == "200") {
                return gson.fromJson(response, type)
            } else {
                //下线弹窗
                if (jsonObject.has("data")){
                    // Because data is removed, a non-200 result reaches the caller without its
                    // data field, even if the server sent one.
                    jsonObject.remove("data")
                }
                if(jsonObject.optString("code") == "1001"){
                    if(UserUtils.isOnlyLogin()){

                        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                        val bundle = Bundle()
                        bundle.putString("message","账号下线提醒")
                        bundle.putString("type","1")
                        ARouter.getInstance().build("/app/HomePageActivity").withBundle("jpush_json_str", bundle)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                    }

                }
                return gson.fromJson(jsonObject.toString(), type)
            }
        }
    }
}
