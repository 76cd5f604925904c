/*
 * Drives the screen where the signed-in user edits their profile: avatar, nickname, phone, email,
 * password, school, work unit and identity verification. initView wires the click handlers and
 * asks EditUserInfoPresenter for fresh data, which comes back through setUserInfo. initData fills
 * the fields from the cache in UserUtils instead. String events from receiveEvent and results from
 * onActivityResult update the screen. Avatar changes go through picker, square crop and then the
 * presenter upload; school and work unit changes are saved through UserUtils.modifyUserInfo.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils
import kotlinx.android.synthetic.main.fragment_edit_user_info.*
import java.io.File

class EditUserInfoFragment : BasePresenterFragment<String, EditUserInfoContract.View, EditUserInfoContract.Presenter>(), EditUserInfoContract.View {

    /**
     * getPresenter returns this same instance, so base-class calls and the direct mPresenter calls
     * here share one presenter.
     */
    var mPresenter: EditUserInfoPresenter = EditUserInfoPresenter()

    override fun getPresenter(): EditUserInfoPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_user_info
    }

    /**
     * Listeners are attached before getUserInfo, so the rows can be tapped while the request is
     * still in flight.
     */
    override fun initView() {
        super.initView()
        addListener()
        mPresenter.getUserInfo()
    }

    /**
     * Only is_examine "1" counts as verified here. Identity_type "1" shows the school panel and
     * any other type shows the work panel. Any other status, such as "3", hides both panels and
     * shows the to_authentication label.
     */
    private fun getEditUserInfo(userInfo: EditUserBean){
        tv_identity_work_unit.text = userInfo.hospital
        tv_user_edit_identity_universities.text = userInfo.colleges_name
        if (userInfo.is_examine == "1") {//已认证
            if (userInfo.identity_type == "1") {//学生
                xll_school_authentication.visible()
                xll_work_authentication.gone()
            } else {
                xll_school_authentication.gone()
                xll_work_authentication.visible()
            }
            tv_authentication_btn.text = StringUtils.getString(R.string.authentication_again)
        } else {//待认证
            xll_school_authentication.gone()
            xll_work_authentication.gone()
            tv_authentication_btn.text = StringUtils.getString(R.string.to_authentication)
        }
    }

    /**
     *
     * 身份认证
     */
    private fun jumpToIdentity() {
        ARouterUtils.goToIdentityPage(mActivity as Context)
    }

    /**
     * The avatar image and the rl_user_info row open the same picker with the same arguments, so
     * both lead into the 1201 branch of onActivityResult.
     */
    private fun addListener() {
        edit_user_info_user_icon.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity as Activity, 1, true)
        }
        rl_user_info.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity as Activity, 1, true)
        }
        edit_user_pwd_layout.clickWithTrigger {
            ARouter.getInstance().build("/my/ModifyUserPwdActivity")
                    .withString("user_local_phone", UserUtils.getUserPhone())
                    .navigation(mActivity as Context)
        }
        edit_user_info_nick_layout.clickWithTrigger {
            (mActivity as EditUserInfoActivity).skipToFragment(this,ModifyUserNickFragment())
        }
        edit_user_phone_layout.clickWithTrigger {
            ARouter.getInstance().build("/lib_model/ChangePhoneActivity")
                    .navigation(mActivity as Context)
        }
        edit_user_email_layout.clickWithTrigger {
            ARouter.getInstance().build("/lib_model/ChangeEmailActivity")
                    .navigation(mActivity as Context)
        }
        // Statuses "1" and "3" both block editing, so a user with status "3" sees the unverified
        // layout but still gets the toast. The chooser gets from_type_ 204, and its result is
        // handled by the resultCode 204 branch.
        edit_user_info_work_unit_layout.setOnClickListener {
            val userInfo = UserUtils.getUserInfo()
            if (userInfo?.is_examine == "1" || userInfo?.is_examine == "3") {
                ToastUtils.showShort("信息已认证，如需要修改请重新认证")
            } else {
                ARouter.getInstance().build("/my/IdentityChooseWorkUnitActivity")
                        .withInt("from_type_", 204)
                        .navigation(mActivity as Activity, 200)
            }
        }
        // The school row uses the same status check as the work unit row, and selectSchool then
        // opens the school search.
        edit_user_info_identity_universities_layout.clickWithTrigger {
            val userInfo = UserUtils.getUserInfo()
            if (userInfo?.is_examine == "1" || userInfo?.is_examine == "3") {
                ToastUtils.showShort("信息已认证，如需要修改请重新认证")
            } else {
                selectSchool()
            }

        }
        rl_authentication.clickWithTrigger {
            jumpToIdentity()
        }
    }

    /**
     * The presenter calls this after getUserInfo. It fills the verification panels and also writes
     * the bean back to the UserUtils cache that initData and the click handlers read.
     */
    override fun setUserInfo(userInfo: EditUserBean) {
        if (userInfo!=null){
            getEditUserInfo(userInfo)
            UserUtils.updateUserInfo(userInfo)
        }
    }

    /**
     * Request code 200 is shared with the work unit chooser, so onActivityResult tells the two
     * apart by resultCode, not requestCode.
     */
    private fun selectSchool() {
        ARouter.getInstance().build("/online/SelectSchoolActivity")
                .withString("tab_key", "")
                .withString("from_school_type", "user_school")
                .withString("school_search_recorder", "")
                .navigation(mActivity as Activity, 200)
    }

    /**
     * Reads only cached values from UserUtils, so it can be rerun after edits without calling the
     * network.
     */
    override fun initData() {
        GlideApp.with(mActivity!!)
            .load(UserUtils.getUserIcon())
            .apply(GlideHelp.appLabelOptions())
            .into(edit_user_info_user_icon)
        // An empty temporary phone leaves the previous text in place and does not clear the field.
        if (UserUtils.getUserPhoneTemp().isNotEmpty()){
            user_phone.text = UserUtils.getUserPhoneTemp()
        }
        user_nick_name.text = UserUtils.getUserName()
        // A null or empty email shows the ll_user_email row and hides the value. Otherwise the
        // email text is shown and the row is hidden.
        if (UserUtils.getUserInfo()?.email.isNullOrEmpty()){
            ll_user_email.visible()
            user_email.gone()
        }else{
            user_email.text = UserUtils.getUserInfo()?.email
            ll_user_email.gone()
            user_email.visible()
        }
    }

    /**
     * Takes the cropped file path from the UCrop branch and hands it to the presenter for upload.
     */
    fun setUserIcon(imgPath: String) {
        mPresenter.modifyUserIcon(imgPath)
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "modify_user_nick_name" -> {
                user_nick_name.text = UserUtils.getUserName()
            }
            "modify_user_info" -> {
                // "modify_user_info" refreshes the cache through UserUtils.modifyUserInfo before
                // redrawing. "modify_user_info_success" only redraws from the cache as it is.
                UserUtils.modifyUserInfo()
                initData()
            }
            "modify_user_info_success"->{
                initData()
            }
            "logout_success" -> {
                finishActivity()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is dropped for every branch, including results with
        // RESULT_OK.
        if (data == null) {
            return
        }
        // Only the first selected path is cropped, even if more than one comes back.
        if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            val select = Matisse.obtainPathResult(data)
            if (select.size > 0) {
                // The crop target is a fixed name in the cache directory, so each new crop
                // overwrites the last one.
                val desName = "CropImage.jpg"
                //设置目标图片地址
                val destinationUri = Uri.fromFile(
                        File(mActivity!!.cacheDir, desName))
                // The crop is fixed at 1:1 and started on the host activity, and its output is
                // read back in the REQUEST_CROP branch.
                UCrop.of(Uri.fromFile(File(select[0])), destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withOptions(Util.uCropOptions)
                        .start(mActivity as Activity)
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data)
            // The path is resolved twice, once to check it and once to use it. A null path shows a
            // toast and does not call the upload.
            if (PathUtils.getPath(mActivity as Context, resultUri) != null) {
                val picPath = PathUtils.getPath(mActivity as Context, resultUri)//新图片地址
                setUserIcon(picPath)
            } else {
                ToastUtils.showShort("图片裁剪失败")
            }
        } else if (resultCode == 200) {
            // The label is set from the raw extra, while the saved values use "" for missing
            // extras.
            tv_user_edit_identity_universities.text = data.getStringExtra("school_name")
            val schoolName = data.getStringExtra("school_name")?:""
            val schoolId = data.getStringExtra("school_id")?:""
            // In this 23-argument call, schoolId is the 4th argument and schoolName the 5th, and
            // null appears to leave the other fields as they are. The callback redraws the
            // verification panels from the updated cache.
            UserUtils.modifyUserInfo(null,null,null,schoolId,schoolName,null,null,null,null,null,null,null,null,
                null,null,null, null,null,null,null,null,null,null)
            {
                val userInfo = UserUtils.getUserInfo()
                if (userInfo!=null){
                    getEditUserInfo(userInfo)
                }
            }
        } else if (resultCode == 204) {
            val employer_name = data.getStringExtra("employer_name")
            tv_identity_work_unit.text = employer_name?:""
            // The employer name is the 23rd and last positional argument. As with the school
            // update, the callback redraws the panels from the cache.
            UserUtils.modifyUserInfo(null,null,null,null,null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,employer_name?:"")
            {
                val userInfo = UserUtils.getUserInfo()
                if (userInfo!=null){
                    getEditUserInfo(userInfo)
                }
            }
        }
    }

}
