/*
 * Event carrying a nullable list of TCUserAnswerCacheBean, where null and an empty list are
 * distinct states.
 */
package com.lorlezo.lib_model.Event

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean

data class EventTCRealCommit(var  realList: List<TCUserAnswerCacheBean>?)
