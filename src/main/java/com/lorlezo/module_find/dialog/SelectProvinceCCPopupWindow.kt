package com.lorlezo.module_find.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_model.bean.find.ProvinceInfo
import com.lorlezo.lib_model.widget.WheelView
import com.lorlezo.module_find.R

/**
 * Province / city / county picker of the address form: three wheels, each list keyed by the id of
 * the item picked on the wheel to its left. OK hands the three picks to the listener.
 */
class SelectProvinceCCPopupWindow(
    context: Context,
    private val listener: okChangeListener,
    private val provinceList: ArrayList<ProvinceInfo>,
    private val cityMap: HashMap<String, ArrayList<ProvinceInfo>>,
    private val countryMap: HashMap<String, ArrayList<ProvinceInfo>>
) : PopupWindow(context) {

    interface okChangeListener {
        fun addressInfo(provinceId: String, provinceName: String, cityId: String, cityName: String, countryId: String, countryName: String)
    }

    private class ListAdapter(context: Context, var list: List<ProvinceInfo>) : AbstractWheelTextAdapter(context) {
        override fun getItemsCount(): Int = list.size
        override fun getItemText(index: Int): CharSequence = list[index].name
    }

    private val view = LayoutInflater.from(context).inflate(R.layout.pop_select_province_cc, null)
    private val wvProvince = view.findViewById<WheelView>(R.id.wv_province)
    private val wvCity = view.findViewById<WheelView>(R.id.wv_city)
    private val wvCountry = view.findViewById<WheelView>(R.id.wv_country)
    private val cityAdapter = ListAdapter(context, listOf())
    private val countryAdapter = ListAdapter(context, listOf())

    init {
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        view.measure(0, 0)
        height = view.measuredHeight
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        wvProvince.setViewAdapter(ListAdapter(context, provinceList))
        wvProvince.addChangingListener { _, _, _ -> showCities() }
        wvCity.addChangingListener { _, _, _ -> showCountries() }
        showCities()
        view.findViewById<TextView>(R.id.tv_pop_province_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_pop_province_ok).setOnClickListener {
            val province = provinceList.getOrNull(wvProvince.currentItem)
            val city = cityAdapter.list.getOrNull(wvCity.currentItem)
            val country = countryAdapter.list.getOrNull(wvCountry.currentItem)
            if (province != null && city != null) {
                listener.addressInfo(province.id, province.name, city.id, city.name, country?.id ?: "", country?.name ?: "")
            }
            dismiss()
        }
    }

    private fun showCities() {
        cityAdapter.list = cityMap[provinceList.getOrNull(wvProvince.currentItem)?.id] ?: listOf()
        wvCity.setViewAdapter(cityAdapter)
        wvCity.currentItem = 0
        showCountries()
    }

    private fun showCountries() {
        countryAdapter.list = countryMap[cityAdapter.list.getOrNull(wvCity.currentItem)?.id] ?: listOf()
        wvCountry.setViewAdapter(countryAdapter)
        wvCountry.currentItem = 0
    }
}
