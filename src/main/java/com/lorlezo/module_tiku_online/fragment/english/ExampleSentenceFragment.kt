/*
 * Shows the user's example sentences in a vertical list and routes item taps to the presenter.
 * Tapping a row's collect icon sends that row and its position to changeItemColl, and a plain row
 * tap sends the row to getQuestionById. The presenter pushes results back through showCollList,
 * which replaces the whole list, and changeItemCollSuccess, which redraws one row. Both callbacks
 * fetch the adapter back from the RecyclerView, so they depend on initView having installed it
 * first.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.ExampleSentenceAdapter
import com.lorlezo.module_tiku_online.contract.english.ExampleSentenceContract
import com.lorlezo.module_tiku_online.presenter.english.ExampleSentencePresenter
import com.wind.me.xskinloader.SkinManager

class ExampleSentenceFragment : BasePresenterFragment<String, ExampleSentenceContract.View, ExampleSentenceContract.Presenter>(), ExampleSentenceContract.View {

    /**
     * The base class receives this presenter through getPresenter, and the click handlers below
     * call it directly.
     */
    val mPresenter = ExampleSentencePresenter()

    override fun getPresenter(): IPresenter<ExampleSentenceContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_example_sentence
    }

    override fun initView() {
        // Pushes the title bar below the status bar; onConfigurationChanged repeats this because
        // the inset can change.
        requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_e_s_back).clickWithTrigger {
            finishActivity()
        }
        val recycleExampleSentence = requireView().findViewById<RecyclerView>(R.id.rv_e_sentence)
        recycleExampleSentence.linear().adapter(ExampleSentenceAdapter().apply {
            // Only taps on the collect icon pass the item on, and the position goes with it so
            // changeItemCollSuccess can later refresh that exact row.
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.iv_i_e_e_coll) {
                    mPresenter.changeItemColl(data[position], position)
                }
            }
            setOnItemClickListener { _, _, position ->
                mPresenter.getQuestionById(data[position])
            }
            // The adapter shows this view while it holds no rows, for example before showCollList
            // runs or when it receives an empty list.
            setEmptyView(showNoDataView())
        }).addItemDecoration(RecyclerDecorationHelper(recycleExampleSentence.resources.getDimensionPixelSize(R.dimen.dp_1),
            SkinManager.get().getColor(R.color.color_f8f8f8)))
    }

    override fun showCollList(list: MutableList<EnExampleBean>) {
        // The cast assumes initView already set an ExampleSentenceAdapter; before that the adapter
        // is null and the cast throws.
        val adapter = requireView().findViewById<RecyclerView>(R.id.rv_e_sentence).adapter as ExampleSentenceAdapter
        adapter.setNewInstance(list)
    }

    override fun changeItemCollSuccess(position: Int) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.rv_e_sentence).adapter as ExampleSentenceAdapter
        // Redraws just the toggled row in place, without reloading the list.
        adapter.notifyItemChanged(position)
    }

    private fun showNoDataView(): View {
        // With a null root, any layout params declared on the empty layout's root are not applied.
        return LayoutInflater.from(mActivity).inflate(R.layout.null_sentence, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar).topNewMarginStatusBarHeight()
    }
}
