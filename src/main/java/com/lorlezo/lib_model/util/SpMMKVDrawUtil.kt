/*
 * Gives access to a separate MMKV store with its own ID, and can wipe all of its entries.
 */
package com.lorlezo.lib_model.util

import com.tencent.mmkv.MMKV

class SpMMKVDrawUtil {
    companion object {

        val instance: MMKV
            get() = MMKV.mmkvWithID("q_draw")

        fun clear(){
            instance.clearAll()
        }
    }
}
