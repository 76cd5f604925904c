/*
 * Serializable holder of id, name and category list; Java serialization fails unless Category is
 * serializable too.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class TiKuGroupBean(val category: List<Category>, val id: String, val name: String) : Serializable
