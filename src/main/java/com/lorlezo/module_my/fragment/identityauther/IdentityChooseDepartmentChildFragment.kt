/*
 * Shows a department picker: it asks the presenter for departments, keeps the child entries whose
 * parent_id matches the "parent_id" argument, and lets the user filter them by title. Presenter
 * callbacks fill parentList and childList, and showChildDepartment groups childList by parent_id
 * and puts the matching group into the adapter and childShowList. Typing or pressing search
 * filters childList into searchList, and emptying the text puts childShowList back. Tapping a row
 * returns its title and id to the hosting activity, using the presenter's fromType as the result
 * code, and then finishes the activity.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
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
import com.lorlezo.module_my.adapter.ChooseDepartmentAdapter
import com.lorlezo.module_my.contract.ChooseDepartmentContract
import com.lorlezo.module_my.presenter.ChooseDepartPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_identity_choose_department.*
import java.lang.ref.WeakReference

class IdentityChooseDepartmentChildFragment : BasePresenterFragment<String, ChooseDepartmentContract.View, ChooseDepartmentContract.Presenter>(),
    ChooseDepartmentContract.View {


    /**
     * Assigned in searchDepartmentText, which initView calls, and detached again in onDestroyView.
     */
    private lateinit var textChangeLis: SearchTextChangeLis


    private var mAdapter: ChooseDepartmentAdapter = ChooseDepartmentAdapter()
    val mPresenter = ChooseDepartPresenter()
    /**
     * initView replaces this with the "parent_id" argument, and showChildDepartment uses it to
     * pick which group to display.
     */
    var parentId = "0"
    // 声明子类列表数据
    var childList : MutableList<UserDepartmentVo> = mutableListOf();
    /**
     * Rebuilt from scratch on each search, so results never pile up from earlier queries.
     */
    var searchList : MutableList<UserDepartmentVo> = mutableListOf();
    // 声明父类列表数据
    var parentList : MutableList<UserDepartmentVo> = mutableListOf();
    // 实际展示子类列表数据
    var childShowList : MutableList<UserDepartmentVo> = mutableListOf();

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun getPresenter(): IPresenter<ChooseDepartmentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_identity_choose_department
    }


    override fun initView() {
        // When the argument is absent, the fallback is an empty string, not the field's initial
        // "0".
        parentId = arguments?.getString("parent_id") ?: ""
        edit_layout.visibility = View.VISIBLE
        SkinManager.get().setViewBackground(edit_layout, R.drawable.questions_search_bg)
        recyclerView.linear().adapter(mAdapter)
        val set = LayoutInflater.from(mActivity).inflate(R.layout.null_data_error_c, null)
        mAdapter.setEmptyView(set as View)
        // The title and id come from the adapter's current list, so a tap while filtering returns
        // the filtered item at that position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("department_child_name", mAdapter.getItem(position)?.title)
            intent.putExtra("department_child_id", mAdapter.getItem(position)?.id)
            mActivity.setResult(mPresenter.fromType,intent)
            mActivity.finish()
        }
        // Results come back through showParentDepartment and showChildDepartment, which fill the
        // lists used below.
        mPresenter.getDepartment(1)
        if (NightModeUtil.isNightMode()) {
            search_edit_text.alpha = 0.5f
        }
        searchDepartmentText()
    }

    fun searchDepartmentText(){
        textChangeLis = SearchTextChangeLis(this)
        search_edit_text.addTextChangedListener(textChangeLis)
        // The search key hides the keyboard and consumes the action by returning true. Blank or
        // whitespace-only input shows a toast, and any other input is searched untrimmed.
        search_edit_text.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(search_edit_text)
                    if (search_edit_text.text.toString().trim().isEmpty()) {
                        ToastUtils.showShort("请输入内容")
                    } else {
                        searchDepartment(search_edit_text.text.toString())
                    }
                    true
                }
                else -> false
            }
        }
        iv_close.clickWithTrigger {
            // Setting empty text makes the watcher call onTextChanged, which restores
            // childShowList and hides this close icon.
            search_edit_text?.setText("")
        }
    }
    /**
     * The search is a case-sensitive substring match over every entry in childList, not only the
     * shown parent group. For example, the query "h" matches both "Math" and "Physics", while "m"
     * matches neither.
     */
    fun searchDepartment(charSequence: CharSequence?){
        searchList = mutableListOf();
        try {
            for (i in childList!!){
                if (i.title.contains(charSequence.toString())){
                    searchList!!.add(i)
                }
            }
            mAdapter.setNewInstance(searchList!!)
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty text restores the parent's group rather than the full childList.
     */
    private fun onTextChanged(charSequence: CharSequence?) {
        if (charSequence == null || charSequence.isEmpty()) {
            mAdapter.setNewInstance(childShowList)
            mAdapter.notifyDataSetChanged()
            iv_close?.visibility = View.GONE
        } else {
            iv_close?.visibility = View.VISIBLE
            searchDepartment(charSequence)
        }
    }

    private class SearchTextChangeLis(fragment: IdentityChooseDepartmentChildFragment) : TextWatcher {
        /**
         * Forwards each text change to the fragment's onTextChanged; the before and after
         * callbacks do nothing.
         */
        var chooseDepartmentFragment = WeakReference(fragment).get()

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            chooseDepartmentFragment?.let {
                it.onTextChanged(charSequence)
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view's EditText from calling back into this fragment once the view is gone.
        search_edit_text?.removeTextChangedListener(textChangeLis)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties every cached department list when the fragment is destroyed.
        searchList.clear();
        childList.clear();
        parentList.clear();
        childShowList.clear();
    }

    /**
     * 展示父类科目数据
     */
    override fun showParentDepartment(parentDepartmentVo: MutableList<UserDepartmentVo>) {
        // Stored only; nothing in this fragment displays or reads parentList.
        parentList = parentDepartmentVo
    }

    /**
     * 展示子类科目数据
     */
    override fun showChildDepartment(childDepartmentVo: MutableList<UserDepartmentVo>) {
        // Kept whole so that searches can match across all parents.
        childList = childDepartmentVo
        try {
            val groupedById = groupItemsById(childDepartmentVo!!)
            if (groupedById.isNotEmpty()) {
                // 按 parentId 取对应分组; if the parent has no children, the adapter and
                // childShowList keep whatever they held before.
                val firstEntry = groupedById[parentId]
                if (firstEntry != null) {
                    childShowList = firstEntry
                    // childShowList and the adapter now share the same list instance, so a change
                    // to one shows in the other.
                    mAdapter.setNewInstance(firstEntry)
                } else {
                    println("No child departments")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Groups children by parent_id in a LinkedHashMap, so group order follows each parent_id's
     * first appearance. For example, items with parent_id A, B, A give [A: 1st and 3rd item, B:
     * 2nd item], and parentId B selects B's list.
     */
    fun groupItemsById(childDepartmentVo: MutableList<UserDepartmentVo>): Map<String, MutableList<UserDepartmentVo>> {
        val groupedItems = mutableMapOf<String, MutableList<UserDepartmentVo>>()
        for (item in childDepartmentVo) {
            val parent = item.parent_id
            // getOrPut creates a group's list on the first item with that parent_id and appends
            // every later item with the same parent_id to it.
            groupedItems.getOrPut(parent) { mutableListOf() }.add(item)
        }
        return groupedItems
    }

}
