/*
 * Loads the topic tabs for the category in the bundle and turns them into tab entries plus one
 * TopicItemFragment per tab for the view. setBundle stores the bundle values, sets the title and
 * then calls getTopicTag straight away, so mView must already be attached. The fetched list is
 * kept in tabListBean, which lets getCurrentTab map a page position back to its bean. An empty
 * category id, an empty list or a failed request each end in the empty layout.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.forum.TopicTabBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicSelectContract
import com.lorlezo.module_forum.fragment.TopicItemFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicSelectPresenter : BasePresenter<TopicSelectContract.View>(), TopicSelectContract.Presenter {
    private var categoryName: String? = null
    private var categoryId: String? = null
    private var categoryChildId: String? = null
    private var tabListBean: List<TopicTabBean>? = null
    private  var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun setBundle(b: Bundle?) {
        categoryName = b?.getString("category_name")
        categoryId = b?.getString("category_id")
        // Defaults to an empty string rather than null, so the value passed to getTopicTab and
        // compared with tab ids is never null.
        categoryChildId=b?.getString("category_child_id") ?: ""
        mView.showTitle("$categoryName · 话题列表")
        getTopicTag()
    }

    override fun getTopicTag() {
        // Without a category id no request is made.
        if (categoryId.checkNotEmpty()) {
            val disposable = mLineModel.getTopicTab(categoryId, categoryChildId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Stored before the size check, so even an empty result replaces the
                        // previous list.
                        tabListBean = it
                        if (it.size > 0) {
                            val tabEntities = arrayListOf<CustomTabEntity>()
                            val fragmentList = arrayListOf<Fragment>()
                            // Stays 0 when no tab id equals categoryChildId, so the first tab is
                            // selected; with ids a, b, c and child id c it becomes 2.
                            var selectIndex=0
                            it.forEachIndexed { index, topicTabBean ->
                                tabEntities.add(TabEntity(topicTabBean.title
                                        ?: "", 0, 0))
                                fragmentList.add(TopicItemFragment.getInstance(categoryId, topicTabBean.id))
                                if (topicTabBean.id==categoryChildId){
                                    selectIndex=index
                                }
                            }
                            mView.showTopicTab(tabEntities, fragmentList,selectIndex)
                        } else {
                            mView.showEmptyLayout()
                        }
                    }, {
                        mView.showEmptyLayout()
                    })
            addDispose(disposable)
        } else {
            mView.showEmptyLayout()
        }
    }

    override fun getCurrentTab(position: Int): TopicTabBean? {
        // With 3 tabs, positions 0 to 2 return a bean and 3 returns null; any call before the tabs
        // arrive also returns null.
        return if (tabListBean != null && tabListBean!!.size >= position + 1) {
            tabListBean!![position]
        } else {
            null
        }
    }

    override fun getCategoryId(): String?{
        return categoryId
    }

    override fun refresh() {
    }
}
