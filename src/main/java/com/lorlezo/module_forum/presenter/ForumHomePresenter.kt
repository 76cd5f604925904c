/*
 * Builds the forum home tab set by rebuilding two parallel lists, one title and one fragment per
 * tab, in matching order, and handing both to the view with index 0 selected. All fragments get
 * the same forumId, appId and appType; they differ by fragment class and forum type. The optional
 * hot tab sits at index 1 and shifts every later tab by one position.
 */
package com.lorlezo.module_forum.presenter

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.ForumHomeContract
import com.lorlezo.module_forum.fragment.ForumHotListFragment
import com.lorlezo.module_forum.fragment.ForumItemChildFragment
import com.lorlezo.module_forum.fragment.ForumMyCommentFragment

class ForumHomePresenter : BasePresenter<ForumHomeContract.View>(), ForumHomeContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var appTypes = ""
    val tabNameList = ArrayList<String>()
    val fragmentList = mutableListOf<Fragment>()

    override fun getForumHomeTab(isHaveHot: Boolean, forumId: String,
                                 appId: String, appType: String) {
        // Both lists are cleared first so a repeated call replaces the tabs instead of appending
        // to them; they stay index-aligned because each title is added right before its fragment.
        tabNameList.clear()
        fragmentList.clear()
        tabNameList.add("全部")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.ALL,
                appId, appType))
        // With isHaveHot true six tabs are built, otherwise five.
        if (isHaveHot) {
            tabNameList.add("24h热帖")
            fragmentList.add(ForumHotListFragment.getInstance(forumId, appId, appType))
        }
        tabNameList.add("我的收藏")
        fragmentList.add(ForumMyCommentFragment.getInstance(forumId, appId, appType, ArouterParams.ForumType.COLL))
        tabNameList.add("我的评论")
        // Same fragment class as the previous tab, differing only by an empty type string in place
        // of ForumType.COLL.
        fragmentList.add(ForumMyCommentFragment.getInstance(forumId, appId, appType, ""))
        tabNameList.add("我发的帖")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.MY, appId, appType))
        tabNameList.add("我赞的帖")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.PRAISE, appId, appType))
        // Index 0 always selects the first tab built above, the ForumType.ALL list.
        mView.showForumHomeTab(0, tabNameList, fragmentList)
    }


    override fun refresh() {

    }
}
