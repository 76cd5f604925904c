/*
 * Shows a searchable list of OnLineCityHospitalData entries that the presenter supplies through
 * showData, and routes the user onward in one of two ways. Pressing the keyboard search action
 * with non-blank text opens SelectWorkPlaceFragment with the trimmed keyword. Tapping a row opens
 * SelectWorkPlaceCityFragment for that entry. Both routes go through skipToFragment on the host,
 * so the host must be SelectWorkPlaceProvinceActivity. A text watcher shows or hides the clear
 * icon; it is attached in initView and detached in onDestroyView.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract
import com.lorlezo.module_my.presenter.SelectWorkPlaceProvincePresenter
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference

class SelectWorkPlaceProvinceFragment : BasePresenterFragment<String, SelectWorkPlaceProvinceContract.View, SelectWorkPlaceProvinceContract.Presenter>(), SelectWorkPlaceProvinceContract.View {

    /**
     * Hands the base class the presenter held in mPresenter, which is created when the fragment is
     * constructed.
     */
    override fun getPresenter(): IPresenter<SelectWorkPlaceProvinceContract.View> = mPresenter

    private var mPresenter: SelectWorkPlaceProvincePresenter = SelectWorkPlaceProvincePresenter()

    /**
     * One adapter per fragment; showData swaps its list rather than creating a new adapter.
     */
    private var mAdapter: MyAdapter = MyAdapter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // The shared layout is switched to search mode by showing the search bar and hiding the
        // title.
        requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title_name).visibility = View.GONE
        // 设置输入框背景
        SkinManager.get().setViewBackground(requireView().findViewById<RelativeLayout>(R.id.edit_layout), R.drawable.questions_search_bg)
        // The empty view is attached to the adapter, so it appears whenever the current list has
        // no items.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(mAdapter.apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
        })
        // In night mode the search field is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<EditText>(R.id.search_edit_text).alpha = 0.5F
        }
        // The watcher is kept in a field so that onDestroyView can remove this same instance.
        textChangeLis = SearchTextChangeLis(this)
        requireView().findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(textChangeLis)
        // Only the IME search action is consumed by returning true; other actions return false and
        // get default handling.
        requireView().findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.search_edit_text))
//                搜索
                if (requireView().findViewById<EditText>(R.id.search_edit_text).text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    toWorkDepartmentFragment(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString().trim())
                }
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // Setting empty text fires onTextChanged with an empty value, which also hides this icon.
        requireView().findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            requireView().findViewById<EditText>(R.id.search_edit_text)?.setText("")
        }
    }

    private lateinit var textChangeLis: SearchTextChangeLis

    /**
     * Only onTextChanged is forwarded to the fragment; the other two callbacks do nothing. The
     * fragment is read from the weak reference once, in init, and stored in
     * mSelectWorkPlaceProvinceFragment.
     */
    private class SearchTextChangeLis constructor(fragment: SelectWorkPlaceProvinceFragment) : TextWatcher {

        var mSelectWorkPlaceProvinceFragment: SelectWorkPlaceProvinceFragment? = null

        init {
            val mActivityRef: WeakReference<SelectWorkPlaceProvinceFragment?> = WeakReference(fragment)
            //取出弱引用持有的 fragment
            mSelectWorkPlaceProvinceFragment = mActivityRef.get()

        }

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSelectWorkPlaceProvinceFragment?.onTextChanged(s, start, before, count)
        }

    }

    /**
     * The clear icon is visible only while there is at least one character; null or empty text
     * hides it.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the whole adapter list with the presenter's result; an empty list brings up the
     * empty view.
     */
    override fun showData(mList: List<OnLineCityHospitalData>) {
        mAdapter.setNewInstance(mList)
    }

    /**
     * Passes "from" = 1 together with the keyword under "key_word". The cast of mActivity throws
     * if the host is a different activity.
     */
    private fun toWorkDepartmentFragment(keyWords: String) {
        val mFragment = SelectWorkPlaceFragment()
        val bundle = Bundle().apply {
            this.putInt("from", 1)
            this.putString("key_word", keyWords)
        }
        mFragment.arguments = bundle
        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this@SelectWorkPlaceProvinceFragment, mFragment)
    }

    /**
     * Detaches the watcher that initView registered on the search field.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.search_edit_text)?.removeTextChangedListener(textChangeLis)
    }

    /**
     * Each row shows the item's title. Tapping a row passes the item's city_id as "province_id"
     * and its title as "province_name" to the city fragment.
     */
    inner class MyAdapter : BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout) {
        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder
                    .setText(R.id.item_name, item.title)
                    .getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
                        val mFragment = SelectWorkPlaceCityFragment()
                        val bundle = Bundle().apply {
                            this.putString("province_id", item.city_id)
                            this.putString("province_name", item.title)
                        }
                        mFragment.arguments = bundle
                        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this@SelectWorkPlaceProvinceFragment, mFragment)
                    }
        }
    }
}
