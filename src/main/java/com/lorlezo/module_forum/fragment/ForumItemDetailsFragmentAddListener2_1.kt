package com.lorlezo.module_forum.fragment

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.util.SpMMKVUtil

class ForumItemDetailsFragmentAddListener2_1(
    private val fragment: ForumItemDetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        // The info is stored under FORUM_INFO before navigating, so it is already saved when the
        // edit screen starts.
        SpMMKVUtil.getInstance().putString("FORUM_INFO", GsonUtils.toJson(fragment.mPresenter.info))
        ARouter.getInstance().build("/module_forum/SendForumActivity").withBoolean("FORUM_EDIT", true).navigation(fragment.mActivity as Context)
    }
}
