/*
 * Wraps a list of Cate entries with this node's id, name and pid; serializing it writes every
 * nested Cate too.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class Category(
        val cate_list: List<Cate>,
        val id: String,
        val name: String,
        val pid: String
) : Serializable
