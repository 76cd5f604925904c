/*
 * Drives a tag-editing screen where a category payload held by the presenter is split into fixed
 * tags, a draggable grid of chosen tags and a grouped list of tags that can still be added. Tags
 * move between the grid and the add list in both directions. A click on a grid item files the tag
 * into its group. The add adapter calls setList to push a tag back into the grid. On back(), the
 * grid's ids are compared with a snapshot taken at load, and the presenter is called only when
 * they differ; otherwise the activity finishes.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.widget.AdapterView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.module_forum.adapter.GridViewAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.bean.forum.CategoryBeanTab
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity
import com.lorlezo.module_forum.adapter.EditingExperienceAddTabAdapter
import com.lorlezo.module_forum.adapter.EditingExperienceMyTabAdapter
import com.lorlezo.module_forum.bean.CompareId
import com.lorlezo.module_forum.bean.CompareTitleLetter
import com.lorlezo.module_forum.presenter.EditingExperiencePresenter
import com.lorlezo.module_forum.widget.DragGrid
import com.lorlezo.module_my.contract.EditingExperienceTabContract
import java.io.Serializable
import java.util.Collections

class EditingExperienceTabFragment : BasePresenterFragment<String, EditingExperienceTabContract.View,
        EditingExperienceTabContract.Presenter>(), EditingExperienceTabContract.View, EditingExperienceAddTabAdapter.AddTabItem {

    /**
     * Number of grid tags right after initData, recorded next to the id snapshot.
     */
    private var addDefaultTags = 0
    /**
     * Public and created eagerly, so getPresenter always returns this same instance and initData
     * reads mCategoryBean from it.
     */
    var mPresenter = EditingExperiencePresenter()
    override fun getPresenter(): IPresenter<EditingExperienceTabContract.View> {
        return mPresenter
    }
    private var mEditingExperienceMyTabAdapter: EditingExperienceMyTabAdapter? = null
    private var mEditingExperienceAddTabAdapter: EditingExperienceAddTabAdapter? = null
    /**
     * Leading default_cate entries shown in recyclerView_my; initData only fills it, and nothing
     * here moves items in or out afterwards.
     */
    private var listDefault: MutableList<CategoryBean.DefaultCateBean> = mutableListOf()
    private var listCate: MutableList<CategoryBean.CateListBean> = mutableListOf()
    /**
     * Backs the draggable grid; the same list object is passed to GridViewAdapter, so setList and
     * initData call notifyDataSetChanged after changing it.
     */
    private var listTags: MutableList<CategoryBean.CateListBean.TagsArrBean> = mutableListOf()
    private var mGridViewAdapter: GridViewAdapter? = null
    /**
     * Comma-joined grid ids captured at load; back() compares the current join against it to
     * decide whether anything changed.
     */
    private var addDefaultTagIds = ""

    companion object {
        /**
         * Arguments go in under the keys "mCategoryBean", "app_id" and "app_type"; the category
         * payload is only Serializable, not a typed bean.
         */
        fun getInstance(appId: String?, appType: String?, categoryBean: Serializable?):
                EditingExperienceTabFragment {
            val mEditingExperienceTabFragment = EditingExperienceTabFragment()
            val bundle = Bundle()
            bundle.putSerializable("mCategoryBean", categoryBean)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            mEditingExperienceTabFragment.arguments = bundle
            return mEditingExperienceTabFragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_tab
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView and before the helpers below, which all call requireView and
        // so need the layout already inflated.
        ARouter.getInstance().inject(this)
        (mActivity as EditingExperienceTabActivity).setDefaultTitle("经验")
        initMyRecyclerView()
        initAddRecyclerView()
        initGridViewAdapter()
        addListener()
    }

    private fun initMyRecyclerView() {
        mEditingExperienceMyTabAdapter = EditingExperienceMyTabAdapter()
        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_my)?.layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_my)?.adapter = mEditingExperienceMyTabAdapter
    }

    private fun initAddRecyclerView() {
        mEditingExperienceAddTabAdapter = EditingExperienceAddTabAdapter()
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView_add)?.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_add)?.adapter = mEditingExperienceAddTabAdapter
        // Registers this fragment as the AddTabItem, so the adapter's callbacks arrive in setList.
        mEditingExperienceAddTabAdapter?.setAddTabItem(this)
    }

    private fun initGridViewAdapter() {
        mGridViewAdapter = GridViewAdapter(mActivity, listTags)
        requireView().findViewById<DragGrid>(R.id.drag_GridView)?.adapter = mGridViewAdapter
    }

    override fun initData() {
        super.initData()
        // Nothing is loaded unless both cate_list and default_cate are present; the screen then
        // keeps its empty adapters.
        if (mPresenter.mCategoryBean?.cate_list != null && mPresenter.mCategoryBean?.default_cate != null) {
           val mTagList = mPresenter.mCategoryBean?.default_cate
            if ((mTagList?.size ?: 0) > 0) {
                listDefault.clear()
                if (mTagList != null) {
                    for (i in 0 until mTagList.size) {
                        // Entries before count stay fixed and the rest become movable grid tags;
                        // e.g. count 3 with five defaults puts indices 0–2 in listDefault and 3–4
                        // in listTags.
                        if (i < mPresenter.mCategoryBean?.count.checkNullOrEmptyReturn0().toInt()) {
                            listDefault.add(mTagList[i])
                        } else {
                            // Copies id, group_title, initials, title and type into a grid tag;
                            // group_title is what the click listener later matches against a
                            // category's tags_title.
                            var defaultTag = CategoryBean.CateListBean.TagsArrBean()
                            defaultTag.id = mTagList[i].id
                            defaultTag.group_title = mTagList[i].group_title
                            defaultTag.initials = mTagList[i].initials
                            defaultTag.title = mTagList[i].title
                            defaultTag.type = mTagList[i].type
                            listTags.add(defaultTag)
                        }
                    }
                }
            }
            var mAddTab = mPresenter.mCategoryBean?.cate_list
            if ((mAddTab?.size ?: 0) > 0) {
                if (mAddTab != null) {
                    for (i in 0 until mAddTab.size) {
                        // Only categories whose tags_arr is non-null and non-empty reach the add
                        // list.
                        if (mAddTab[i].tags_arr != null && mAddTab[i] != null && mAddTab[i].tags_arr.size > 0) {
                            listCate.add(mAddTab[i])
                        }
                    }
                }
            }
            addDefaultTags = listTags.size
            // For grid ids "4" and "9" this stores "4,9"; the same ids in a different order give a
            // different string, so back() treats a reorder as a change.
            addDefaultTagIds = listTags.joinToString(",") { it.id }
            if (listDefault.size > 0) {
                mEditingExperienceMyTabAdapter?.setNewData(listDefault)
            }
            if(listTags.size > 0) {
                mGridViewAdapter?.notifyDataSetChanged()
            }
            if(listCate.size > 0) {
                mEditingExperienceAddTabAdapter?.setNewData(listCate)
            }
        }
    }

    private fun addListener() {
        // A clicked tag goes back into its group in the add list, creating the group if needed
        requireView().findViewById<DragGrid>(R.id.drag_GridView)?.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            var isRepeat = false
            if (listCate.size > 0) {
                for (j in listCate.indices) {
                    // Finds the group by comparing the tag's group_title with each category's
                    // tags_title; the first match wins and the loop stops.
                    if (listCate[j].tags_title == listTags[i].group_title) {
                        val tagList = listCate[j].tags_arr
                        tagList.add(listTags[i])
                        // Keeps the group's tags ordered by CompareId after the insert.
                        Collections.sort(tagList, CompareId())
                        listCate[j].tags_arr = tagList
                        isRepeat = true
                        break
                    }
                }
                if (!isRepeat) {
                    val tagList = mutableListOf<CategoryBean.CateListBean.TagsArrBean>()
                    tagList.add(listTags[i])
                    val cate = CategoryBean.CateListBean()
                    cate.tags_title = listTags[i].group_title
                    cate.tags_arr = tagList
                    listCate.add(cate)
                    // A new group is appended, so the whole category list is re-sorted by
                    // CompareTitleLetter to put it into place.
                    Collections.sort(listCate, CompareTitleLetter())
                }
            } else {
                val tagList = mutableListOf<CategoryBean.CateListBean.TagsArrBean>()
                tagList.add(listTags[i])
                val cate = CategoryBean.CateListBean()
                cate.tags_title = listTags[i].group_title
                cate.tags_arr = tagList
                listCate.add(cate)
                Collections.sort(listCate, CompareTitleLetter())
            }
            // Refreshes the add list before position i is handed to removeView, because the
            // branches above still read listTags[i].
            mEditingExperienceAddTabAdapter?.setNewData(listCate)
            LogUtils.d(" top drag view listCate size ---->${listCate.size}")
            mGridViewAdapter?.removeView(i)
        }
    }

    /**
     * AddTabItem callback from the add adapter: appends the tag to the end of the grid and redraws
     * it.
     */
    override fun setList(mTagsArrBean: CategoryBean.CateListBean.TagsArrBean) {
        listTags.add(mTagsArrBean)
        mGridViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Called by the host activity when leaving; it either submits the edited grid or finishes
     * without a request.
     */
    fun back() {
        val currentAddDefaultIds = listTags.joinToString(",") { it.id }
        if (currentAddDefaultIds != addDefaultTagIds) {
            var putTagsList = mutableListOf<CategoryBeanTab>()
            // Only id, title and type are sent; group and initials are left out of the payload.
            for (mTagsArrBean in listTags) {
                var mCategoryBeanTab = CategoryBeanTab()
                mCategoryBeanTab.id = mTagsArrBean.id
                mCategoryBeanTab.title = mTagsArrBean.title
                mCategoryBeanTab.type = mTagsArrBean.type
                putTagsList.add(mCategoryBeanTab)
            }
            // The Gson output has leading and trailing characters at or below a space trimmed
            // before it goes to addExperienceTab; finishing the screen after that call is not done
            // here.
            mPresenter.addExperienceTab(Gson().toJson(putTagsList).trim { it <= ' ' })
        } else {
            mActivity.finish()
        }
    }
}
