/*
 * Shows a hospital-exam answer card: a grid of question items grouped under root nodes, a category
 * selector above it and a statistics line below it. initView builds the selector and the adapter.
 * On first visibility the presenter loads the list for the current selector title and delivers it
 * through showData, which fills the adapter and recounts the statistics. Picking another selector
 * entry stores its title in wrongText and reloads. Tapping an item node asks the presenter to open
 * that question.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.hospital_exam.HospitalExamCardAdapter
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamCardContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HospitalExamCardPresenter
import com.wind.me.xskinloader.SkinManager

class HospitalExamCardFragment : RealVisibleHintBaseFragment<String, HospitalExamCardContract.View, HospitalExamCardContract.Presenter>(),
                                  HospitalExamCardContract.View {
  
    var mAdapter: HospitalExamCardAdapter? = null
    var mPresenter: HospitalExamCardPresenter = HospitalExamCardPresenter()
    /**
     * Current selector title, sent to the presenter on every load; its starting value matches the
     * first selector entry, so the first load uses that category.
     */
    private var wrongText = "全部"
  
    override fun getPresenter(): IPresenter<HospitalExamCardContract.View> {
        return mPresenter
    }
  
    override fun initLayoutId(): Int {
        return R.layout.fragment_hospital_exan_card
    }
  
    override fun initView() {
       
        initSelect()
        var mRvAnswerCard = requireView().findViewById<RecyclerView>(R.id.rv_answer_card).gridAutoFit80()
        mAdapter = HospitalExamCardAdapter()
        val view = View.inflate(mActivity, R.layout.line_layout_5, null)
        // The header is inflated with no parent, so it takes the adapter's default layout params.
        mAdapter!!.setHeaderView(view)
        // The empty view appears whenever showData passes an empty list.
        mAdapter!!.setEmptyView(showNullDataView())
        mRvAnswerCard.adapter(mAdapter!!)
        addListener()
    }
  
    private fun addListener() {
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.data.getOrNull(position) as? HECardItemNode)?.let {
                mPresenter.toQuestion(it.question?.question_id?:"")
            }
        }
    }
  
    private fun initSelect() {
        // The selector is cleared first so that calling initSelect again does not stack a second
        // row of entries.
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).clear()
        wrongText = "全部"
        val list: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList()
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector("分类：", list) { _, title ->
            wrongText = title
            // The reload passes true, while the first-visible load passes false.
            mPresenter.getQuestionListLocal(wrongText, true)
        }
    }
  
    override fun onFragmentFirstVisible() {
        mPresenter.getQuestionListLocal(wrongText, false)
    }
  
    override fun showData(data: MutableList<HECardRootNode>, material: MutableList<MaterialsBean>?) {
        mAdapter?.setList(data)
        changeBottomStatus(data)
    }
  
  
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.nightModelChange()
        }
    }
  
  
    /**
     * 改变底部状态栏
     */
    private fun changeBottomStatus(data: MutableList<HECardRootNode>) {
        var undone = 0
        var done = 0
        var error = 0
        // Only item nodes are counted. An item with a non-empty user answer equal to the stored
        // answer counts as done, a non-empty but different answer counts as error, and an empty
        // answer counts as undone.
        data.forEach { root ->
            root.childList.forEach { item ->
                if (item is HECardItemNode) {
                    if (item.question?.user_answer.checkNotEmpty()) {
                        if (item.question?.answer == item.question?.user_answer) {
                            done++
                        } else {
                            error++
                        }
                    } else {
                        undone++
                    }
                }
            }
        }
        val num = done + error
        // Worked example: done 3 and error 1 give 3/4 × 100, formatted as 75.0. With nothing
        // answered, the fixed "0.0" is used instead of dividing by zero.
        val percentage = if (num > 0) {
            String.format("%.1f", done / num.toFloat() * 100)
        } else {
            "0.0"
        }
        // The question total is undone + done + error, and the answered count is done + error.
        // Only the percentage is coloured.
        requireView().findViewById<TextView>(R.id.tv_statistics).text = SpanUtils()
            .append("已做题正确率")
            .append(percentage)
            .setForegroundColor(SkinManager.get().getColor(R.color.green_62c598))
            .append("%，题量").append((undone + done + error).toString())
            .append("题，答").append((done + error).toString())
            .append("道，对").append(done.toString())
            .append("题，错").append(error.toString())
            .append("题")
            .create()
    }
  
    /**
     * 横竖屏切换刷新
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The grid span count is recomputed for the new screen width, then the adapter is set
        // again so the list is laid out with the new grid.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.apply { gridAutoFit80() }
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.apply { adapter = mAdapter }
        super.onConfigurationChanged(newConfig)
    }
}
