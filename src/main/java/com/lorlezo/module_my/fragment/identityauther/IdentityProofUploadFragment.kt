/*
 * Lets the user pick one image, shows it, uploads it through IdentityAuthenPresenter and then
 * submits an identity record built from the shared UserInfoViewModel. The presenter reports the
 * stored image URL through uploadSuccess, which fills uploadUrl and recolors the commit button.
 * The close button clears uploadUrl again. A commit click reads identityCommitVo from the view
 * model and sends it with proveImgType and uploadUrl. commitSuccess then asks the host activity to
 * switch to the audit progress screen.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.IdentityCommitVo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.viewmodel.UserInfoViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.IdentityAuthenticationActivity
import com.lorlezo.module_my.contract.IdentityAuthenContract
import com.lorlezo.module_my.presenter.IdentityAuthenPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

/**
 * 身份证明上传
 */
class IdentityProofUploadFragment : BasePresenterFragment<String, IdentityAuthenContract.View, IdentityAuthenContract.Presenter>(),
        IdentityAuthenContract.View {
    /**
     * Created with the fragment and handed to the base class through getPresenter, so the same
     * instance serves both image upload and commit.
     */
    val mPresenter = IdentityAuthenPresenter()

    override fun getPresenter(): IPresenter<IdentityAuthenContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_identity_proof_upload
    }
    var userInfoViewModel:UserInfoViewModel?=null


    override fun initView() {
        // Scoped to the host activity rather than this fragment, so it holds the same instance as
        // any other fragment using that activity as owner.
        userInfoViewModel =  ViewModelProvider(mActivity as ViewModelStoreOwner).get(UserInfoViewModel::class.java)
        view?.findViewById<ConstraintLayout>(R.id.cl_select_photo)?.clickWithTrigger {
            // Both picker entry points request one image. The result comes back through
            // onActivityResult.
            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
        }
        view?.findViewById<ImageButton>(R.id.camera_button)?.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
        }
        view?.findViewById<ImageButton>(R.id.close_button)?.clickWithTrigger {
            // Restores the picker layout and empties uploadUrl, so the commit guard and the button
            // colors both fall back to the not-ready state.
            view?.findViewById<ConstraintLayout>(R.id.cl_select_photo)?.visible()
            view?.findViewById<ConstraintLayout>(R.id.cl_image_show)?.gone()
            uploadUrl = ""
            setBtnColor()
        }
        arguments?.let {
            // Falls back to an empty string when no "prove_img_type" argument was supplied. It is
            // sent unchanged with the commit.
            proveImgType = it.getString("prove_img_type", "").toString()
        }
        view?.findViewById<RoundButton>(R.id.btn_identity_commit)?.clickWithTrigger {
            // Clicks do nothing until uploadUrl passes the same checkNotEmpty test that
            // setBtnColor uses for the active colors.
            if (uploadUrl.checkNotEmpty()) {
                // If the view model has no identityCommitVo LiveData, the click has no effect.
                userInfoViewModel?.let { vm->
                    vm.identityCommitVo?.observe(this,object : Observer<IdentityCommitVo> {
                        // LiveData delivers its current value when this observer registers, so a
                        // click with a value already present starts an upload at once. The observer
                        // removes itself on the first value, so each click uploads once.
                        override fun onChanged(t: IdentityCommitVo?) {
                            vm.identityCommitVo?.removeObserver(this)
                            // A null value still removes the observer but sends nothing.
                            t?.let {
                               mPresenter.uploadIdentityInfo(it.identityType, proveImgType,uploadUrl,
                                   it.collegesRelType,it.collegesRelId,it.collegesRelName,it.collegesRelMajorID,
                                   it.collegesRelMajorName,it.workHospital,it.workRelDepartmentID,it.workRelDepartment)
                            }
                        }
                    })

                }
            }
        }
    }

    var proveImgType = ""
    /**
     * Holds the URL from uploadSuccess, not the local file path.
     */
    var uploadUrl = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 1202 and RESULT_OK is handled. Cancelled or unrelated
        // results are ignored.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val imgList = Matisse.obtainPathResult(data)
            // Only the first returned path is shown, uploaded and previewed.
            if (imgList.size > 0) {
                view?.findViewById<ConstraintLayout>(R.id.cl_select_photo)?.gone()
                view?.findViewById<ConstraintLayout>(R.id.cl_image_show)?.visible()
                view?.findViewById<ImageView>(R.id.iv_background_show)?.let {
                    GlideApp.with(view!!.findViewById<ImageView>(R.id.iv_background_show)).load(imgList[0]).apply(GlideHelp.defaultNoCacheOptions()).into(it)
                }

                // Upload starts immediately after selection. The commit stays blocked until the
                // presenter calls uploadSuccess.
                mPresenter.uploadImage(imgList.get(0))
                // Re-registered on each selection, so the preview always opens the latest chosen
                // path.
                view?.findViewById<ImageView>(R.id.iv_background_show)?.clickWithTrigger {
                    ImageShowUtils.showPreviewImg(context, view?.findViewById<ImageView>(R.id.iv_background_show), imgList[0], false)
                }

            } else {
                // An empty selection leaves the layout and uploadUrl as they were.
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    override fun uploadSuccess(uploadUrl: String) {
        this.uploadUrl = uploadUrl
        setBtnColor()
    }

    fun setBtnColor(){
        // Only colors change here. The button remains clickable, and the guard in the click
        // handler decides whether anything happens.
        view?.findViewById<RoundButton>(R.id.btn_identity_commit)?.setBtnSolidColor(if (uploadUrl.checkNotEmpty()) SkinManager.get().getColor(R.color.color_3982f7) else SkinManager.get().getColor(R.color.color_F0F0F0_2A2A2A))
        view?.findViewById<RoundButton>(R.id.btn_identity_commit)?.setTextColor(if (uploadUrl.checkNotEmpty()) SkinManager.get().getColor(R.color.white_ffffff)else SkinManager.get().getColor(R.color.gray_999999))
    }

    override fun commitSuccess() {
        // The cast requires the host to be IdentityAuthenticationActivity, or a ClassCastException
        // is thrown.
        var fragment = IdentityAuditProgressFragment()
        (mActivity as IdentityAuthenticationActivity).skipToFragment(this,fragment)
    }

    override fun getIntentArguments(): Bundle? {
        // Returns this fragment's own arguments as the intent arguments.
        return arguments
    }
}
