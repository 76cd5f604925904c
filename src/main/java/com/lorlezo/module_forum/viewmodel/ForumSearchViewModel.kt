/*
 * Holds search screen state in a ViewModel. Child tabs, search history, hot searches, the
 * submitted search text and the as-you-type query are LiveData, so observers react to changes.
 * appId, appType and configId are plain strings that start empty and notify no one when they
 * change.
 */
package com.lorlezo.module_forum.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean

class ForumSearchViewModel : ViewModel(){
    /**
     * 子Tab
     */
    var childTab = MutableLiveData<List<ForumChildTabBean>>()
    /**
     * 应用ID
     */
    var appId: String = ""
    /**
     * 应用类别
     */
    var appType: String = ""
    /**
     * 搜索历史
     */
    var searchHistory = MutableLiveData<List<String>>()
    /**
     * 热搜
     */
    var searchHot = MutableLiveData<List<CircleSearchHotBean>>()
    /**
     * 搜索文字
     */
    var search = MutableLiveData<String>()

    /**
     * 联想搜索
     */
    var queryTextChange = MutableLiveData<String>()
    /**
     * 配置
     */
    var configId: String=""


}
