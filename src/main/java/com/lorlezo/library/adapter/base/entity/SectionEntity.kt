package com.lorlezo.library.adapter.base.entity

/**
 * An item of a sectioned list: either a header row or a content row under the last header.
 */
interface SectionEntity : MultiItemEntity {
    val isHeader: Boolean

    override fun getItemType(): Int = if (isHeader) HEADER_TYPE else NORMAL_TYPE

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
