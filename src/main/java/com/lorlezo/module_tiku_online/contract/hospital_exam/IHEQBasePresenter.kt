/*
 * Shared presenter for question pages: refreshData renders a question at an index, optionally in
 * review mode, and submitAnswer works against the shared HEQlViewModel.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel

interface IHEQBasePresenter<T : IView>: IPresenter<T> {
    fun refreshData(currentIndex: Int, mQuestionBean: QuestionBean, isReview: Boolean)
    fun submitAnswer(mQuestionBean: QuestionBean, mViewModel: HEQlViewModel)
}
