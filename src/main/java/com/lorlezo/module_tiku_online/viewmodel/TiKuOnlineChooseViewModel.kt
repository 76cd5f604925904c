/*
 * Holds a question bank group tree whose root level is list, with selectList and tikuSelectChange
 * for chosen groups and change signals; two recursive helpers walk the tree.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

class TiKuOnlineChooseViewModel : ViewModel() {

    var list: List<TiKuOnLineGroupBean> = ArrayList()
    var selectList: MutableList<TiKuOnLineGroupBean> = ArrayList()
    var tikuSelectChange = MutableLiveData<Boolean>()
    /**
     * Depth-first search that returns the child list of the first node whose id equals pid, so pid
     * "b" in a→[b→[c]] gives [c]; null means no match, null input, or a match with no children.
     */
    fun getListByPid(pid: String, list: List<TiKuOnLineGroupBean>?): List<TiKuOnLineGroupBean>? {
        if (list != null) {
            for (i in list.indices) {
                if (list[i].id == pid) {
                    return list[i].list
                } else {
                    if (list[i].list != null && list[i].list?.isNotEmpty() == true) {
                        val data = getListByPid(pid, list[i].list)
                        if (data != null) {
                            return data
                        }
                    }
                }
            }
        }
        return null
    }


    fun getAllSelectNum():Int{
        var selectNum = 0;
        list.forEach {
            selectNum+=getChildrenSelectNum(it)
        }
        return selectNum
    }
    /**
     * Counts item when checked plus every checked descendant, so a checked parent with two checked
     * children gives 3; getAllSelectNum sums this over each root.
     */
    fun getChildrenSelectNum(item: TiKuOnLineGroupBean): Int {
        var selectNum = 0;
        if (item.isCheck) {
            selectNum++;
        }
        if (item.list?.isNotEmpty() == true) {
            val children = item.list!!
            children.forEach {
                selectNum+=getChildrenSelectNum(it)
            }

        }
        return selectNum
    }

}
