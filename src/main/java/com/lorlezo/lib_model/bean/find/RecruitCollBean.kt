/*
 * An adapter item whose view type is its mutable type field, which starts at 1.
 */
package com.lorlezo.lib_model.bean.find

import com.chad.library.adapter.base.entity.MultiItemEntity

class RecruitCollBean : MultiItemEntity {

    var type = 1

    override fun getItemType(): Int = type
}
