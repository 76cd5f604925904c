/*
 * Handles the two-button result of a dialog on the detail fragment and picks an action by the
 * label the pressed button carried. The labels sit in shared mutable holders, so the choice uses
 * whatever text they hold when the dialog closes, not the text they held when this callback was
 * built.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import kotlin.jvm.internal.Ref

internal class CommitDialogCallback(private val confirm: Ref.ObjectRef<String>,
                                    private val txtCommitPaper: String,
                                    private val fragment: TiKuDetailFragment,
                                    private val txtLeave: String,
                                    private val txtLeaveRandom: String,
                                    private val cancel: Ref.ObjectRef<String>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // True means the confirm button. A label that matches none of the listed cases does
        // nothing on either button.
        if (p1) {
            when (confirm.element) {
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
                txtLeave -> {
                    fragment.addRecord()
                }
                txtLeaveRandom -> {
                    fragment.finishActivity()
                }
            }
        } else {
            when (cancel.element) {
                txtLeaveRandom -> {
                    // Cancelling a leave from a random exam submits the random answers, with false
                    // passed, instead of closing straight away.
                    if (fragment.is_from_random) {
                        fragment.mPresenter.commitRandomExamAnswer(
                                fragment.app_id, fragment.app_type, fragment.tab_key,
                                fragment.tab_type, fragment.book_id,
                                fragment.sheet_random_type, fragment.random_title,
                                fragment.random_time, false, fragment.random_again
                        )
                    } else {
                        fragment.finishActivity()
                    }
                }
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
            }


        }
    }

}
