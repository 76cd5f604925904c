/*
 * Shows an error-report form made of a row of category tags chosen by the sheet_type argument, a
 * description field and a submit button that passes the trimmed text to the presenter. initView
 * builds the tag adapter and wires selection so the presenter's selectPosition follows the tapped
 * tag. It then preselects a tag based on the presenter's isAnalysis flag and sends each submission
 * to one of three presenter methods according to sheet_type. The presenter is created along with
 * the fragment and returned from getPresenter, so every step works on one shared state object.
 */
package com.lorlezo.module_tiku.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract
import com.lorlezo.module_tiku.presenter.TiKuErrorCorrectionPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ErrorCorrectionFragment : BasePresenterFragment<String, TiKuErrorCorrectionContract.View, TiKuErrorCorrectionContract.Presenter>(), TiKuErrorCorrectionContract.View {
    /**
     * The fragment keeps one presenter for its whole lifetime, so the selectPosition written by
     * the tag listeners below lives on the same object that receives the submission calls.
     */
    private val mPresenter = TiKuErrorCorrectionPresenter()
    override fun initLayoutId(): Int {
        return R.layout.activity_error_correction
    }

    override fun getPresenter(): TiKuErrorCorrectionPresenter {
        return mPresenter
    }

    override fun initView() {
        super.initView()
        // For sheet types "80" and "70" the category tags are hidden, but the adapter and the
        // preselection below still run on the hidden layout.
        if (("80" == arguments?.getString("sheet_type"))) {
            requireView().findViewById<TagFlowLayout>(R.id.tfl_type).gone()
        } else if (("70" == arguments?.getString("sheet_type"))) {
            requireView().findViewById<TagFlowLayout>(R.id.tfl_type).gone()
        }
        // Type "100" gets five category labels; any other value, including a missing argument
        // (null), gets the three-label list.
        val list: ArrayList<String> = if (("100" == arguments?.getString("sheet_type"))) {
            arrayListOf("词汇有误", "发音有误", "拆分有误", "例句有误", "考点还原有误")
        } else {
            arrayListOf("题目有误", "考点还原有误", "解析有误")
        }
        requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter = object : TagAdapter<String>(list) {

            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                // The flow layout is passed as parent only to supply layout params (attachToRoot
                // is false), and each tag starts with the unselected background color.
                val inflate = layoutInflater.inflate(R.layout.item_error_correction, requireView().findViewById(R.id.tfl_type),
                        false)
                val btn = inflate.findViewById<RoundButton>(R.id.rb_item_check)
                btn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                btn.text = t
                return inflate
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter?.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            // Stores the tapped index on the presenter and switches the tag to the highlighted
            // background and text colors.
            override fun onSelected(position: Int, view: View?) {
                mPresenter.selectPosition = position
                if (view != null) {
                    val btn = view.findViewById<RoundButton>(R.id.rb_item_check)
                    if (btn != null) {
                        btn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
                        btn.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    }
                }
            }

            // Restores the default colors and leaves selectPosition at its last value.
            override fun unSelected(position: Int, view: View?) {
                if (view != null) {
                    val btn = view.findViewById<RoundButton>(R.id.rb_item_check)
                    if (btn != null) {
                        btn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                        btn.setTextColor(SkinManager.get().getColor(R.color.black_666666))
                    }
                }
            }
        })
        // In analysis mode, types other than "80" start on index 2, the third label, and
        // selectPosition is set directly to match; the other cases preselect index 0 without
        // writing selectPosition here.
        if (mPresenter.isAnalysis) {
            if (("80" == arguments?.getString("sheet_type"))) {
                requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(0)
            } else {
                requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(2)
                mPresenter.selectPosition = 2
            }
        } else {
            requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(0)
        }
        requireView().findViewById<TextView>(R.id.tv_submit).applyNightMode()
        requireView().findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            // The network is checked first, so while offline neither the empty-text toast nor any
            // presenter call happens.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return@clickWithTrigger
            }
            // The text is trimmed, so whitespace-only input counts as empty and is rejected with a
            // toast.
            val title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim()
            if (title.isNotEmpty()) {
                // The routing matches the label lists: "100" and "70" have their own presenter
                // calls, and any other type uses the general one.
                if (("100" == arguments?.getString("sheet_type"))) {
                    mPresenter.addEnErrorCorrection(title)
                } else if (("70" == arguments?.getString("sheet_type"))) {
                    mPresenter.addJCErrorCorrection(title)
                } else {
                    mPresenter.addErrorCorrection(title)
                }
            } else {
                ToastUtils.showShort("请输入描述内容后再提交")
            }
        }
    }

}
