/*
 * Click handler that asks the presenter for the next chapter, passing whether the ab_audio
 * floating button is currently visible.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R

internal class NextChapterAction(
    private val fragment: CheatSheetQuestionFragment
) : (XUILinearLayout) -> Unit {
    override fun invoke(layout: XUILinearLayout) {
        // view!! throws if the fragment's view has already been destroyed.
        fragment.mPresenter.nextChapter(
            fragment.view!!.findViewById<AttachButton>(R.id.ab_audio).visibility == View.VISIBLE
        )
    }
}
