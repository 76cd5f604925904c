/*
 * Click handler for a TextView that ignores the clicked view and asks the presenter for the next
 * chapter, passing the fragment's current identifiers.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.TextView

class NextChapterAction(private val fragment: QuestionTestCenterFragment) : Function1<TextView, Unit> {

    override fun invoke(p1: TextView) {
        fragment.mPresenter.nextChapter(fragment.app_id, fragment.app_type, fragment.user_id, fragment.tab_key, fragment.tab_type, fragment.chapter_id, fragment.sheet_id, fragment.sheet_type_id)
    }

}
