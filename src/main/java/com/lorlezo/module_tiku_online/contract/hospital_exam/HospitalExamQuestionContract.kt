/*
 * The presenter commits a whole answer list and saves image capture paths, while the view is only
 * told when committing the paper fails.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable

interface HospitalExamQuestionContract {
    interface Presenter: IPresenter<View>{
        /**
         * cutScreenCount is sent together with the answers as one commit.
         */
        fun commitExamAnswer(list: List<QuestionBean>, cutScreenCount: Int)
        /**
         * Takes an RxJava Observable of path strings rather than a single path value.
         */
        fun saveImageCapturePath(imgO: Observable<String>)
    }
    interface View: IBaseView {
        fun commitPaperFailed()
    }
}
