/*
 * Pairs an empty IBaseView-based View with a Presenter typed against it, and neither side adds any
 * methods.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 *
 * Describe : 岗位收藏
 */
interface RecruitCollContract{


    interface View: IBaseView {

    }

    interface Presenter: IPresenter<View>{
    }

}
