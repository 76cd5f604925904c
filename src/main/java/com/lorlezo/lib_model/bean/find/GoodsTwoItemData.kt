/*
 * Holds one goods category with its nested GoodsOneItemData list; Serializable, so the whole tree
 * can be passed at once.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsTwoItemData(val id: String, val name: String, var recommend_words: String?, var img_url: String?, val three_list: List<GoodsOneItemData>):Serializable
