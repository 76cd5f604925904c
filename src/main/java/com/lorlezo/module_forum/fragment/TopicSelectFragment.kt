/*
 * Hosts a tabbed topic picker. initView hands the fragment arguments to TopicSelectPresenter,
 * which calls back showTitle and showTopicTab to fill in the title and the tabs. The search row
 * opens the topic search screen for a result. When that screen returns result code 2101, the
 * chosen topic and child category are copied into this activity's own result and the activity
 * finishes. Build instances with getInstance, since the presenter reads the category keys that
 * getInstance puts in the arguments Bundle.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.TopicSelectActivity
import com.lorlezo.module_forum.contract.TopicSelectContract
import com.lorlezo.module_forum.presenter.TopicSelectPresenter
import kotlinx.android.synthetic.main.fragment_topic_select.*

class TopicSelectFragment:BasePresenterFragment<String, TopicSelectContract.View, TopicSelectContract.Presenter>(), TopicSelectContract.View{

    private var mPresenter: TopicSelectContract.Presenter = TopicSelectPresenter()

    override fun getPresenter(): IPresenter<TopicSelectContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_topic_select

    override fun initView() {
        super.initView()
        // This must run before any tab or search logic, because the presenter takes the category
        // values from this Bundle; null arguments are passed on unchanged.
        mPresenter.setBundle(arguments)
        ll_search.clickWithTrigger{
            // Search opens only when the presenter returns a value for the selected tab, and the
            // category id the presenter reports is sent as category_id.
            if (mPresenter.getCurrentTab(ctl_tab.currentTab)!=null){
                ARouter.getInstance()
                    .build("/module_forum/TopicSearchActivity")
                    .withString("category_id",mPresenter.getCategoryId())
                    .navigation(mActivity, 1001)
            }
        }
        ctl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                CommonUtils.setTabStyle15To14(ctl_tab, position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    // This casts the host, so the fragment must be shown inside TopicSelectActivity or the cast
    // throws.
    override fun showTitle(title:String){
        (mActivity as TopicSelectActivity).setDefaultTitle(title)
    }

    override fun showTopicTab(entities:ArrayList<CustomTabEntity>, fragments:ArrayList<Fragment>, position:Int){
        ctl_tab.setTabData(entities, mActivity, R.id.fl_change, fragments)
        // The requested tab is selected only if it exists; with three tabs, for example, a
        // position of 3 is ignored and the default tab stays.
        if (ctl_tab.tabCount>position){
            ctl_tab.currentTab = position
            CommonUtils.setTabStyle15To14(ctl_tab, position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not request code 1001, and any missing extra is stored
        // as null.
        if (resultCode == 2101){
            val dataIntent = Intent()
            val bundle = Bundle()
            bundle.putString("topic_id",data?.extras?.getString("topic_id"))
            bundle.putString("topic_name",data?.extras?.getString("topic_name"))
            bundle.putString("category_child_id",data?.extras?.getString("category_child_id"))
            bundle.putString("category_child_name",data?.extras?.getString("category_child_name"))
            dataIntent.putExtras(bundle)
            mActivity.setResult(2101, dataIntent)
            finishActivity()
        }
    }

    override fun showEmptyLayout() {

    }

    companion object {
        fun getInstance(title:String?, categoryId:String?, categoryChildId:String?):TopicSelectFragment{
            return TopicSelectFragment().apply {
                arguments = Bundle().apply {
                    putString("category_name",title)
                    putString("category_id",categoryId)
                    putString("category_child_id",categoryChildId)
                }
            }
        }
    }
}
