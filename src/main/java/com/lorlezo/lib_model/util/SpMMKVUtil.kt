/*
 * Wraps MMKV storage for a few small values: whether a forum header may show for a category pair,
 * the selected study sheet tab, and a study start time kept in its own store. The start time is
 * written by saveStartStudyTime and read once by getCurrentStudyTime, which removes it, so each
 * saved start yields at most one duration.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.TimeUtils
import com.tencent.mmkv.MMKV

class SpMMKVUtil {
    companion object {

        val instance: MMKV
            @JvmName("instance") get() = MMKV.defaultMMKV()

        fun getInstance(): MMKV = instance

        fun checkForumHeaderCanShow(
                cate_id:String?,
                cate_child_id:String?
        ):Boolean {
            // The key joins both ids as text, so a null id becomes "null"; headers show until they
            // are closed.
            return instance.getBoolean("forumHeader$cate_id$cate_child_id",true)
        }

        fun setForumHeaderCloseShow(
                cate_id:String?,
                cate_child_id:String?
        ) {
            instance.putBoolean("forumHeader$cate_id$cate_child_id",false)
        }

        fun changeCurrentSheetTakKey(tabKey: String) {
            instance.encode("sheet_study_tab_key", tabKey)
        }

        val currentSheetTakKey: String
            @JvmName("currentSheetTakKey") get() = instance.decodeString("sheet_study_tab_key", "") ?: ""

        fun getCurrentSheetTakKey(): String = currentSheetTakKey

        fun saveStartStudyTime(){
            MMKV.mmkvWithID("appUseTime").putLong("use_app_start_time_by_user",TimeUtils.getNowMills())
        }

        // Returns the elapsed time since the saved start, or 0 if it is missing, negative or longer than three days
        fun getCurrentStudyTime(end:Long):Long {
            val id = "appUseTime"
            val temp = MMKV.mmkvWithID(id)
            val star = temp.getLong("use_app_start_time_by_user",0)
            val spant = end - star
            // The start is removed before the range check, so even a rejected value can't be read
            // by a later call.
            temp.removeValueForKey("use_app_start_time_by_user")
            // For a start of 1,000 and an end of 4,000 this returns 3,000.
            if (star > 0 && spant > 0 && spant <= (1000L * 60 * 60 * 24 * 3)) {
                return spant
            } else {
                return 0
            }
        }
    }
}
