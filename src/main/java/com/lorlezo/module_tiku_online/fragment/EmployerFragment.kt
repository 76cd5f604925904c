/*
 * Lets the user edit an employer or hospital name inside EmployerActivity and send it back.
 * initView fills the field from the launching intent's "employer_name" extra, shows the keyboard,
 * then wires the listeners. Confirming a non-empty trimmed value returns it under the same extra
 * with result code 204 and finishes the activity. An empty value shows a hint, which the next edit
 * hides.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.EmployerActivity
import kotlinx.android.synthetic.main.fragment_employer.*

class EmployerFragment : BaseFragment() {

    // Prefilled name, left empty when the intent lacks the extra.
    private var employerStr = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_employer
    }

    override fun initView() {
        (mActivity as EmployerActivity).setDefaultTitle("设置工作单位/医院")
        val intent = mActivity.intent
        if (intent != null) {
            employerStr = intent.getStringExtra("employer_name") ?: ""
        }
        editText.setText(employerStr)
        if (employerStr.isNotEmpty()) {
            // Places the cursor after existing text.
            editText.setSelection(employerStr.length)
        }

        KeyboardUtils.showSoftInput(editText)

        addListener()


    }


    private fun addListener() {
        sureBtn.clickWithTrigger {
            val org = editText.text.toString().trim()
            // Whitespace-only input counts as empty, so nothing is returned.
            if (org.isEmpty()) {
                hintText.visibility = View.VISIBLE
                return@clickWithTrigger
            }
            // Hand the entered employer back to the calling activity
            val intent = Intent()
            intent.putExtra("employer_name", editText.text.toString().trim())
            mActivity.setResult(204, intent)

            mActivity.finish()
        }
        closeImg.clickWithTrigger {
            // Clearing the field also hides the hint through the watcher.
            employerStr = ""
            editText.setText(employerStr)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hintText.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }
}
