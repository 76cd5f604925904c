/*
 * Pairs a class view with its presenter: the presenter handles click actions, and the view exposes
 * three sections, JH, ZY and JC, each with show, empty and unlock variants, plus layouts for join
 * and test status.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean

interface HighClassContract {
    interface Presenter : IPresenter<View> {
        fun jhClick(index: Int, bean: HighClassPanBean)
        fun testClick()
        fun toJHAll()
        fun toHistoryClick()
    }

    interface View : IBaseView {
        fun showUserName(name: String)
        fun showClassName(name:String)
        fun showClassDesc(desc:String)
        fun showJoinLayout()
        fun showTestFinishLayout()
        /**
         * Each status layout carries the other status as a flag: the unfinished-test layout gets
         * the join state, and the unjoined layout gets the test state.
         */
        fun showTestUnFinishLayout(isJoinClass:Boolean)
        fun showUnJoinLayout(isTestFinish:Boolean)

        /**
         * time comes with the list and also with the empty and unlock variants, so every JH state
         * receives it.
         */
        fun showJH(list:List<HighClassPanBean>,time:Long)
        fun showJHEmpty(time: Long)
        fun showJHUnlock(time: Long)
        /**
         * Updates one item by index instead of sending the whole showJH list again.
         */
        fun refreshJHItem(index: Int)
        fun showZY(isFinish: Boolean, bean: HighClassAssignmentBean)
        fun showZYEmpty()
        fun showZYUnlock()
        fun showJCEmpty()
        fun showJCUnlock()
        fun showJC(list: List<HighClassTestBean>)
    }
}
