/*
 * Customer payload holding a content string plus a list of CustomerHintData entries.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomerData(
        val content: String,
        val list: List<CustomerHintData>
)
