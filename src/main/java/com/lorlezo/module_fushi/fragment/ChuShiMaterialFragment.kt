/*
 * Collects one exam score submission: a school from a routed picker activity, a hospital and a
 * specialty from list dialogs, three score fields and a photo of the score sheet, all stored on a
 * ChuShiMaterialPresenter. The presenter holds the state shared by the click handlers and the view
 * callbacks: ids, names, option lists, scores, the total and image paths. Choices go in order: a
 * school result asks the presenter for hospitals and resets the lower pickers, a hospital choice
 * asks for specialties, and each dialog refuses to open before its parent is chosen. Each score
 * field has a ScoreTextWatcher that rolls back invalid edits and recomputes the total, and the
 * check button copies the scores into the presenter before calling goToChuShiRanking.
 */
package com.lorlezo.module_fushi.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.perfect.SelectChuShiMaterialDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract
import com.lorlezo.module_fushi.presenter.ChuShiMaterialPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_chushi_material.*

class ChuShiMaterialFragment : BasePresenterFragment<String, ChuShiMaterialContract.View, ChuShiMaterialContract.Presenter>(), ChuShiMaterialContract.View {

    // getPresenter returns this same instance, so the fields the fragment writes on it are the
    // ones it reads back later.
    var mPresenter = ChuShiMaterialPresenter()
    override fun getPresenter(): IPresenter<ChuShiMaterialContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_material
    }

    // One watcher per score field. Its type number picks both the field that setEtText restores
    // and the cap: 1 and 2 allow up to 100, and 3 allows up to 300.
    val zhengzhiTextWatch = ChuShiMaterialFragment.ScoreTextWatcher(1, this)
    val englishTextWatch = ChuShiMaterialFragment.ScoreTextWatcher(2, this)
    val zhuanyeTextWatch = ChuShiMaterialFragment.ScoreTextWatcher(3, this)

    // A nested, not inner, class, so it reaches the fragment only through the mFragment reference
    // it is given.
    class ScoreTextWatcher(var type: Int, var mFragment: ChuShiMaterialFragment): TextWatcher{
        // The field text as it was just before the current edit. Every rejected edit writes this
        // value back.
        var beforeText: String? = ""
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeText = s?.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Trims spaces and control characters from both ends before the checks, so "  85 " is
            // judged as "85".
            var newStartStr = s.toString().trim { it <= ' ' }
            // An empty field passes and counts as nothing in the total. Otherwise a pattern must
            // match the whole trimmed text, so one ending in "." passes neither and returns early,
            // leaving the total unchanged until a later edit passes.
            if(TextUtils.isEmpty(newStartStr) || RegexUtils.isMatch("[0-9]+.[0-9]+",newStartStr) || RegexUtils.isMatch("[0-9]+",newStartStr)){
                LogUtils.d("devuser",this,"ScoreTextWatcher.onTextChanged","通过正则校验")
                if(!TextUtils.isEmpty(newStartStr)){
                    if(newStartStr.contains(".")){
                        // For example, "85.55" splits into "85" and "55". The second part is two
                        // digits long, so the field goes back to beforeText, such as "85.5".
                        // setText makes the watcher run again on that restored text, which passes
                        // and recomputes the total.
                        val splitList = newStartStr.split(".")
                        //小数点后的数字长度是否是一位
                        if(splitList.size > 1 && !TextUtils.isEmpty(splitList[1]) && splitList[1].length > 1){
                            ToastUtils.showShort("分数只支持一位小数")
                            mFragment.setEtText(type, beforeText)
                            return
                        }
                    }
                    //控制不大于100或者300分
                    if(!TextUtils.isEmpty(newStartStr)){
                        // The cap is inclusive. For type 3, "300" is kept and "300.5" is rolled
                        // back. For types 1 and 2, "100" is kept and "100.1" is rolled back.
                        val doubleValue = newStartStr.toDouble()
                        when(type){
                            1 -> {
                                if(doubleValue > 100){
                                    ToastUtils.showShort("请输入有效分数")
                                    mFragment.setEtText(type, beforeText)
                                    return
                                }
                            }
                            2 -> {
                                if(doubleValue > 100){

                                    mFragment.setEtText(type, beforeText)
                                    ToastUtils.showShort("请输入有效分数")
                                    return
                                }
                            }
                            3 -> {
                                if(doubleValue > 300){
                                    mFragment.setEtText(type, beforeText)
                                    ToastUtils.showShort("请输入有效分数")
                                    return
                                }
                            }
                        }
                    }
                }
            }else{
                LogUtils.d("devuser",this,"ScoreTextWatcher.onTextChanged","未通过正则校验")
                return
            }
            // Reached only when the text passes every check. Each early return above skips the
            // recalculation, so the total changes only through a valid edit or a restore.
            mFragment.setTotalScore()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
    override fun initView() {
        ll_school.clickWithTrigger {
            // Opens the school picker with request code 1000 and passes the presenter's appId,
            // appType and configId. The 1000 branch of onActivityResult reads the reply.
            ARouter.getInstance()
                    .build("/online/SelectSchoolActivity")
                    .withString("from_school_type", "shu_shi")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withString("group_id", mPresenter.configId)
                    .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                    .navigation(mActivity, 1000)
        }
        ll_hospital.clickWithTrigger {
            showHospitalPopWindow()
        }
        ll_zhuanye.clickWithTrigger {
            showZhuanyePopWindow()
        }
        tv_check_cj.clickWithTrigger {
            val zhengZhiScore = et_zhengzhi.text.toString()
            val englishScore = et_english.text.toString()
            val zhuanyeScore = et_zhuanye.text.toString()
            // The scores are copied into the presenter before validation, so the presenter holds
            // the field text even when the dot check below rejects it.
            mPresenter.scoreZhengzhi = zhengZhiScore
            mPresenter.scoreEnglish = englishScore
            mPresenter.scoreZhuanye = zhuanyeScore
            //数据校验
            if(zhengZhiScore.startsWith(".")
                ||englishScore.startsWith(".")
                ||zhuanyeScore.startsWith(".")
                ||zhengZhiScore.endsWith(".")
                ||englishScore.endsWith(".")
                ||zhuanyeScore.endsWith(".")){
                ToastUtils.showShort("分数不能以.开头或结尾")
            }else{
                mPresenter.goToChuShiRanking()
            }
        }
        //选择图片
        rl_c_s_img.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity, 1, false)
        }
        //替换图片
        xrl_replace_img.clickWithTrigger {
            // Reuses the image-picking handler by simulating a click on that view.
            rl_c_s_img.performClick()
        }
        //查看图片
        xrl_see_img.clickWithTrigger {
            // The preview gets selectImage, with alreadyUploadImage given to emptyWithDefault as
            // the fallback.
            ImageShowUtils.showPreviewImg(mActivity, iv_c_s_score, mPresenter.selectImage.emptyWithDefault(mPresenter.alreadyUploadImage), false)

        }
        rl_c_s_enter_img.clickWithTrigger {

        }
        // The three arrow icons are tinted gray through SkinManager, so the color comes from the
        // active skin.
        iv_school.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
        iv_hospital.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
        iv_zhuanye.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))


        // Each field gets its own watcher instance, because a watcher's beforeText belongs to one
        // field only.
        et_zhengzhi.addTextChangedListener(zhengzhiTextWatch)
        et_english.addTextChangedListener(englishTextWatch)
        et_zhuanye.addTextChangedListener(zhuanyeTextWatch)

    }

    override fun showAlreadyEnterData() {
        //分数审核不通过重新入库问题
        DialogHelper.showDialog(mActivity,
            "抱歉，您的成绩审核不通过。请修改您的成绩，同时上传清晰的成绩截图，然后重新提交。非常感谢您的配合！", "", "返回修改", false) {
            // Runs when the dialog's button is pressed. It restores every choice and name from the
            // presenter and sets the labels in the selected color.
            tv_school.text = mPresenter.schoolName
            tv_hospital.text = mPresenter.hospitalName
            tv_zhuanye.text = mPresenter.zhuanyeName
            tv_school.setTextColor(SkinManager.get().getColor(R.color.black_333333))
            tv_hospital.setTextColor(SkinManager.get().getColor(R.color.black_333333))
            tv_zhuanye.setTextColor(SkinManager.get().getColor(R.color.black_333333))
            // setText fires the score watchers, which validate each restored value and recompute
            // the total. The line below then replaces that total with the presenter's stored
            // totalScore.
            et_zhengzhi.setText(mPresenter.scoreZhengzhi)
            et_english.setText(mPresenter.scoreEnglish)
            et_zhuanye.setText(mPresenter.scoreZhuanye)
            tv_total_score.text = mPresenter.totalScore
            // Shows the image area and loads the earlier uploaded image into the same view that a
            // newly picked photo uses.
            rl_c_s_enter_img.visible()
            GlideApp.with(mActivity).load(mPresenter.alreadyUploadImage)
                    .apply(GlideHelp.defaultOptions())
                    .into(iv_c_s_score)
        }
    }

    /**
     *  选择医院
     */
    private fun showHospitalPopWindow() {
        // A hospital list makes sense only after a school is chosen. An empty list stops here with
        // a toast instead of showing an empty dialog.
        if (TextUtils.isEmpty(mPresenter.schoolId)) {
            ToastUtils.showShort("请先选择院校")
            return
        }
        if (mPresenter.hospitalList.size <= 0) {
            ToastUtils.showShort("该院校下无报考医院")
            return
        }
        val mPopWindow = SelectChuShiMaterialDialog(mActivity,mPresenter.hospitalList,"报考医院")
        mPopWindow.setOnItemSelectResultListener(object :SelectChuShiMaterialDialog.DateItemSelectResult{
            override fun selectResult(position: Int) {
                // Picking a hospital resets the specialty label to its gray placeholder.
                // getZhuanye(position) then reloads specialties for the hospital at that index.
                tv_hospital.text = mPresenter.hospitalList[position].title
                tv_zhuanye.text = "请选择专业"
                tv_hospital.setTextColor(SkinManager.get().getColor(R.color.black_333333))
                tv_zhuanye.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                mPresenter.getZhuanye(position)
                mPopWindow.dismiss()
            }
        })
        mPopWindow.show()

    }

    /**
     *  选择专业
     */
    private fun showZhuanyePopWindow() {
        // The specialty dialog needs hospitalId and a non-empty zhuanyeList from the presenter.
        if (TextUtils.isEmpty(mPresenter.hospitalId)) {
            ToastUtils.showShort("请先选择医院")
            return
        }
        if (mPresenter.zhuanyeList.size <= 0) {
            ToastUtils.showShort("该医院下无报考专业")
            return
        }
        val mPopWindow = SelectChuShiMaterialDialog(mActivity,mPresenter.zhuanyeList,"报考专业")
        mPopWindow.setOnItemSelectResultListener(object :SelectChuShiMaterialDialog.DateItemSelectResult{
            override fun selectResult(position: Int) {
                tv_zhuanye.text = mPresenter.zhuanyeList[position].title
                // The specialty id and name are written straight onto the presenter, and no
                // further request follows.
                mPresenter.zhuanyeId = mPresenter.zhuanyeList[position].id
                mPresenter.zhuanyeName = mPresenter.zhuanyeList[position].title
                tv_zhuanye.setTextColor(SkinManager.get().getColor(R.color.black_333333))
                mPopWindow.dismiss()
            }
        })
        mPopWindow.show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1000 matches the school picker request. Only result code 1001 is handled, and any other
        // result leaves the screen as it was.
        if(requestCode == 1000){
            if(resultCode == 1001){
                var schoolName = data?.getStringExtra("school_name")
                var schoolId = data?.getStringExtra("school_id")
                // A school is applied only when both extras are present and non-empty. Otherwise
                // the label goes back to its placeholder and getHospital gets nulls.
                if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(schoolId)) {
                    tv_school.text = schoolName
                    tv_school.setTextColor(SkinManager.get().getColor(R.color.black_333333))
                    mPresenter.getHospital(schoolName, schoolId)
                } else {
                    tv_school.text = "请选择院校"
                    tv_school.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                    mPresenter.getHospital(null, null)
                }
                // Whatever the school outcome, the hospital and specialty labels reset to gray
                // placeholders, because both depend on the school.
                tv_hospital.text = "请选择医院"
                tv_zhuanye.text = "请选择专业"
                tv_hospital.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                tv_zhuanye.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
            }
        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            //返回选择的图片
            val pathResult = Matisse.obtainPathResult(data)
            // Only the first returned path is used. It is shown at once and stored as selectImage,
            // which the preview uses in place of the uploaded image.
            if (pathResult.size > 0) {
                rl_c_s_enter_img.visible()
                GlideApp.with(mActivity).load(pathResult[0])
                        .apply(GlideHelp.defaultOptions())
                        .into(iv_c_s_score)
                mPresenter.selectImage = pathResult[0]
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    // Presenter callback. It sets the hospital label and switches it to the selected color.
    override fun showHospitalName(hospitalName: String?) {
        tv_hospital.text = hospitalName
        tv_hospital.setTextColor(SkinManager.get().getColor(R.color.black_333333))
    }

    // Presenter callback. It sets the specialty label and switches it to the selected color.
    override fun showZhuanyeName(zhuanyeName: String?) {
        tv_zhuanye.text = zhuanyeName
        tv_zhuanye.setTextColor(SkinManager.get().getColor(R.color.black_333333))
    }

    // The confirm callback receives a boolean, and commit runs only when it is true. Choosing the
    // other button leaves everything unsubmitted.
    override fun showCommitDialog() {
        DialogHelper.showDialog(mActivity, "每个用户只能提交一次成绩。由于参与人数众多，为了" +
                "保障排名的准确性，请务必填写真实成绩。谢谢您的理解与合作！", "返回检查", "确定提交", false,
                R.color.red_f16e69) {
            //弹窗确认后提交数据
            if (it) {
                mPresenter.commit()
            }
        }
    }

    // Writes text into the field chosen by type and moves the cursor to its end. A null text skips
    // the cursor move, and a type outside 1 to 3 does nothing.
    fun setEtText(type: Int, text:String?) {
        when (type) {
            1 -> {
                et_zhengzhi.setText(text)
                text?.let {
                    et_zhengzhi.setSelection(it.length)
                }
            }
            2 -> {
                et_english.setText(text)
                text?.let {
                    et_english.setSelection(it.length)
                }
            }
            3 -> {
                et_zhuanye.setText(text)
                text?.let {
                    et_zhuanye.setSelection(it.length)
                }
            }
        }
    }
    // Empty fields, and a lone "." that the watcher leaves in place, count as 0, for example
    // 70.5 + 80 + "" gives 150.5. The result is stored as Double.toString, so a whole sum reads
    // "150.0", not "150".
    fun setTotalScore(){
        val zhengZhiScore = et_zhengzhi.text.toString()

        val englishScore = et_english.text.toString()

        val zhuanyeScore = et_zhuanye.text.toString()
        var score:Double = 0.0
        if(!TextUtils.isEmpty(zhengZhiScore)){
            score = Arith.add(score,zhengZhiScore.toDoubleOrNull() ?: 0.0)
        }
        if(!TextUtils.isEmpty(englishScore)){
            score = Arith.add(score,englishScore.toDoubleOrNull() ?: 0.0)
        }
        if(!TextUtils.isEmpty(zhuanyeScore)){
            score = Arith.add(score,zhuanyeScore.toDoubleOrNull() ?: 0.0)
        }
        // The same string goes to the label and to the presenter, so the submitted total matches
        // what the user sees.
        tv_total_score.text = score.toString()
        mPresenter.totalScore = score.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watchers from the outgoing views, so those views no longer call setEtText
        // or setTotalScore on this fragment.
        et_zhengzhi.removeTextChangedListener(zhengzhiTextWatch)
        et_english.removeTextChangedListener(englishTextWatch)
        et_zhuanye.removeTextChangedListener(zhuanyeTextWatch)
    }
}
