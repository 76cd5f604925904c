package com.lorlezo.lib_model.bean

/**
 * Paging state for list requests. page starts at firstPage; nextPage() moves on, reset() goes back
 * to the first page. isLast is set once a page comes back shorter than pageSize.
 */
class PageInfo(var firstPage: Int, var page: Int, var pageSize: Int) {
    constructor() : this(1, 1, 10)
    constructor(page: Int, pageSize: Int) : this(page, page, pageSize)

    var isLast = false

    fun isFirst(): Boolean = page == firstPage

    fun nextPage() {
        page++
    }

    fun reset() {
        page = firstPage
        isLast = false
    }

    fun setLast() {
        isLast = true
    }
}
