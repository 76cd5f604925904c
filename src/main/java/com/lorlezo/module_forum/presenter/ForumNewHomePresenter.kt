/*
 * Builds the forum home's tab titles and pages from the forum config fetched for an app id and
 * type, then passes both parallel lists and the config to the view. The request runs on the io
 * scheduler, delivers on the main thread and is registered through addDispose. A category id is
 * remembered between calls, so a repeat fetch that returns the same category does not rebuild the
 * tabs.
 */
package com.lorlezo.module_forum.presenter

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.ForumConfigBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumNewHomeContract
import com.lorlezo.module_forum.fragment.ExperienceFragment
import com.lorlezo.module_forum.fragment.ForumHomeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumNewHomePresenter : BasePresenter<ForumNewHomeContract.View>(),
    ForumNewHomeContract.Presenter {
    /**
     * Category id of the last config whose tabs were shown; it starts empty, so the first
     * successful fetch always builds tabs.
     */
    private var currentConfigId: String? = ""
    override fun refresh() {
    }

    override fun getForumHomeTab(appId: String, appType: String) {
        // Both lists are created fresh for each call and stay index-aligned: the title at each
        // position names the fragment at the same position.
        val tabNameList = arrayListOf<String>()
        val fragmentList = arrayListOf<Fragment>()
        addDispose(
            AllModelSingleton.getForumModel().getForumConfig(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ forumConfigBean ->
                    if (currentConfigId.isNullOrEmpty() || forumConfigBean.category_id != currentConfigId) {
                        currentConfigId = forumConfigBean.category_id
                        tabNameList.add("论坛")
                        fragmentList.add(ForumHomeFragment())
                        // The second tab is added only when is_experience is exactly "1", and its
                        // page gets the experience app id and type from the config.
                        if (forumConfigBean.is_experience == "1") {
                            tabNameList.add("经验")
                            fragmentList.add(
                                ExperienceFragment.getInstance(
                                    forumConfigBean.experience_app_id,
                                    forumConfigBean.experience_app_type
                                )
                            )
                        }
                        mView.showForumHomeTab(tabNameList, fragmentList, forumConfigBean)
                    }
                }, {
                    // On failure the view still gets the forum tab alone, paired with a default
                    // ForumConfigBean, and currentConfigId is left unchanged.
                    tabNameList.add("论坛")
                    fragmentList.add(ForumHomeFragment())
                    mView.showForumHomeTab(tabNameList, fragmentList, ForumConfigBean())
                })
        )
    }


}
