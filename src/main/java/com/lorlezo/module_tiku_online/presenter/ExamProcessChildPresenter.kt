/*
 * Builds the tab titles and detail fragments for one exam's child items. initData must run first
 * to set examId and scrollChildId; findSingleById then hands the tabs to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemTKExamBean
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.module_tiku_online.contract.ExamProcessChildContract
import com.lorlezo.module_tiku_online.fragment.ExamProcessDetailFragment

class ExamProcessChildPresenter: BasePresenter<ExamProcessChildContract.View>(),ExamProcessChildContract.Presenter {
    var scrollChildId: String?  = null
    var examId = ""
    override fun initData(bundle: Bundle?) {
        examId = bundle?.getString("EXAM_ID")?:""
        scrollChildId =  bundle?.getString("child_id")
    }

    override fun findSingleById(exams: TKExamBean?) {
        var examBean :ItemTKExamBean? = null
        // keep the first exam whose id matches
        exams?.exam?.forEach {
            // return@forEach only moves on to the next item, so the null check stops later matches
            // from replacing the first.
            if (examBean == null && it.id == examId){
                examBean = it
                return@forEach
            }
        }
        val titles = arrayListOf<String>()
        val fragments = mutableListOf<Fragment>()
        // Stays -1 if no child matches scrollChildId; if several match, the last index wins.
        var pos = -1
        examBean?.list?.forEachIndexed { index, it->
            titles.add(it.title.emptyWithDefault("未知"))
            fragments.add(ExamProcessDetailFragment.newInstance(examId,it.id))
            if (it.id == scrollChildId){
                pos = index
            }
        }
        // If the exam is missing or has no items, the view is never called.
        if (titles.isNotEmpty()){
            mView.setTabData(titles,fragments,pos)
        }
    }

    override fun refresh() {
    }
}
