package com.lorlezo.lib_model.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for scores and rates.
 */
object Arith {

    @JvmStatic
    fun add(v1: Double, v2: Double): Double = BigDecimal(v1.toString()).add(BigDecimal(v2.toString())).toDouble()

    /** Rounds half up to [scale] decimals. */
    @JvmStatic
    fun round(v: Double, scale: Int): Double = BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
