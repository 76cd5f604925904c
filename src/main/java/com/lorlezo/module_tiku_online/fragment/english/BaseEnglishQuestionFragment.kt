/*
 * Base class for one English question page. It inflates a subclass layout into a common frame and
 * reads its question from a view model scoped to the activity. It also relays that model's reveal,
 * font-size and night-mode changes to subclass hooks. Every page in the same activity gets the
 * same model, so these settings and the next-question signal are shared.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.TiKuEnQuestionViewModel
import kotlinx.android.synthetic.main.fragment_base_english_question.*

abstract class BaseEnglishQuestionFragment<M, V : IView, P : IPresenter<V>> : RealVisibleHintBaseFragment<M, V, P>() {


    // Stays null when the index falls outside the model list, and in that case no observers are
    // attached.
    var bean: EnQuestionBean? = null
    var viewModel: TiKuEnQuestionViewModel? = null
    private var isExam: Boolean = false
    private var isReview: Boolean = false
    private var lasty: Float = 0f
    var position: Int = 0
    var isClick: Boolean = false
    var startClickTime = 0L


    @LayoutRes
    abstract fun initQuestionLayoutId(): Int

    /**
     * 初始化当前是第几题
     */
    abstract fun getCurrentPosition(): Int


    override fun initLayoutId(): Int {
        return R.layout.fragment_base_english_question
    }

    override fun initView() {
        // Read first because the list lookup below depends on it.
        position = getCurrentPosition()

        val questionView = View.inflate(mActivity, initQuestionLayoutId(), null)
        this.ll_question_view_con.addView(questionView)

        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuEnQuestionViewModel::class.java)


        viewModel?.let {
            // Guards the index: with a list of 3, position 3 leaves bean, isExam and isReview at
            // their defaults.
            if (it.list.size > position) {
                bean = it.list[position]
                isExam = it.isExam
                isReview = it.isReview
            }
        }

        bean?.let {
            bindSelfData()
        }

    }


    /**
     * 绑定数据
     */
    private fun bindSelfData() {
        viewModel?.isSee?.observe(this, Observer {
            // The emitted value is ignored and read back through _getIsSee, which yields false if
            // the value is null.
            onIsSeeChanged(_getIsSee())
        })

        viewModel?.change?.observe(this, Observer {
            onFontSizeChanged(it)
        })

        viewModel?.night?.observe(this, Observer {
            onNightModeChanged(it)
        })

    }

    /**
     * 设置是否解析的回调
     */
    abstract fun onIsSeeChanged(isSee: Boolean)

    /**
     * 设置字体大小的回调
     */
    abstract fun onFontSizeChanged(change: Float)

    /**
     * 设置夜间模式的回调
     */
    open fun onNightModeChanged(isNight: Boolean) {

    }


    /********************************  公用属性的接口 */


    /**
     * 字体大小
     */
    fun _getChange(): Float {
        // Defaults to 1.0 when no size has been set, including before initView.
        return viewModel?.change?.value ?: 1.0f
    }

    /**
     * 是否可以显示解析
     */
    fun _getIsSee(): Boolean {
        return viewModel?.isSee?.value ?: false
    }

    /**
     * 通知进入下一题
     */
    fun _onNext() {
        // postValue allows a call from off the main thread, and observers receive the value on a
        // later main-thread pass.
        viewModel?.next?.postValue(true)
    }

    /**
     * 获取当前页面的高度
     */

    fun getScrollHeight():Int{
        // Zero until the layout has been measured.
        return  item_layout.measuredHeight
    }


}
