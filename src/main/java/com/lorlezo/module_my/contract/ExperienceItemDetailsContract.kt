/*
 * Declares the view and presenter contract for an experience item detail screen. The presenter
 * takes a Bundle, loads the item info, and handles collect, share and digg actions. It reports
 * results back through the view's show methods.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean

/**
 * 经验 Item 数据详情
 */
interface ExperienceItemDetailsContract {
    interface View : IBaseView {
        fun showData(id: String)
        fun showCommentData(): Unit
        fun showDigg(diggHeard: Boolean)
        fun showDataShare()
        fun showExperienceInfo(experienceInfoBean: ExperienceInfoBean?): Unit
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle)
        fun experienceInfo()
        fun experienceCollection()
        fun experienceShare(info_id: String)
        fun diggExperience(id: String, isDigg: Boolean)
    }
}
