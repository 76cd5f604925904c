/*
 * Section list entry that is either a category header or a goods row, fixed at construction
 * through isHeader.
 */
package com.lorlezo.lib_model.bean.find

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ItemShopGoodsBean(override val isHeader: Boolean) : SectionEntity {
    var cate_id: String = ""
    var cate_name: String = ""
    var itemGoods: GoodsItemData? = null
}
