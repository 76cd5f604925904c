/*
 * A data class pairing a nullable attention list with a nullable CircleBean.
 */
package com.lorlezo.lib_model.bean.forum

data class CircleAttentionHomeBean(var attentionList: MutableList<CircleAttentionBean>?, var circleBean: CircleBean?)
