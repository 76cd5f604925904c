package com.lorlezo.module_course.fragment.base

/**
 * A parent fragment whose child pages ask it, on pull-to-refresh, whether its tab data changed.
 */
interface ICheckParentRefresh {
    var isNeedCheckRefresh: Boolean

    /** Calls noNeed when the parent did not reload, so the child refreshes itself. */
    fun checkIsNeedRefresh(position: Int, noNeed: () -> Unit)
}
