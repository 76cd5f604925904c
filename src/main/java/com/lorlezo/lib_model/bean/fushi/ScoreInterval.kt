/*
 * Immutable pair of a score and its sum, both kept as strings.
 */
package com.lorlezo.lib_model.bean.fushi

data class ScoreInterval (
    val score: String,
    val sum: String
)
