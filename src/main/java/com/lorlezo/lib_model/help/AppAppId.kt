package com.lorlezo.lib_model.help

/**
 * app_id of each of the maker's apps sharing this code base; pages that differ per app (comment
 * rules...) pick their variant by it.
 */
object AppAppId {
    const val APP_LJY = "1"
    const val APP_JK = "2"
    const val APP_GJZ = "3"
    const val APP_GWY = "4"
    const val APP_YJ = "5"
    const val APP_JG = "6"
}
