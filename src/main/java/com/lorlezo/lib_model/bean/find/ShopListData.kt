/*
 * Pairs a read-only category list with a read-only list of goods items.
 */
package com.lorlezo.lib_model.bean.find

data class ShopListData(
    val category_list: List<Category>,
    val goods_list: List<GoodsItemData>
)
