/*
 * Lets the user change their nickname and avatar and hands both changes to
 * EditUserInfoSinglePresenter. Taps on the confirm button, the avatar and the clear icon are
 * throttled, and a non-empty nickname is sent through modifyUserNickAndIcon. The avatar path runs
 * from the photo picker through a square UCrop crop into onActivityResult, which turns the cropped
 * image into a file path for modifyUserIcon. The presenter fills the screen through setIcon and
 * setNick and reads the typed nickname back through getUserNickName. It ends the screen either
 * through modifySuccess or through a matching string event.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditUserInfoSingleContract
import com.lorlezo.module_my.presenter.EditUserInfoSinglePresenter
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils
import kotlinx.android.synthetic.main.fragment_edit_userinfo_single.*
import java.io.File
import java.util.concurrent.TimeUnit

class EditUserInfoSingleFragment : BasePresenterFragment<String, EditUserInfoSingleContract.View, EditUserInfoSingleContract.Presenter>(), EditUserInfoSingleContract.View {

    /**
     * Created when the fragment is built and handed to the base class through getPresenter, so
     * this fragment and the base class share one presenter.
     */
    private var mPresenter = EditUserInfoSinglePresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_userinfo_single
    }

    override fun initView() {
        // throttleFirst lets the first tap through and drops any tap in the next 300 ms; taps at
        // 0, 100 and 350 ms give two submits.
        RxView.clicks(modify_user_nick_btn).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The keyboard is hidden before the update starts.
                    KeyboardUtils.hideSoftInput(modify_user_nick_btn)
                    updateUserInfo()
                }
        RxView.clicks(riv_icon).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    chooseHeadIcon()
                }
        RxView.clicks(iv_clear).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    modify_user_nick.setText("")
                }
        mPresenter.refresh()
    }

    private fun chooseHeadIcon() {
        ImageShowUtils.selectPhotos(mActivity, 1, true)
    }

    private fun updateUserInfo() {
        // Empty text never reaches the presenter; only a toast is shown.
        if (!TextUtils.isEmpty(modify_user_nick.text.toString())) {
            mPresenter.modifyUserNickAndIcon()
        } else {
            ToastUtils.showShort("请输入昵称")
        }
    }

    override fun getPresenter(): IPresenter<EditUserInfoSingleContract.View> {
        return mPresenter
    }

    override fun initData() {
        mPresenter.getUserInfo()
    }

    override fun setIcon(url: String) {
        GlideApp.with(this)
                .load(url)
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(riv_icon)
    }

    override fun setNick(userName: String) {
        modify_user_nick.setText(userName)
    }

    override fun getUserNickName(): String {
        // The presenter reads the field's current text when it submits, not a copy saved earlier.
        return modify_user_nick.text.toString()
    }

    override fun modifySuccess() {
        ToastUtils.showShort("修改成功")
        finishActivity()
    }

    override fun showTips(tips: String) {

    }

    fun setUserIcon(photoPath: String) {
        mPresenter.modifyUserIcon(photoPath)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact string counts as success. It gives the same toast and finish as
        // modifySuccess.
        if(selectTagEvent == "modify_user_info_success"){
            ToastUtils.showShort("修改成功")
            finishActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored in both branches, so a cancelled pick or crop does
        // nothing.
        data?.let {
            // A result with request code 1201 is treated as a Matisse selection.
            if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
                val pathList = Matisse.obtainPathResult(data)
                if (pathList.isNotEmpty()) {
                    // Only the first selected path is cropped, at a 1:1 ratio. The crop is always
                    // written to the same CropImage.jpg in the cache dir, so each crop overwrites
                    // the last.
                    UCrop.of(Uri.fromFile(File(pathList[0])), Uri.fromFile(File(mActivity.cacheDir, "CropImage.jpg")))
                            .withAspectRatio(1F, 1F)
                            .withOptions(Util.uCropOptions)
                            .start(mActivity)
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                val resultUri = UCrop.getOutput(data)
                // The crop output URI is turned into a file path. A null path shows a toast and
                // the icon stays as it was.
                if (PathUtils.getPath(mActivity, resultUri) != null) {
                    val headImg = PathUtils.getPath(mActivity, resultUri)
                    setUserIcon(headImg)
                } else {
                    ToastUtils.showShort("图片裁剪失败")
                }
            }
        }
    }

}
