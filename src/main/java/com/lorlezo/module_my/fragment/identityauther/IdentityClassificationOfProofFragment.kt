/*
 * Shows the proof documents a user can upload for identity verification, choosing which rows to
 * fill from the identity type kept in the activity-scoped UserInfoViewModel. initView gets that
 * shared ViewModel and observes its identityCommitVo. Each non-null value sets up the matching
 * CustomIdentityItemView rows with a label, hint text, icon and right-side click action. A click
 * calls jumpIdentityProofUploadFragment, which passes a proof-type tag to a new
 * IdentityProofUploadFragment and asks the hosting IdentityAuthenticationActivity to switch to it.
 * Until identityCommitVo holds a non-null value, no row here is set up.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.personal.IdentityCommitVo
import com.lorlezo.lib_model.viewmodel.UserInfoViewModel
import com.lorlezo.lib_model.widget.customlayout.CustomIdentityItemView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.IdentityAuthenticationActivity
import com.wind.me.xskinloader.SkinManager

class IdentityClassificationOfProofFragment : BaseFragment() {

    /**
     * Stays null until initView runs, which is why every use below goes through a safe call.
     */
    var userInfoViewModel: UserInfoViewModel? = null
    /**
     * The layout must define every CustomIdentityItemView id looked up in initView, because the
     * findViewById results are used without null checks.
     */
    override fun initLayoutId(): Int = R.layout.fragment_identity_authentity_classification_of_proof

    override fun initView() {
        // The ViewModel is scoped to the activity rather than this fragment, so it is the same
        // instance other fragments of that activity use. An identity type stored by an earlier
        // screen is therefore visible here.
        userInfoViewModel = ViewModelProvider(mActivity).get(UserInfoViewModel::class.java)

        // Proof items depend on the identity type chosen earlier: "1" is a student, anything else a professional
        userInfoViewModel?.identityCommitVo?.observe(this, Observer<IdentityCommitVo> { t ->
            if (t != null) {
                // Runs on every non-null emission and logs the raw identityType; a null type is
                // printed as "null".
                Log.e("ghy---", t.identityType.toString())
                // The match is an exact string comparison: "1" takes the first branch, while any
                // other value, such as "2", an empty string or null, falls into else.
                when (t.identityType) {
                    "1" -> {
                        // Each row is set up the same way: label, grey hint text, made visible,
                        // icon, then a click action that carries the row's own proof-type tag.
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_student_id).setLeftText("学生证")
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_student_id)
                            .setLeftContentText(
                                "在校生可选择学生证", true, SkinManager.get().getColor(R.color.gray_999999)
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_student_id)
                            .setCustomItemVisible(
                                true
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_student_id).setLeftIcon(
                            SkinManager.get().getDrawable(R.drawable.identity_student_card),
                            true
                        )
                        // Only a click on the row's right side opens the upload screen; this row
                        // sends the tag "student_img".
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_student_id)
                            .setOnRightClickListener {
                                jumpIdentityProofUploadFragment("student_img")
                            }

                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_campus_card)
                            .setLeftText("校园卡")
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_campus_card)
                            .setLeftContentText(
                                "在校生可选择校园卡", true,
                                SkinManager.get().getColor(R.color.gray_999999)
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_campus_card).setCustomItemVisible(
                            true
                        )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_campus_card)
                            .setLeftIcon(SkinManager.get().getDrawable(R.drawable.identity_campus_card),
                                true)
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_campus_card).setOnRightClickListener {
                            // Each row sends its own tag, so the upload screen can tell which
                            // proof was chosen from the argument alone.
                            jumpIdentityProofUploadFragment("campus_img")
                        }

                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_graduation_certificate)
                            .setLeftText("毕业证")
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_graduation_certificate)
                            .setLeftContentText(
                                "已经毕业可选择毕业证", true,
                                SkinManager.get().getColor(R.color.gray_999999)
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_graduation_certificate)
                            .setCustomItemVisible(
                                true
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_graduation_certificate)
                            .setLeftIcon(
                                SkinManager.get().getDrawable(R.drawable.identity_graduaon_certificate),
                                true
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_graduation_certificate)
                            .setOnRightClickListener {
                                jumpIdentityProofUploadFragment("graduation_img")
                            }
                    }
                    else -> {
                        // This branch touches only the work-card and doctor-license rows and
                        // leaves the three rows of the "1" branch as they were. If the type
                        // changes from "1" to another value while this view exists, those rows
                        // keep their earlier setup.
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_work_card).setLeftText("工作证")
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_work_card)
                            .setLeftContentText(
                                "可证明身份的工作证明", true,
                                SkinManager.get().getColor(R.color.gray_999999)
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_work_card).setCustomItemVisible(
                            true
                        )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_work_card).setLeftIcon(
                            SkinManager.get().getDrawable(R.drawable.identity_work),
                            true
                        )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_work_card)
                            .setOnRightClickListener {
                                // The work-card row sends "work_img" to the upload screen.
                                jumpIdentityProofUploadFragment("work_img")
                            }

                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_doctor_license)
                            .setLeftText("执业医师证书")
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_doctor_license)
                            .setLeftContentText(
                                "可证明身份的执业医师证书", true,
                                SkinManager.get().getColor(R.color.gray_999999)
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_doctor_license)
                            .setCustomItemVisible(true)
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_doctor_license)
                            .setLeftIcon(
                                SkinManager.get().getDrawable(R.drawable.identity_medical_certificate),
                                true
                            )
                        requireView().findViewById<CustomIdentityItemView>(R.id.identity_doctor_license)
                            .setOnRightClickListener {
                                // The doctor-license row sends "physician_img" to the upload
                                // screen.
                                jumpIdentityProofUploadFragment("physician_img")
                            }
                    }

                }
                // Runs after the when for every non-null value, so the other-proof row is shown
                // for both identity branches. This row is reached through mView, while the rows
                // above use requireView().
                mView.findViewById<CustomIdentityItemView>(R.id.identity_other_proof).setLeftText("其他证明")
                mView.findViewById<CustomIdentityItemView>(R.id.identity_other_proof)
                    .setLeftContentText("其他能证明身份的资料", true, SkinManager.get().getColor(R.color.gray_999999))
                mView.findViewById<CustomIdentityItemView>(R.id.identity_other_proof)
                    .setCustomItemVisible(true)
                mView.findViewById<CustomIdentityItemView>(R.id.identity_other_proof).setLeftIcon(
                    SkinManager.get().getDrawable(R.drawable.identity_other_proof),
                    true
                )
                mView.findViewById<CustomIdentityItemView>(R.id.identity_other_proof)
                    .setOnRightClickListener {
                        // The other-proof row sends "other_img" to the upload screen.
                        jumpIdentityProofUploadFragment("other_img")
                    }
            }
        })
    }

    /**
     * Assumes the host activity is an IdentityAuthenticationActivity; in any other activity the
     * cast below throws ClassCastException. Each call builds a new upload fragment, so nothing
     * from an earlier upload screen carries over.
     */
    fun jumpIdentityProofUploadFragment(prove_img_type: String) {
        val identityProofUploadFragment = IdentityProofUploadFragment()
        val bundle = Bundle()
        // "prove_img_type" is the only way this code tells the upload fragment which proof was
        // picked, so this key and the tags above must match what that fragment reads.
        bundle.putString("prove_img_type", prove_img_type)
        // The arguments are set before the fragment is handed to skipToFragment, so they are
        // already in place when it is shown.
        identityProofUploadFragment.arguments = bundle
        (mActivity as IdentityAuthenticationActivity).skipToFragment(
            this,
            identityProofUploadFragment
        )
    }
}
