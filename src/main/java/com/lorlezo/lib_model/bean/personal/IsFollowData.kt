/*
 * Wraps one nullable, mutable is_follow string used as IsFollowBean's data.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowData(
        var is_follow:String?
)
