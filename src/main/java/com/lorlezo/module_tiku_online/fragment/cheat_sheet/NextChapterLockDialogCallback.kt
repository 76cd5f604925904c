/*
 * Dialog callback that finishes the owning fragment's activity and ignores the boolean it
 * receives.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet


internal class NextChapterLockDialogCallback(
    private val owner: CheatSheetQuestionFragment
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        owner.finishActivity()
    }
}
