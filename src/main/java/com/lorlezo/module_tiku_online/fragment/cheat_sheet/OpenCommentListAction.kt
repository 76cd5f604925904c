/*
 * Click handler that opens the comment list screen for the current sheet. The router call is
 * filled from the presenter's app type, app id, sheet id, sheet type id, chapter id and ideas
 * count, plus the user id looked up for that app.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.content.Context
import android.widget.TextView

import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils

/**
 * CheatSheetQuestionFragment 中 initView 的 lambda
 */
internal class OpenCommentListAction(
    private val fragment: CheatSheetQuestionFragment
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // Arguments are positional, so their order must match goToCommentListActivity's
        // parameters. The literal strings, false flags and nulls are the same on every click.
        ARouterUtils.goToCommentListActivity(
            fragment.mPresenter.appType,
            fragment.mPresenter.appId,
            "sheet",
            "100",
            "small_copy",
            "",
            UserUtils.getUserIDByAppId(fragment.mPresenter.appId),
            fragment.mPresenter.sheetId,
            fragment.mPresenter.sheetTypeId,
            "",
            false,
            false,
            "",
            false,
            null,
            null,
            fragment.mPresenter.chapterId,
            fragment.mPresenter.ideasCount,
            false,
            null,
            null,
            null,
            false,
            null,
            fragment.mActivity as Context
        )
    }
}
