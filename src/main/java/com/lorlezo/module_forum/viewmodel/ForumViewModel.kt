/*
 * Keeps forum screen state. The selected parent tab index, the child tab list, app id and type,
 * and an optional config are plain fields. Search, back-to-top and follow-button visibility are
 * LiveData, so observers react when they change.
 */
package com.lorlezo.module_forum.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumConfigBean

class ForumViewModel : ViewModel(){
    /**
     * 父Tab选中
     */
    var currentParentPage: Int = 0
    /**
     * 子tab
     */
    var forumAllTab: List<ForumChildTabBean> = mutableListOf()
    /**
     * 应用ID
     */
    var  appId: String = ""
    /**
     * 应用类别
     */
    var  appType: String = ""

    /**
     * 显示搜索
     */
    val showSearch = MutableLiveData<Boolean>()
    /**
     * 显示回顶
     */
    val showScrollToTop= MutableLiveData<Boolean>()
    /**
     * 显示关注
     */
    val showAttBtn= MutableLiveData<Boolean>()
    /**
     * 圈子配置
     */
    var config: ForumConfigBean? = null
}
