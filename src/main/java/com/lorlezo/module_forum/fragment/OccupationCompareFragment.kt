/*
 * Shows an occupation comparison as a table in st_compare, with a back button that closes the host
 * activity. initData loads nothing itself, so the table appears only when showTab is called with
 * the data. Each call reapplies the table style before handing over the data.
 */
package com.lorlezo.module_forum.fragment

import android.graphics.Paint

import com.bin.david.form.data.format.bg.IBackgroundFormat
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.TableData
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.OccupationCompareBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.OccupationCompareContract
import com.lorlezo.module_forum.presenter.OccupationComparePresenter
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_occupation_compare.*

/**
 * Description : 职业比较
 */
class OccupationCompareFragment : BasePresenterFragment<String, OccupationCompareContract.View, OccupationCompareContract.Presenter>(), OccupationCompareContract.View {

    val mPresenter = OccupationComparePresenter()

    override fun getPresenter(): IPresenter<OccupationCompareContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_occupation_compare
    }

    override fun initView() {
        rl_back.topNewMarginStatusBarHeight()
        iv_back.clickWithTrigger {
            finishActivity()
        }
    }

    override fun initData() {

    }

    // Hides the table title and both sequence headers, so only column titles and cells show. Title
    // colors are read from SkinManager on every call, so they follow the skin active at that
    // moment, and the font size of 20 is converted from dp to pixels.
    override fun showTab(tab: TableData<OccupationCompareBean>) {
        val config = st_compare.getConfig()
        config.isShowTableTitle = false //隐藏表格标题
        config.isShowXSequence = false //隐藏“列序号”列
        config.isShowYSequence = false //隐藏“行序号”行
        config.columnTitleStyle = FontStyle(SizeUtils.dp2px(20f), SkinManager.get().getColor(R.color.blue_3982f7))
        // Paints each column title cell as a filled rectangle in the skin's light blue, behind the
        // blue title text.
        config.columnTitleBackground = IBackgroundFormat { canvas, rect, paint ->
            paint.color = SkinManager.get().getColor(R.color.blue_a3cefe)
            paint?.style = Paint.Style.FILL
            canvas?.drawRect(rect, paint)
        }
        st_compare.setTableData(tab)
    }


}
