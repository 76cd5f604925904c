/*
 * Runs once an answer is saved: the constructor flags choose a follow-up action, and then the
 * activity always finishes.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import org.greenrobot.eventbus.EventBus

internal class AddUserAnswerSuccessCallback(
    private val isTJ: Boolean,
    private val fragment: TiKuDetailFragment,
    private val isNextChapter: Boolean,
    private val isNextChapterUnlock: Boolean
) : (Boolean) -> Unit {
    override fun invoke(isAuto: Boolean) {
        // isTJ takes priority over isNextChapter and only shows the card analysis, with no event
        // posted.
        if (isTJ) {
            fragment.cardShowAnalyze()
        } else if (isNextChapter) {
            // When isNextChapterUnlock is true, the lock event is posted instead of a navigation
            // event.
            if (isNextChapterUnlock) {
                EventBus.getDefault().post("answer_chapter_next_lock")
            } else {
                // Only tab_key "year" together with wrong_type "default" gets the year event;
                // "year" with any other wrong_type posts answer_chapter_next.
                if (fragment.tab_key == "year" && fragment.wrong_type == "default") {
                    EventBus.getDefault().post("answer_year_chapter_next")
                } else {
                    EventBus.getDefault().post("answer_chapter_next")
                }
            }
        }
        // Also runs when both flags are false and nothing was posted.
        fragment.finishActivity()
    }
}
