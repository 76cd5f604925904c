/*
 * Response envelope whose data payload may be null, else an IsFollowData.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowBean(val code: String,
                        val data: IsFollowData?,
                        val message: String,
                        val server_time: String)
