/*
 * Click handler that opens a cancellable share sheet titled "Share to" through UnlockHelper for
 * the current sheet.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.LinearLayout

import com.lorlezo.lib_model.help.UnlockHelper

/**
 * CheatSheetQuestionFragment 中 initView 的分享 lambda
 */
internal class ShareUnlockAction(
    private val fragment: CheatSheetQuestionFragment
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // The text passed to shareQQAndWx is the presenter's sheetName, a fixed promotional line
        // and the presenter's shareUrl. The builder calls must end with showUnlock to display the
        // sheet.
        UnlockHelper(fragment.mActivity)
            .setHideTitle("分享至")
            .setShareCancelable_2(true)
            .shareQQAndWx(
                "",
                fragment.mPresenter.sheetName,
                "多年考试经验结晶，超高频精华考点浓缩，考前救命稻草",
                "",
                fragment.mPresenter.shareUrl, "", false
            ).showUnlock()
    }
}
