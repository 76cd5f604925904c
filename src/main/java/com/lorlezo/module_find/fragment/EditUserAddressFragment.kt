/*
 * Screen for adding or editing a delivery address. initView reads the arguments to choose the
 * mode, and in edit mode it fills the fields and the region ids from a serialized AddressData.
 * initData asks the presenter for the region tree. The tree comes back through setCitiesData,
 * which turns it into province_list, city_map and country_map, and those three feed
 * SelectProvinceCCPopupWindow. The popup returns its choice through addressInfo. Save runs
 * checkInput, which sends the fields, the stored ids and add_id to the presenter, and
 * addAddressSuccess passes the saved address to the host AddressManagerActivity.
 */
package com.lorlezo.module_find.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.find.ProvinceInfo
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.dialog.SelectProvinceCCPopupWindow
import com.lorlezo.module_find.presenter.AddressManagerPresenter

/**
 * The fragment is its own contract view, click listener and popup listener, so the presenter and
 * the popup call straight back into this instance.
 */
class EditUserAddressFragment : BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>(),
        AddressManagerContract.View, View.OnClickListener, SelectProvinceCCPopupWindow.okChangeListener {
    /**
     * The same presenter instance is returned by getPresenter and called directly by initData and
     * checkInput, so all of them share one object.
     */
    var mPressenter: AddressManagerPresenter = AddressManagerPresenter()

    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPressenter
    }
    /**
     * This flag is set only from the "is_edit_address" argument, so the screen stays in add mode
     * when no arguments are given.
     */
    var is_edit_address = false
    var addressData: AddressData? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_user_address
    }

    override fun initView() {
        val title = requireView().findViewById<RelativeLayout>(R.id.rl_title_bar)
        // The cast needs the title bar's parent to be a LinearLayout, and the top margin moves the
        // bar below the status bar.
        val params = title.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        arguments?.let {
            is_edit_address = it.getBoolean("is_edit_address")
            if (is_edit_address) {
                // In edit mode the "address_info" argument must hold an AddressData, or the cast
                // throws.
                addressData = it.getSerializable("address_info") as AddressData
            }
        }
        if (is_edit_address) {
            requireView().findViewById<TextView>(R.id.edit_user_address_title).text = "编辑地址"
            requireView().findViewById<TextView>(R.id.edit_user_address_save).text = getString(R.string.save)
            requireView().findViewById<EditText>(R.id.edit_user_address_receiver).setText(addressData?.addr_name)
            requireView().findViewById<EditText>(R.id.edit_user_address_phone).setText(addressData?.addr_mobile)
            requireView().findViewById<EditText>(R.id.edit_user_address_address).setText(addressData?.addr_province + addressData?.addr_city +
                    addressData?.addr_region)
            requireView().findViewById<EditText>(R.id.edit_user_address_detail_address).setText(addressData?.addr_detail)
            requireView().findViewById<EditText>(R.id.edit_user_address_post_code).setText(addressData?.addr_code)
            // These copies let a save without reopening the picker send the existing region ids
            // and names; toString on a null value gives the text "null".
            provinceId = addressData?.province_id.toString()
            provinceName = addressData?.addr_province.toString()
            cityId = addressData?.city_id.toString()
            cityName = addressData?.addr_city.toString()
            countryId = addressData?.region_id.toString()
            countryName = addressData?.addr_region.toString()
            // add_id stays "" in add mode, so the presenter gets an empty id for a new address.
            add_id = addressData?.addr_id.toString()
        } else {
            requireView().findViewById<TextView>(R.id.edit_user_address_title).text = "添加地址"
        }
        requireView().findViewById<EditText>(R.id.edit_user_address_address).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.edit_user_address_save).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.edit_user_address_back_img).setOnClickListener(this)

    }

    override fun initData() {
        // The result arrives later through setCitiesData, and the region picker stays closed until
        // then.
        mPressenter.getCityData()
    }

    /**
     * setCitiesData fills these: city_map maps each province id to its cities, and country_map
     * maps each city id to its counties.
     */
    var province_list: ArrayList<ProvinceInfo> = ArrayList()
    var city_map: HashMap<String, ArrayList<ProvinceInfo>> = HashMap()
    var country_map: HashMap<String, ArrayList<ProvinceInfo>> = HashMap()

    var mPopWindow: SelectProvinceCCPopupWindow? = null

    // Flattens the province tree into a province list plus city and county lists keyed by parent id
    override fun setCitiesData(cityList: ArrayList<Province>) {
        LogUtils.d("获取的城市信息--->" + cityList.size)
        // Example: a province P with cities C1 and C2, each with three counties, adds one item to
        // province_list, two items under city_map[P], and three items each under country_map[C1]
        // and country_map[C2].
        for (j in 0 until cityList.size) {
            var cityInfo: ArrayList<ProvinceInfo> = arrayListOf()
            for (s in 0 until cityList[j].child.size) {
                var countryInfo: ArrayList<ProvinceInfo> = arrayListOf()
                for (x in 0 until cityList[j].child[s].county.size) {
                    countryInfo.add(ProvinceInfo(
                            cityList[j].child[s].county[x].id,
                            cityList[j].child[s].county[x].name,
                            cityList[j].child[s].county[x].parentid,
                            cityList[j].child[s].county[x].type
                    ))
                }
                // The county list is stored even when it is empty, so a city with no counties
                // still gets a key.
                country_map[cityList[j].child[s].id] = countryInfo
                cityInfo.add(ProvinceInfo(
                        cityList[j].child[s].id,
                        cityList[j].child[s].name,
                        cityList[j].child[s].parentid,
                        cityList[j].child[s].type
                ))
            }
            city_map[cityList[j].id] = cityInfo
            province_list.add(ProvinceInfo(
                    cityList[j].id,
                    cityList[j].name,
                    cityList[j].parentid,
                    cityList[j].type
            ))
        }
    }


    /**
     * The host activity is told to hide its default layout on every resume, and the cast needs the
     * host to be an AddressManagerActivity.
     */
    override fun onResume() {
        super.onResume()
        (mActivity as AddressManagerActivity).setHideDefaultayout()
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            R.id.edit_user_address_address -> {
                KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.edit_user_address_address))
                // The picker opens only once all three region collections hold data; before that,
                // a tap only hides the keyboard.
                if (province_list.isNotEmpty() && city_map.isNotEmpty() && country_map.isNotEmpty()) {
                    mPopWindow = mActivity?.let {
                        SelectProvinceCCPopupWindow(it, this, province_list, city_map,
                                country_map)
                    }
                    // The popup's y is the layout's top on screen minus the popup height, so it
                    // ends right above the layout. For example, a top of 600 and a height of 400
                    // give y = 200, and a null popup height counts as 0.
                    val location = IntArray(2)
                    requireView().findViewById<LinearLayout>(R.id.edit_user_address_layout).getLocationOnScreen(location)
                    mPopWindow?.showAtLocation(requireView().findViewById<LinearLayout>(R.id.edit_user_address_layout), Gravity.NO_GRAVITY, 0,
                            location[1] - (mPopWindow?.height ?: 0))
                }
            }
            R.id.edit_user_address_save -> {
                checkInput()
            }
            R.id.edit_user_address_back_img -> {
                mActivity?.onBackPressed()
            }
        }
    }

    private var provinceId: String = ""
    private var provinceName: String = ""
    private var cityId = ""
    private var cityName = ""
    private var countryId = ""
    private var countryName = ""
    private var add_id = ""
    /**
     * The popup calls this back with its choice. The field shows the three names joined with "、",
     * and the ids stored here are the ones checkInput sends.
     */
    override fun addressInfo(provinceId: String, provinceName: String, cityId: String, cityName: String, countryId: String, countryName: String) {
        this.provinceId = provinceId
        this.provinceName = provinceName
        this.cityId = cityId
        this.cityName = cityName
        this.countryId = countryId
        this.countryName = countryName
        requireView().findViewById<EditText>(R.id.edit_user_address_address).setText(provinceName + "、" + cityName + "、" + countryName)
    }

    /**
     * The checks run in order and stop at the first failure with a toast: receiver, phone not
     * empty, region, detail address, then the phone pattern through RegexUtils.isMobileSimple. The
     * post code is optional and is sent even when empty.
     */
    private fun checkInput() {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_user_address_receiver).text.trim().toString())) {
            ToastUtils.showShort("请输入收货人姓名")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_user_address_phone).text.trim().toString())) {
            ToastUtils.showShort("手机号格式错误")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_user_address_address).text.trim().toString())) {
            ToastUtils.showShort("请选择所在地区")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_user_address_detail_address).text.trim().toString())) {
            ToastUtils.showShort("请输入详细地址")
            return
        }
        if (!RegexUtils.isMobileSimple(requireView().findViewById<EditText>(R.id.edit_user_address_phone).text.trim().toString())) {
            ToastUtils.showShort("手机号格式错误")
            return
        }
        // Every field value is trimmed before it is sent. The region names and ids come from the
        // stored fields, not from the text of the region field.
        mPressenter.addOrEditUserAddress(requireView().findViewById<EditText>(R.id.edit_user_address_receiver).text.trim().toString(), requireView().findViewById<EditText>(R.id.edit_user_address_phone).text.trim().toString(), provinceName, provinceId, cityName, cityId, countryName, countryId,
                requireView().findViewById<EditText>(R.id.edit_user_address_detail_address).text.trim().toString(), requireView().findViewById<EditText>(R.id.edit_user_address_post_code).text.trim().toString(), "0", add_id)
    }

    /**
     * This method is left empty, so address lists are ignored on this screen.
     */
    override fun setAddressList(list: List<AddressData>, useAddressList: List<String>) {

    }

    /**
     * The saved address goes to the host's onItemSelect, and the cast needs the host to be an
     * AddressManagerActivity.
     */
    override fun addAddressSuccess(adr: AddressData) {
        (mActivity as AddressManagerActivity).onItemSelect(adr)
    }

    /**
     * This method is left empty, so results from setting a default address are ignored here.
     */
    override fun setDefaultSuccess(addressInfo: AddressData) {

    }
}
