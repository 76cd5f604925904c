/*
 * Backs a screen that edits only the nickname and avatar. Choosing an image just records its path,
 * raises a flag and previews it; nothing is sent until modifyUserNickAndIcon passes its checks.
 * modifyUserInfo then uploads the avatar first when flagged, saves the returned data under
 * "avatar" in SharedPreferences and posts an EventBus event, and only then calls updateUserInfo.
 * If the upload fails, the profile fields are not written. The school, major and graduate fields
 * are reread from UserUtils, so only the nickname takes a new value.
 */
package com.lorlezo.module_my.presenter

import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoSingleContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EditUserInfoSinglePresenter : BasePresenter<EditUserInfoSingleContract.View>(), EditUserInfoSingleContract.Presenter {

    /**
     * Local file path of the chosen image, read only when userIconChanged is true.
     */
    private var userIconPath = ""
    /**
     * Set by modifyUserIcon. Once true, the unchanged-nickname check no longer blocks a submit,
     * and each submit uploads userIconPath again.
     */
    private var userIconChanged = false

    override fun refresh() {

    }

    override fun getUserInfo() {
        mView.setIcon(UserUtils.getUserIcon())
        mView.setNick(UserUtils.getUserName())
    }

    override fun commitUserInfo() {
    }

    /**
     * 修改昵称
     */
    override fun modifyUserNickAndIcon() {
        // Checks run in order, and the first failing one shows a toast and sends nothing. An
        // unchanged nickname is rejected unless the icon changed.
        when {
            /*昵称是否为空*/
            TextUtils.isEmpty(mView.getUserNickName()) -> ToastUtils.showShort("请输入昵称")
            /*用户昵称没有更改的情况*/
            UserUtils.getUserName() == mView.getUserNickName() && !userIconChanged -> ToastUtils.showShort("请修改昵称后提交")
            // Counts UTF-16 characters after the empty check, so a 13-character nickname such as
            // "abcdefghijklm" is rejected.
            mView.getUserNickName().length > 12 -> ToastUtils.showShort("昵称1-12个字符之间")

            else ->
                modifyUserInfo(mView.getUserNickName(), UserUtils.getUserCollegesId(),
                        UserUtils.getUserCollegesName(), UserUtils.getUserPostgraduateId(),
                        UserUtils.getUserPostgraduateName(), UserUtils.getUserPostgraduateTime(),
                        UserUtils.getUserCollegesMajorID(), UserUtils.getUserCollegesMajorName(),
                        UserUtils.getUserPostgraduateMajorID(), UserUtils.getUserPostgraduateMajorName())
        }
    }

    override fun modifyUserIcon(imgPath: String) {
        userIconChanged = true
        userIconPath = imgPath
        mView.setIcon(imgPath)
    }

    /**
     * Arguments arrive in the order modifyUserNickAndIcon reads them from UserUtils; the same
     * order is forwarded to updateUserInfo.
     */
    private fun modifyUserInfo(nick: String, collId: String, collName: String, postId: String, postName: String,
                               time: String, majorId: String, majorName: String, postgraduate_major_id: String, postgraduate_major_name: String) {
        /**
         * 第一步，上传头像
         */
        if (userIconChanged) {
            AllModelSingleton.getUploadModel().modifyUserIcon(TiKuOnLineHelper.filesToMultipartBodyForAvatar(userIconPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        SharedPreferencesUtil.getInstance().putValue("avatar", it.data)
                        //发送成功，修改个人信息
                        EventBus.getDefault().post("modify_user_icon_success")
                        LogUtils.d("---------上传头像完成------>")
                        // The text fields are written only after a successful upload, so the
                        // avatar and nickname are saved in that order.
                        updateUserInfo(nick, collId, collName, postId, postName, time, majorId, majorName, postgraduate_major_id, postgraduate_major_name)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        LogUtils.d("---------上传头像异常---->")
                    })
        } else {
            /**
             * 修改名字，职称，院校
             */
            updateUserInfo(nick, collId, collName, postId, postName, time, majorId, majorName, postgraduate_major_id, postgraduate_major_name)
        }
    }

    private fun updateUserInfo(nick: String, collId: String, collName: String, postId: String, postName: String,
                               time: String, majorId: String, majorName: String, postgraduateMajorId: String,
                               postgraduateMajorName: String) {
        // Positions differ from this method's parameters: nick goes second, collId and collName
        // fourth and fifth, majorId and majorName sixth and seventh, then postId, postName and
        // time, with the graduate major pair in twelfth and thirteenth.
        UserUtils.modifyUserInfo(null,nick,null,collId,collName,majorId,
                majorName, postId,postName,time, null,postgraduateMajorId,postgraduateMajorName)
    }
}
