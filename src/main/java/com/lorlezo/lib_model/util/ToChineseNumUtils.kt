package com.lorlezo.lib_model.util

/**
 * Numbers as Chinese numerals (1 → 一, 12 → 十二, 105 → 一百零五).
 */
object ToChineseNumUtils {
    private val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val units = arrayOf("", "十", "百", "千")

    @JvmStatic
    fun numberToChinese(number: Int): String {
        if (number == 0) return digits[0]
        if (number < 0) return "负" + numberToChinese(-number)
        if (number >= 10000) {
            val high = numberToChinese(number / 10000) + "万"
            val low = number % 10000
            return if (low == 0) high else high + (if (low < 1000) "零" else "") + (if (low in 10..19) digits[1] else "") + numberToChinese(low)
        }
        val sb = StringBuilder()
        val s = number.toString()
        var zero = false
        for (i in s.indices) {
            val d = s[i] - '0'
            val unit = units[s.length - 1 - i]
            if (d == 0) {
                zero = true
            } else {
                if (zero) sb.append(digits[0])
                zero = false
                if (!(d == 1 && unit == "十" && sb.isEmpty())) sb.append(digits[d])
                sb.append(unit)
            }
        }
        return sb.toString()
    }
}
