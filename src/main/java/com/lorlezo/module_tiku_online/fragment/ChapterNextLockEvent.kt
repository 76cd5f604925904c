/*
 * Ignores its Boolean argument and posts the next-chapter-lock string on EventBus.
 */
package com.lorlezo.module_tiku_online.fragment

import org.greenrobot.eventbus.EventBus

internal object ChapterNextLockEvent:(Boolean)->Unit{
    override fun invoke(p1: Boolean) {
        EventBus.getDefault().post("answer_chapter_next_lock")
    }
}
