/*
 * Holds a message count as text, defaulting to "0" when not passed.
 */
package com.lorlezo.lib_model.bean.personal

data class SystemMessageNum(
        val num: String = "0"
)
