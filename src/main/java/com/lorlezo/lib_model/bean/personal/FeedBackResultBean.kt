/*
 * Carries a single file_url string, with data-class equality and copy.
 */
package com.lorlezo.lib_model.bean.personal

data class FeedBackResultBean(val file_url: String)
