/*
 * Lists top-level departments with a search box, so the user can either open a department's
 * children or pick a search match and return it to the calling activity. During initView the
 * presenter is asked for departments with argument 0. It answers through showParentDepartment and
 * showChildDepartment, which fill parentList and childList. Typing in the search field goes
 * through a TextWatcher to onTextChanged, which either restores parentList or filters childList
 * into searchList. Whether searchList holds anything decides what an item click does, so the
 * filter and the click handler depend on the same list.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.UserDepartmentVo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.IdentityChooseDepartmentActivity
import com.lorlezo.module_my.adapter.ChooseDepartmentAdapter
import com.lorlezo.module_my.contract.ChooseDepartmentContract
import com.lorlezo.module_my.presenter.ChooseDepartPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

/**
 * The fragment is its own contract View, so the presenter calls back into the show methods below.
 */
class IdentityChooseDepartmentFragment : BasePresenterFragment<String, ChooseDepartmentContract.View, ChooseDepartmentContract.Presenter>(), ChooseDepartmentContract.View {

    private var mAdapter = ChooseDepartmentAdapter()
    override fun getPresenter(): IPresenter<ChooseDepartmentContract.View> {
        return mPresenter
    }

    /**
     * Besides handling loading, this presenter supplies fromType, which is used as the result code
     * when a search match is returned.
     */
    val mPresenter = ChooseDepartPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_identity_choose_department
    }

    override fun initView() {
        getView()!!.findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.VISIBLE
        SkinManager.get().setViewBackground(getView()!!.findViewById<RelativeLayout>(R.id.edit_layout), R.drawable.questions_search_bg)
        val linearView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView).linear()
        val emptyView = LayoutInflater.from(getMActivity()).inflate(R.layout.null_data_error_attention_and_fans, null)
        emptyView.findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_content).text = "暂无科室"
        mAdapter.setEmptyView(emptyView)
        // The branch depends on searchList and not on what the adapter shows: a non-empty
        // searchList means the adapter holds search results.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            // Search results are picked directly; a top-level department opens its child list
            if (searchList.size > 0) {
                var intent = Intent().apply {
                    putExtra("department_child_name", item.title)
                    putExtra("department_child_id", item.id)
                }
                // The result code is mPresenter.fromType, not a standard result constant, so the
                // caller must check for that value.
                getMActivity().setResult(mPresenter.fromType, intent)
                getMActivity().finish()
            } else {
                val fragment = IdentityChooseDepartmentChildFragment()
                val bundle = Bundle()
                bundle.putString("parent_id", item.id)
                // The item's id tells the child screen which parent was opened.
                fragment.arguments = bundle
                (getMActivity() as IdentityChooseDepartmentActivity).setDefaultTitle(item.title)
                (getMActivity() as IdentityChooseDepartmentActivity).skipToFragment(this, fragment)
            }
        }
        linearView.adapter(mAdapter)
        // Nothing is shown until the presenter calls showParentDepartment; showChildDepartment
        // only fills childList, which the search reads.
        mPresenter.getDepartment(0)
        if (NightModeUtil.isNightMode()) {
            getView()!!.findViewById<EditText>(R.id.search_edit_text).alpha = 0.5f
        }
        searchDepartmentText()
    }

    private lateinit var textChangeLis: SearchTextChangeLis

    fun searchDepartmentText() {
        textChangeLis = SearchTextChangeLis(this)
        getView()!!.findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(textChangeLis)
        // The keyboard search action hides the keyboard and searches once, which adds to the live
        // filtering done by the text watcher.
        getView()!!.findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getView()!!.findViewById<EditText>(R.id.search_edit_text))
                // Emptiness is checked on the trimmed text, but searchDepartment receives the text
                // as typed.
                if (getView()!!.findViewById<EditText>(R.id.search_edit_text).text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    searchDepartment(getView()!!.findViewById<EditText>(R.id.search_edit_text).text.toString())
                }
                // Returning true consumes the search action; other actions return false and get
                // default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        getView()!!.findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            // Clearing the text fires the watcher, which then restores parentList and hides this
            // close icon.
            getView()!!.findViewById<EditText>(R.id.search_edit_text)?.setText("")
        }
    }

    var searchList = mutableListOf<UserDepartmentVo>()
    fun searchDepartment(s: CharSequence?) {
        // A new list is made on each call, so the adapter gets a fresh instance rather than a list
        // changed in place. For example, with child titles "Cardiology" and "Neurology", the query
        // "ology" matches both, while "Neuro" matches one.
        searchList = mutableListOf()
        try {
            childList?.forEach {
                // Matching is a case-sensitive substring test on titles from childList only, so
                // parent titles never appear in results.
                if (it.title.contains(s.toString())) {
                    searchList.add(it)
                }
            }
            mAdapter.setNewInstance(searchList)
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onTextChanged(s: CharSequence?) {
        // When the text is empty, searchList is cleared first, so clicks open child lists again,
        // and then the parent list is shown.
        if (s == null || s.length == 0) {
            searchList.clear()
            mAdapter.setNewInstance(parentList)
            mAdapter.notifyDataSetChanged()
            getView()!!.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            getView()!!.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            searchDepartment(s)
        }
    }

    var childList: MutableList<UserDepartmentVo> = arrayListOf()
    var parentList: MutableList<UserDepartmentVo> = arrayListOf()
    /**
     * The lists are cleared when the fragment is destroyed, so no department data stays in the
     * fields afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchList.clear()
        childList.clear()
        parentList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is detached when the view is torn down, so text events no longer reach this
        // fragment.
        getView()!!.findViewById<EditText>(R.id.search_edit_text)?.removeTextChangedListener(textChangeLis)
    }

    override fun getIntent(): Intent {
        return getMActivity().getIntent()
    }

    private class SearchTextChangeLis(fragment: IdentityChooseDepartmentFragment) : TextWatcher {
        /**
         * The field is read at construction; if it is null, onTextChanged below does nothing.
         */
        var chooseDepartmentFragment: IdentityChooseDepartmentFragment? = WeakReference(fragment).get()
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Only onTextChanged forwards the text; the before and after callbacks are left empty.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            chooseDepartmentFragment?.onTextChanged(s)
        }
    }


    override fun showParentDepartment(parentDepartmentVo: MutableList<UserDepartmentVo>) {
        // The list is kept so that clearing the search can restore it.
        parentList = parentDepartmentVo
        mAdapter.setNewInstance(parentDepartmentVo)
    }

    override fun showChildDepartment(childDepartmentVo: MutableList<UserDepartmentVo>) {
        // The list is stored but not displayed; it is only the source that searchDepartment
        // filters.
        childList = childDepartmentVo
    }
}
