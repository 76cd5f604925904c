package com.lorlezo.module_tiku_online.fragment.high_class

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.high_class.HighSubmitWorkContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighSubmitWorkPresenter
import kotlinx.android.synthetic.main.fragment_high_submit_work.*

class HighSubmitWorkFragment : BasePresenterFragment<String, HighSubmitWorkContract.View, HighSubmitWorkContract.Presenter>(), HighSubmitWorkContract.View {

    override fun getPresenter(): IPresenter<HighSubmitWorkContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_submit_work
    }

    private val mPresenter = HighSubmitWorkPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects ARouter route arguments into this fragment before its view is set up.
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        super.initView()

        // Moves the title bar below the status bar so the back button is not covered.
        topNewMarginStatusBarHeight(rl_title_bar)


        addListener()
    }

    private fun addListener() {
        iv_back.clickWithTrigger {
            finishActivity()
        }

    }

    // Puts work_title in the title bar and the bean's title in the body text.
    override fun showInfo(bean: HighClassAssignmentBean,isCommit:Boolean) {
        tv_title.text = bean.work_title
        tv_work_content.text = bean.title
    }

}
