/*
 * Starts post editing: the presenter's info is written to MMKV as JSON under FORUM_INFO before
 * SendForumActivity is opened through ARouter with FORUM_EDIT set to true.
 */
package com.lorlezo.module_forum.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.util.SpMMKVUtil

class EditPostAction(
    private val fragment: ForumItemDetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        SpMMKVUtil.getInstance().putString("FORUM_INFO", GsonUtils.toJson(fragment.mPresenter.info))
        ARouter.getInstance().build("/module_forum/SendForumActivity").withBoolean("FORUM_EDIT", true).navigation(fragment.mActivity)
    }
}
