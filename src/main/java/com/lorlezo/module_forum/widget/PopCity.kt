/*
 * Shows a two-column province and city picker as a popup that slides in from the top and is as
 * wide as the screen. showPop stores the province list and the preselected City, and derives the
 * highlighted province id and city code from that city; resize then binds both lists before the
 * popup is shown. Tapping a province highlights it and swaps the city column to that province's
 * children. Tapping a city records it as selectCity and highlights it by citycode. The confirm
 * view hands selectCity to callback, and the other view only dismisses.
 */
package com.lorlezo.module_forum.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PopCity(context: Context?) : BasePopupWindow(context) {

    private var mContext: Context? = context
    private var listCity: MutableList<Province> = mutableListOf()
    private var selectCityParentId = "" //默认选中的省
    private var selectCityCode = ""   //默认选中的市
    /**
     * Receives the chosen City when confirm is tapped. It is never called if no city was
     * preselected or tapped.
     */
    var callback: ((City) -> Unit)? = null
    private lateinit var provinceAdapter: BaseQuickAdapter<Province, BaseViewHolder>
    private lateinit var cityAdapter: BaseQuickAdapter<City, BaseViewHolder>
    /**
     * This is the city that confirm passes on. It is set by showPop and by each city tap, but a
     * province tap leaves it unchanged, so confirm can return a city from a province that is no
     * longer highlighted.
     */
    private var selectCity: City? = null

    init {
        provinceAdapter =
            object :
                BaseQuickAdapter<Province, BaseViewHolder>(
                    R.layout.item_pop_recruit_province
                ) {
                override fun convert(holder: BaseViewHolder, item: Province?) {
                    // A province row gets a white background and blue text only when its id equals
                    // selectCityParentId. Rows are redrawn through notifyDataSetChanged after a
                    // province tap.
                    if (item?.id == selectCityParentId) {
                        holder.itemView.setBackgroundColor(
                            SkinManager.get().getColor(R.color.white_ffffff)
                        )
                        holder.setTextColor(
                            R.id.tv_province,
                            SkinManager.get().getColor(R.color.blue_3982f7)
                        )
                    } else {
                        holder.itemView.setBackgroundColor(
                            SkinManager.get().getColor(R.color.transparent)
                        )
                        holder.setTextColor(
                            R.id.tv_province,
                            SkinManager.get().getColor(R.color.black_000000)
                        )
                    }
                    holder.setText(R.id.tv_province, item?.title)
                }
            }
        cityAdapter =
            object :
                BaseQuickAdapter<City, BaseViewHolder>(
                    R.layout.item_pop_recruit_city
                ) {
                override fun convert(holder: BaseViewHolder, item: City?) {
                    // City rows only change text colour, and a row matches when its citycode
                    // equals selectCityCode.
                    if (item?.citycode == selectCityCode) {
                        holder.setTextColor(
                            R.id.tv_city,
                            SkinManager.get().getColor(R.color.blue_3982f7)
                        )
                    } else {
                        holder.setTextColor(
                            R.id.tv_city,
                            SkinManager.get().getColor(R.color.black_000000)
                        )
                    }
                    holder.setText(R.id.tv_city, item?.title)
                }
            }
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_recruit_city)
        // Forwards selectCity only when it is non-null, then dismisses in every case, even if
        // nothing was chosen.
        view.findViewById<View>(R.id.rb_sure).clickWithTrigger {
            selectCity?.let {
                callback?.invoke(it)
            }
            dismiss()
        }
        view.findViewById<View>(R.id.tv_temp).clickWithTrigger {
            dismiss()
        }
        return view
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }

    fun showPop(anchorView: View?, listCity: MutableList<Province>, selectCity: City?) {
        this.listCity = listCity
        this.selectCity = selectCity
        // Both highlight keys come from the preselected city: its parentid picks the province row
        // and its citycode picks the city row.
        selectCityParentId = selectCity?.parentid.emptyWithDefault("")
        selectCityCode = selectCity?.citycode.emptyWithDefault("")
        // resize must run before the popup is shown so that the lists, listeners and width are in
        // place when it appears.
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize() {
        // Adapters are attached again on every call, and this step is skipped while contentView is
        // null.
        contentView?.let { view ->
            view.findViewById<RecyclerView>(R.id.rv_province).linear().adapter(provinceAdapter)
            view.findViewById<RecyclerView>(R.id.rv_city).linear().adapter(cityAdapter)
        }
        provinceAdapter.setNewData(listCity)
        // With a preselected province, its children fill the city column; if no province id
        // matches, setNewData is not called and the city column keeps its earlier contents.
        // Without one, the first province's cities are shown, or null when the list is empty.
        if (selectCityParentId.isNotEmpty()) {
            listCity.find { it.id == selectCityParentId }?.let {
                cityAdapter.setNewData(it.child)
            }
        } else {
            cityAdapter.setNewData(listCity.getOrNull(0)?.child)
        }
        // Listeners are reassigned on each resize, replacing the previous ones.
        provinceAdapter.setOnItemClickListener { _, _, position ->
            val province = provinceAdapter.data.getOrNull(position)
            // Changing province only moves the highlight and reloads the city column.
            // selectCityCode keeps its old value, so no city in the new province is highlighted
            // unless a code happens to match.
            selectCityParentId = province?.id.emptyWithDefault("")
            provinceAdapter.notifyDataSetChanged()
            cityAdapter.setNewData(province?.child)
        }
        cityAdapter.setOnItemClickListener { _, _, position ->
            val city = cityAdapter.data.getOrNull(position)
            selectCity = city
            selectCityCode = city?.citycode.emptyWithDefault("")
            cityAdapter.notifyDataSetChanged()
        }
        // Converting screenWidthDp back to pixels makes the popup span the full screen width.
        mContext?.let {
            width = it.resources.configuration.screenWidthDp.dp2px()
        }
    }

}
