/*
 * Settings contract whose presenter clears question history and cache, toggles sync and
 * wrong-answer removal, shares the app and logs out; the view hears back through changeFail or a
 * share dialog.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

public interface SettingConstract {
    interface View : IBaseView{
        fun changeFail()
        fun showShareDialog(bean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View>{

        /**
         * Each flag independently selects whether wrong answers and statistics are cleared.
         */
        fun clearAllQuestionHistory(isClearWrong: Boolean, isClearStatistics: Boolean)

        fun changeRemoveWrongState(count: String)
        fun clearCache()
        fun changeRandomSynState(isSyn: Boolean)
        fun shareApp()
        fun loginOut()
    }
}
