/*
 * Wraps a list of comment items into one value holder.
 */
package com.lorlezo.lib_model.bean.comment

data class MyExperienceCommentData(val list: List<MyExperienceCommentItemData>)
