/*
 * Holds four required, non-null section objects together as one immutable value.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeData(
    val assembleclass: Assembleclass,
    val bannerimg: BannerImgData,
    val oneyuan: Oneyuan,
    val trainingclass: Trainingclass
)
