package com.lorlezo.lib_model.util

/**
 * Drops repeated taps: check() answers true when the same key was checked less than the given
 * time ago.
 */
class AntiShake {
    private val lastTimes = HashMap<Any, Long>()

    fun check(key: Any, time: Long = 1000L): Boolean {
        val now = System.currentTimeMillis()
        val last = lastTimes[key]
        if (last != null && now - last < time) {
            return true
        }
        lastTimes[key] = now
        return false
    }
}
