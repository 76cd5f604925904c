/*
 * Picks the first identity-verification screen from the cached user's review fields, once, in
 * initFragment. When exactly one of hospital or school name is filled, it first posts those
 * details to the activity-scoped UserInfoViewModel and then opens the proof-category screen. Other
 * cases open the authentication form.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.personal.IdentityCommitVo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.UserInfoViewModel
import com.lorlezo.module_my.R
import com.lorlezo.module_my.fragment.identityauther.IdentityAuditProgressFragment
import com.lorlezo.module_my.fragment.identityauther.IdentityAuthenticationFragment
import com.lorlezo.module_my.fragment.identityauther.IdentityClassificationOfProofFragment

class IdentityAuthenticationActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        val userInfo = UserUtils.getUserInfo()
        // A "3" in either review field is checked first, so it wins over is_examine "1". A null
        // user matches neither comparison.
        return if (userInfo?.is_examine=="3" || userInfo?.new_examine_edit=="3"){
            IdentityAuditProgressFragment()
        }else if(userInfo?.is_examine=="1"){
            IdentityAuthenticationFragment()
        }else{
            // 只填写了医院或只填写了学校时，预填认证信息后进入证明分类
            if (userInfo?.hospital.checkNotEmpty()&&!userInfo?.colleges_name.checkNotEmpty()|| !userInfo?.hospital.checkNotEmpty()&&userInfo?.colleges_name.checkNotEmpty()){
                // The model is scoped to this activity, so a fragment that asks for the activity's
                // UserInfoViewModel receives the posted value. postValue delivers it later on the
                // main thread.
                val model = ViewModelProvider(this).get(UserInfoViewModel::class.java)
                if (userInfo?.hospital.checkNotEmpty()){
                    // This branch runs when the hospital is filled and the school is empty, and
                    // passes "2". The else branch passes "1". Both branches pass the same fields
                    // in the same order.
                    val vo = IdentityCommitVo("2", userInfo?.colleges_name,userInfo?.colleges_id,userInfo?.major_id,userInfo?.major_name,
                        userInfo?.department_name,userInfo?.department_id,userInfo?.hospital,userInfo?.colleges_type)
                    model.identityCommitVo?.postValue(vo)
                }else{
                    val vo = IdentityCommitVo("1", userInfo?.colleges_name,userInfo?.colleges_id,userInfo?.major_id,userInfo?.major_name,
                        userInfo?.department_name,userInfo?.department_id,userInfo?.hospital,userInfo?.colleges_type)
                    model.identityCommitVo?.postValue(vo)
                }
                IdentityClassificationOfProofFragment()
            }else{
                IdentityAuthenticationFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("身份认证")
        // The white background is applied after the base onCreate has set up the layout.
        changeBgColor(R.color.white_ffffff)
    }
}
