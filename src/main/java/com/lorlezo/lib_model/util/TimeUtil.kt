package com.lorlezo.lib_model.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times and durations as the screens show them. Durations are in milliseconds unless a name
 * says seconds.
 */
object TimeUtil {
    private const val SECOND = 1000L
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    private fun two(n: Long) = if (n < 10) "0$n" else n.toString()

    /** "刚刚", "5分钟前", "3小时前", "昨天 08:30" or the date, measured against [nowMillis]. */
    @JvmStatic
    @JvmOverloads
    fun getFriendlyTimeSpanByNow(millis: Long, nowMillis: Long = System.currentTimeMillis()): String {
        val span = nowMillis - millis
        return when {
            span < MINUTE -> "刚刚"
            span < HOUR -> "${span / MINUTE}分钟前"
            span < DAY && isSameDay(millis, nowMillis) -> "${span / HOUR}小时前"
            isSameDay(millis + DAY, nowMillis) -> "昨天 " + format(millis, "HH:mm")
            isSameYear(millis, nowMillis) -> format(millis, "MM-dd HH:mm")
            else -> format(millis, "yyyy-MM-dd")
        }
    }

    private fun format(millis: Long, pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    private fun isSameYear(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
    }

    @JvmStatic
    fun isSameDay(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    /** Time left: "1天02小时03分", or "02小时03分04秒" within a day. */
    @JvmStatic
    fun getLongElapseTimeForShow2(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return if (t >= DAY) "${t / DAY}天${two(t % DAY / HOUR)}小时${two(t % HOUR / MINUTE)}分"
        else "${two(t / HOUR)}小时${two(t % HOUR / MINUTE)}分${two(t % MINUTE / SECOND)}秒"
    }

    /** Time left to pay: "14分59秒". */
    @JvmStatic
    fun getLongElapseTimeForShow3(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return "${two(t / MINUTE)}分${two(t % MINUTE / SECOND)}秒"
    }

    /** Countdown: "HH:mm:ss". */
    @JvmStatic
    fun getLongElapseTimeForShow4(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return "${two(t / HOUR)}:${two(t % HOUR / MINUTE)}:${two(t % MINUTE / SECOND)}"
    }

    /** Video length: "1小时05分", "12分30秒". */
    @JvmStatic
    fun getLongElapseTimeForShow7(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return if (t >= HOUR) "${t / HOUR}小时${two(t % HOUR / MINUTE)}分" else "${t / MINUTE}分${two(t % MINUTE / SECOND)}秒"
    }

    /** Study time in minutes, at least one once anything was studied: "1小时20分钟", "1分钟". */
    @JvmStatic
    fun getLongElapseTimeMinOneMinute(ms: Long): String {
        if (ms <= 0) return "0分钟"
        val minutes = ((ms + MINUTE - 1) / MINUTE).coerceAtLeast(1)
        return if (minutes >= 60) "${minutes / 60}小时${minutes % 60}分钟" else "${minutes}分钟"
    }

    /** Total study time in hours with one decimal: "2.5小时"; under an hour in minutes. */
    @JvmStatic
    fun getLongElapseTimeStudy(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return if (t >= HOUR) "${Arith.round(t.toDouble() / HOUR, 1)}小时" else "${t / MINUTE}分钟"
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun secToTime(seconds: Int): String {
        val s = seconds.coerceAtLeast(0).toLong()
        return if (s >= 3600) "${two(s / 3600)}:${two(s % 3600 / 60)}:${two(s % 60)}" else "${two(s / 60)}:${two(s % 60)}"
    }

    /** Player position: "mm:ss". */
    @JvmStatic
    fun timeParse(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return "${two(t / MINUTE)}:${two(t % MINUTE / SECOND)}"
    }

    /** Position in a video: "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun timeParse1(ms: Long): String = secToTime((ms / SECOND).toInt())
}
