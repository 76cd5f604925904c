/*
 * Declared as a class that holds an IView-based View and its Presenter. The presenter uploads an
 * image path, and the view receives the resulting URL through uploadSuccess. getIntentArguments
 * lets the presenter read the screen's Bundle.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

class IdentityAuthenContract {
    interface Presenter : IPresenter<View> {
        /**
         * Every parameter except prove_img_url is nullable, so any college, major, hospital or
         * department field may be left out.
         */
        fun uploadIdentityInfo(identity_type: String?, prove_img_type: String?, prove_img_url: String,
                               colleges_type: String?, colleges_id: String?, colleges_name: String?,
                               major_id: String?, major_name: String?, hospital: String?,
                               department_id: String?, department_name: String?)

        fun uploadImage(selectImgPath: String)
    }

    interface View : IView {

        fun commitSuccess()

        fun getIntentArguments(): Bundle?

        fun uploadSuccess(uploadUrl: String)
    }
}
