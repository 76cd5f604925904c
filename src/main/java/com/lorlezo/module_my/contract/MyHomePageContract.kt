/*
 * Defines the contract for a personal home page that gathers user, message, subject, reward,
 * update and level data. The presenter's requests take no arguments, so it has to get its inputs
 * elsewhere. The view has one setter per result and several show and hide pairs that toggle
 * sections.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.hospital.UserLoginCodeBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.personal.MySubjectToLessonVo
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.personal.UserMessageNumsVo

interface MyHomePageContract {
    interface Presenter : IPresenter<View> {
        fun getUserInfo()
        fun getMessageNums()
        fun getShowHospital()
        fun getMySubjectToLesson()
        fun getRewardInfo()
        /**
         * This is the only presenter member that returns a value, and it hands back a Long
         * directly rather than through a view callback.
         */
        fun getYearBeginTime(): Long
        fun getUpdateVersion()
        fun getGoodsLevelList()
        fun shareApp()
        fun getUnReadMessage()
    }

    interface View : IBaseView {
        //编辑用户得返回资料
        fun setUserInfo(it: EditUserBean)

        //展示用户得消息得未读数
        fun showMessageNum(messageVo: UserMessageNumsVo)

        /**
         * It receives a TimeDownData value, which is separate from the user info delivered by
         * setUserInfo.
         */
        fun setUnloginTime(data: TimeDownData)

        //展示/隐藏显示分享得医院
        fun isShowHospitalLayout(it: UserLoginCodeBean)

        //展示我的科目对应课程列表
        fun showMySubjectToLesson(subjectToLessonList: MutableList<MySubjectToLessonVo>)

        fun showShareDialog(bean: ChuShiUnlockBean)

        /**
         * canClose lets the presenter tell the view whether the update prompt may be dismissed.
         */
        fun showUpdateApp(updateBean: UpdateAppBean, canClose: Boolean)

        fun showMessageState(visible: Boolean)

        /**
         * The show and hide methods come in pairs, so the presenter picks one of each pair rather
         * than passing a boolean.
         */
        fun showInviteFriendsLayout()
        fun hideInviteFriendsLayout()
        fun showLevelLayout()
        fun showNoLevelLayout()
        fun showRewardLayout()
        fun hideRewardLayout()
    }
}
