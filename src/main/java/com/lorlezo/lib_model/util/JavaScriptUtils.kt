/*
 * Parses a JSON string carrying an "arr" string list and an "index" value and posts them on the
 * default EventBus. The event is EXPERIENCE_IMG_CLICK or JUMP_CIRCLE_CLICK, depending on which
 * public entry point was called.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.lorlezo.lib_model.Event.EventEnum
import org.greenrobot.eventbus.EventBus

object JavaScriptUtils {

    private const val IMG_URL = 1
    private const val JUMP_URL = 2

    fun imgGet(data:String?){
        parseData(data, IMG_URL)
    }
    fun getJumpUrl(data:String?){
        parseData(data, JUMP_URL)
    }

    // 解析图片或跳转链接数据并发送事件
    private fun parseData(data:String?,type:Int){
        if(data != null){
            try {
                val arr: List<String> = GsonUtils.fromJson<MutableList<String>>(JsonUtils.getString(data, "arr"),GsonUtils.getListType(String::class.java))
                val index = JsonUtils.getString(data, "index")
                if(type == IMG_URL){
                    // The payload is written onto the enum constant itself, so every post shares
                    // that one object and the next call overwrites value and value2.
                    EventBus.getDefault().post(EventEnum.EXPERIENCE_IMG_CLICK.apply { value = arr;value2 = index })
                }else{
                    EventBus.getDefault().post(EventEnum.JUMP_CIRCLE_CLICK.apply { value = arr;value2 = index })
                }
            }catch (e:Exception){
                // Malformed JSON is printed and no event is posted; null data is skipped without
                // output.
                e.printStackTrace()
            }
        }
    }
}
