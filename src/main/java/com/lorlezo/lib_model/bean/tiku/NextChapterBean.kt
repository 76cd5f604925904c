/*
 * Describes a following chapter and its parent; set_unlock and _unlock both read or write the
 * single is_unlock flag.
 */
package com.lorlezo.lib_model.bean.tiku

class NextChapterBean {
    /**
     * Pins the Java accessor names to getIs_unlock and setIs_unlock.
     */
    @get:JvmName("getIs_unlock") @set:JvmName("setIs_unlock")
    var is_unlock:Boolean = false
    var level:Int = 0
    var chapter_id:String = ""
    var parent_id:String = ""
    var chapter_name:String = ""
    var parent_name:String = ""
    var count:String = ""


    /** Callers also set the flag as set_unlock(...) or _unlock. */
    fun set_unlock(value: Boolean) {
        is_unlock = value
    }

    var _unlock: Boolean
        @JvmName("getUnlockFlag") get() = is_unlock
        @JvmName("setUnlockFlag") set(value) {
            is_unlock = value
        }
}
