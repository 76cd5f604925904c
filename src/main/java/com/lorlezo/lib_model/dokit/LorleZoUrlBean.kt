/*
 * Parcelable holder for the four endpoint URLs that DokitFragment stores under APP_ENV.
 */
package com.lorlezo.lib_model.dokit

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LorleZoUrlBean(val baseUrl: String, val payUrl: String, val courseUrl: String, val examUrl: String) : Parcelable
