package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.loadGifOrOtherNoAnimate
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.presenter.WrongQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel

/**
 * The wrong-question book: today's figures (opening the wrong questions of the day), the "remove
 * after N right answers" setting, and one chapter list (WrongChapterFragment) per question tab.
 */
class WrongQuestionFragment : RealVisibleHintBaseFragment<String, WrongQuestionContract.View, WrongQuestionContract.Presenter>(),
        WrongQuestionContract.View {

    private val mPresenter = WrongQuestionPresenter()
    private var mAdapter: ViewPager2FragmentAdapter? = null
    private var currentPosition = 0
    private var questionTab: List<QuestionTab>? = null

    internal val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)[WrongQuestionViewModel::class.java]
    }

    override fun initLayoutId(): Int = R.layout.fragment_wrong_question

    override fun getPresenter(): WrongQuestionContract.Presenter = mPresenter

    override fun initView() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                if (viewModel.editChange.value == true) {
                    viewModel.editChange.postValue(false)
                }
                checkIsShowRandomBtn()
            }
        })
        requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
                checkIsShowRandomBtn()
            }

            override fun onTabReselect(position: Int) {}
        })
        requireView().findViewById<View>(R.id.ll_today_wrong).clickWithTrigger {
            ARouter.getInstance().build("/online/DayWrongAnswerActivity")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .navigation(mActivity)
        }
        showRemoveCount()
        requireView().findViewById<View>(R.id.tv_remove_set).clickWithTrigger {
            DialogHelper.showWrongRemoveDialog(mActivity) { count ->
                showRemoveCount(count.toIntOrNull() ?: 0)
                mPresenter.changeRemoveWrongState(count)
            }
        }
        (mActivity as BaseFragmentActivity).setDefaultRightText("组题", R.color.color_333333) {
            ARouter.getInstance().build("/online/RandomActivity")
                    .withString("wrong_type", "wrong")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .navigation(mActivity)
        }
    }

    private fun showRemoveCount(count: Int = TiKuOnLineHelper.getWrongRemoveCount()) {
        requireView().findViewById<TextView>(R.id.tv_remove_set).text =
                if (count > 0) "答对${count}次后移出错题本" else "答对后不移出错题本"
    }

    /**
     * The random-practice button shows only on tabs whose questions can be mixed.
     */
    private fun checkIsShowRandomBtn() {
        val tab = questionTab?.getOrNull(currentPosition)
        val isShow = tab != null && "1" == tab.is_show && tab.type in listOf("4", "5", "6", "7")
        if (isShow) {
            (mActivity as BaseFragmentActivity).setShowRightIcon()
        } else {
            (mActivity as BaseFragmentActivity).setHideRightIcon()
        }
    }

    override fun showRandomBtn(questionTab: List<QuestionTab>) {
        this.questionTab = questionTab
        checkIsShowRandomBtn()
    }

    override fun showWrongAd(ad: WrongBannerBean) {
        val iv = requireView().findViewById<ImageView>(R.id.iv_wrong_ad)
        iv.visible()
        iv.loadGifOrOtherNoAnimate(ad.img_url)
        iv.clickWithTrigger {
            ADJumpUtils.jumpActivityNew(ad.and_url ?: "", "1", mActivity)
        }
    }

    override fun showTodayWrongStatistics(bean: TodayWrongStatisticsBean) {
        requireView().findViewById<TextView>(R.id.tv_today_answer).text = "今日做题 ${bean.answerNum}"
        requireView().findViewById<TextView>(R.id.tv_today_wrong).text = "今日错题 ${bean.wrongNum}"
        requireView().findViewById<TextView>(R.id.tv_today_rate).text = "错误率 ${bean.percentage}%"
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        mAdapter?.setData(mFragmentList)
        val tabs = requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout)
        if (tabList.isEmpty()) {
            tabs.gone()
            return
        }
        tabs.setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), tabList.toTypedArray())
        if (tabList.size == 1) tabs.gone() else tabs.visible()
    }

    override fun changeRemoveWrongStateFail() {
        showRemoveCount()
    }

    /**
     * Called by the chapter lists while exporting; the wrong book shows no export counter.
     */
    fun changeExportNum(num: Int, allQuestionCount: Int) {
    }

    /**
     * Back leaves the edit mode of the lists first; returns true when the screen may close.
     */
    fun onBackPressed(): Boolean {
        if (viewModel.editChange.value == true) {
            viewModel.editChange.postValue(false)
            return false
        }
        return true
    }
}
