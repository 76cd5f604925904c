/*
 * Lets the user choose whether they authenticate as a student ("1") or an employee ("2"), fill in
 * the school or work unit through activities started for a result, and move on to the proof step.
 * The college, major, department and hospital fields start from the stored user info when the
 * fragment is built, and onActivityResult overwrites them. initView works out whereFrom and calls
 * refreshInfo, which shows the matching rows and calls checkBtn. checkBtn then enables the next
 * button and, on a valid click, posts an IdentityCommitVo to the activity-scoped UserInfoViewModel
 * before the activity switches to IdentityClassificationOfProofFragment.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.personal.IdentityCommitVo
import com.lorlezo.lib_model.dialog.perfect.ItemSelectDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.UserInfoViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.IdentityAuthenticationActivity
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_identity_authen.*

class IdentityAuthenticationFragment : BaseFragment() {
    var userInfoViewModel: UserInfoViewModel? = null
    // Starts as employee, but initView always replaces it before any row is shown.
    private var whereFrom = "2"
    private var fromSchoolType = ""
    // These are read once, when the fragment is constructed, and may be null if there is no stored
    // user. onActivityResult later sets them to non-null strings, using "" when an extra is
    // missing.
    var collegesRelName = UserUtils.getUserInfo()?.colleges_name
    var collegesRelId = UserUtils.getUserInfo()?.colleges_id
    var collegesRelType = UserUtils.getUserInfo()?.colleges_type
    var collegesRelMajorID = UserUtils.getUserInfo()?.major_id
    var collegesRelMajorName = UserUtils.getUserInfo()?.major_name
    var workRelDepartment = UserUtils.getUserInfo()?.department_name
    var workRelDepartmentID = UserUtils.getUserInfo()?.department_id
    var hospital = UserUtils.getUserInfo()?.hospital

    override fun initLayoutId(): Int = R.layout.fragment_identity_authen

    // The request code is 200, but onActivityResult branches on resultCode, so the request code
    // plays no part in telling results apart.
    private fun selectSchool() {
        ARouter.getInstance().build("/online/SelectSchoolActivity")
            .withString("tab_key", "")
            .withString("from_school_type", fromSchoolType)
            .withString("school_search_recorder", "")
            .navigation(getMActivity(), 200)
    }

    // Position 0 switches to student and position 1 to employee, each re-rendering the rows.
    // Position 2 only closes the dialog and leaves whereFrom unchanged.
    fun showSelectDialog() {
        val identityDialog = ItemSelectDialog(getMActivity(), 1)
        identityDialog.setOnItemClickListener(object : ItemSelectDialog.ItemCLickListener {
            override fun onItemCLick(position: Int) {
                when (position) {
                    0 -> {
                        whereFrom = "1"
                        identity_personal?.setRightText(
                            getString(R.string.identity_type_student),
                            true
                        )
                        refreshInfo(whereFrom)
                        identityDialog.dismiss()
                    }
                    1 -> {
                        whereFrom = "2"
                        identity_personal?.setRightText(
                            getString(R.string.identity_type_employee),
                            true
                        )
                        refreshInfo(whereFrom)
                        identityDialog.dismiss()
                    }
                    2 -> {
                        identityDialog.dismiss()
                    }
                }
            }
        })
        identityDialog.show()
        // After show(), the dialog window width is set to 270dp converted to pixels, with the
        // height wrapping its content.
        identityDialog.window?.let {
            it.setLayout(SizeUtils.dp2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initView() {
        identity_personal?.setLeftText(resources.getString(R.string.identity_personal))
        // The ViewModel is obtained from the activity's store, so other fragments in the same
        // activity that ask for UserInfoViewModel this way get this same instance and can read the
        // posted identityCommitVo.
        userInfoViewModel = ViewModelProvider(
            getMActivity() as ViewModelStoreOwner
        )[UserInfoViewModel::class.java]
        val userInfo = UserUtils.getUserInfo()
        // A review state of "1" or "3" uses the stored identity_type. Otherwise the result is "1"
        // only when colleges_name is non-empty and hospital is empty; every other case, including
        // a null user, gives "2".
        whereFrom = if (userInfo?.is_examine == "1" || userInfo?.is_examine == "3") {
            if (userInfo.identity_type == "1") {
                "1"
            } else {
                "2"
            }
        } else {
            // For example, is_examine "2" with colleges_name "A" and hospital "" gives "1", while
            // the same user with hospital "B" gives "2".
            if (checkNotEmpty(userInfo?.colleges_name)) {
                if (userInfo?.hospital.isNullOrEmpty()) {
                    "1"
                } else {
                    "2"
                }
            } else {
                "2"
            }
        }
        identity_personal?.setRightText(
            getString(if (whereFrom == "1") R.string.identity_type_student else R.string.identity_type_employee),
            true
        )
        identity_personal?.setOnRightClickListener {
            showSelectDialog()
        }
        identity_personal?.setCustomItemVisible(true)
        refreshInfo(whereFrom)
    }

    // The parameter shadows the field of the same name, and every caller here passes the field.
    // The student branch hides the work-unit and office rows, and the employee branch hides the
    // university and profession rows.
    fun refreshInfo(whereFrom: String) {
        if (whereFrom == "1") {
            identity_university?.setLeftText(resources.getString(R.string.identity_universities))
            identity_university?.setRightText(
                if (checkNotEmpty(collegesRelName)) {
                    collegesRelName
                } else "请选择所在院校", true
            )
            identity_university?.setOnRightClickListener {
                // This is set just before navigating, so the school picker receives "user_school"
                // rather than the initial "".
                fromSchoolType = "user_school"
                selectSchool()
            }
            identity_university?.setCustomItemVisible(true)
            identity_work_unit?.setCustomItemVisible(false)
            identity_office.setCustomItemVisible(false)
            visible(view_student)
            gone(view_hospital)
        } else {
            identity_work_unit?.setLeftText(resources.getString(R.string.identity_work_unit))
            identity_work_unit?.setRightText(
                if (checkNotEmpty(hospital)) {
                    hospital
                } else "请选择所在单位", true
            )
            // The work-unit chooser is started with from_type_ 204. Its result is handled by the
            // 204 branch of onActivityResult, which fills hospital.
            identity_work_unit?.setOnRightClickListener {
                ARouter
                    .getInstance()
                    .build("/my/IdentityChooseWorkUnitActivity")
                    .withInt("from_type_", 204)
                    .navigation(getMActivity(), 200)
            }
            identity_university?.setCustomItemVisible(false)
            identity_profession?.setCustomItemVisible(false)
            identity_work_unit?.setCustomItemVisible(true)
            gone(view_student)
            visible(view_hospital)
        }
        // This is re-run because the field that makes the form valid differs between the two
        // identity types.
        checkBtn()
    }

    override fun onResume() {
        super.onResume()
        checkBtn()
    }

    // The click lambda captures isDataValid as computed in this call, so the button only reflects
    // new selections once checkBtn runs again. That is why refreshInfo, onResume and
    // onActivityResult all call it.
    fun checkBtn() {
        val btnNext = getMView().findViewById<RoundButton>(R.id.btn_next)

        // Only one field is required: the college name for students and the hospital for
        // employees. Major, department and IDs may stay null or empty.
        val isDataValid =
            if (whereFrom == "1") {
                checkNotEmpty(collegesRelName)
            } else {
                checkNotEmpty(hospital)
            }
        btnNext.setBtnSolidColor(
            if (isDataValid)
                SkinManager.get().getColor(R.color.color_3982f7)
            else
                SkinManager.get().getColor(R.color.color_F0F0F0_2A2A2A)
        )
        btnNext.setTextColor(
            if (isDataValid)
                SkinManager.get().getColor(R.color.white_ffffff)
            else
                SkinManager.get().getColor(R.color.gray_999999)
        )
        btnNext.clickWithTrigger {
            if (isDataValid) {
                // The arguments are passed by position, so their order must match the
                // IdentityCommitVo constructor's parameter order.
                val vo = IdentityCommitVo(
                    whereFrom,
                    collegesRelName,
                    collegesRelId,
                    collegesRelMajorID,
                    collegesRelMajorName,
                    workRelDepartment,
                    workRelDepartmentID,
                    hospital,
                    collegesRelType
                )
                userInfoViewModel?.identityCommitVo?.postValue(vo)
                val identityClassificationOfProofFragment =
                    IdentityClassificationOfProofFragment()
                (getMActivity() as IdentityAuthenticationActivity).skipToFragment(
                    this@IdentityAuthenticationFragment,
                    identityClassificationOfProofFragment
                )
            }
        }
    }

    // The branch is chosen by resultCode: 200 for school, 202 for major, 203 for department and
    // 204 for employer. If data is null, the method returns before checkBtn runs, so the button
    // keeps its previous state.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (resultCode) {
            200 -> {
                data.let {
                    // For example, a result without school_name sets collegesRelName to "". In
                    // student mode checkNotEmpty then fails, and checkBtn greys the button out.
                    collegesRelName = it.getStringExtra("school_name") ?: ""
                    collegesRelId = it.getStringExtra("school_id") ?: ""
                    collegesRelType = it.getStringExtra("collegesRelType") ?: ""
                    identity_university?.setRightText(collegesRelName, true)
                }
            }
            202 -> {
                data.let {
                    collegesRelMajorID = it.getStringExtra("major_id") ?: ""
                    collegesRelMajorName = it.getStringExtra("major_name") ?: ""
                    identity_profession?.setRightText(collegesRelMajorName, true)
                }
            }
            203 -> {
                data.let {
                    workRelDepartment = it.getStringExtra("department_child_name") ?: ""
                    workRelDepartmentID = it.getStringExtra("department_child_id") ?: ""
                    identity_office.setRightText(workRelDepartment, true)
                }
            }
            204 -> {
                data.let {
                    hospital = it.getStringExtra("employer_name") ?: ""
                    identity_work_unit.setRightText(hospital, true)
                }
            }
        }
        checkBtn()
    }
}
