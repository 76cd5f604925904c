/*
 * Lets the user build an ordered selection of up to 15 question banks from a two-pane category
 * browser and save it. The left list shows top-level groups under a header that switches to the
 * "my selection" panel, and tapping a group fills the right grid with its children. The drag
 * layout ll_select_ti_ku holds the current selection, and each add or remove goes through
 * changeTikuStatus. That method has the presenter re-mark check state on the left data, mirrors
 * the list into an activity-scoped ViewModel and refreshes both adapters. Save and back navigation
 * read the layout's dataChange flag to decide between saving through the presenter and just
 * closing.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku_new

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.TiKuSectionRightAdapter
import com.lorlezo.module_tiku_online.activity.NewItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.TiKuSectionLeftAdapter
import com.lorlezo.module_tiku_online.contract.NewItemBankSelectionContract
import com.lorlezo.module_tiku_online.presenter.NewItemBankSelectionPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel
import com.lorlezo.module_tiku_online.widget.home.LinearDragLayout
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_item_bank_selection_new.*
import kotlinx.android.synthetic.main.header_tiku_selection_left.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the View of the contract: the presenter pushes data back through showSelectTiKuData and
 * showGroupData, while user actions edit the drag layout locally until a save.
 */
class NewItemBankSelectionFragment : BasePresenterFragment<String, NewItemBankSelectionContract.View, NewItemBankSelectionContract.Presenter>(),
        NewItemBankSelectionContract.View {

    /**
     * Returns the same instance stored in mPresenter, so the base class and this fragment drive
     * one presenter.
     */
    override fun getPresenter(): NewItemBankSelectionContract.Presenter = mPresenter

    val mPresenter = NewItemBankSelectionPresenter()

    lateinit var mLeftAdapter: TiKuSectionLeftAdapter
    lateinit var mRightAdapter: TiKuSectionRightAdapter

    /**
     * Header inflated in initView; its rl_top row opens the selection panel instead of a category.
     */
    private var mLeftHeaderView: View? = null
    private var mLeftHeaderTop: RelativeLayout? = null

    companion object {
        /**
         * Arguments bundle is empty, so nothing is read from it later.
         */
        fun getInstance(): NewItemBankSelectionFragment {
            val fragment = NewItemBankSelectionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var rl_back: RelativeLayout
    lateinit var tv_title: TextView
    var tiKuOnlineChooseViewModel:TiKuOnlineChooseViewModel?=null

    override fun initLayoutId(): Int = R.layout.fragment_item_bank_selection_new

    override fun initView() {
        // Pushes bar_layout below the status bar via its top margin; the cast requires its parent
        // to be a LinearLayout.
        val mTop = BarUtils.getStatusBarHeight()
        val marginLayoutParams = bar_layout.layoutParams as LinearLayout.LayoutParams
        marginLayoutParams.topMargin = mTop
        bar_layout.layoutParams = marginLayoutParams
        rl_back = mView.findViewById(R.id.rl_back)
        tv_title = mView.findViewById(R.id.tv_title)
        tv_title.text = "添加题库"

        // Inflated with no parent, so the header's root layout params come from the adapter, not
        // the XML.
        mLeftHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_tiku_selection_left, null)
        mLeftHeaderTop = mLeftHeaderView?.rl_top
        mLeftHeaderView?.tv_down_left?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))
        // Scoped to the activity, so every fragment of that activity gets this same ViewModel
        // instance.
        tiKuOnlineChooseViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuOnlineChooseViewModel::class.java)
        mLeftAdapter = TiKuSectionLeftAdapter()
        rv_left.linear().adapter(mLeftAdapter)
        mLeftHeaderView?.let { mLeftAdapter.addHeaderView(it) }
        mRightAdapter = TiKuSectionRightAdapter()
        rv_right.grid(1).adapter(mRightAdapter)
        setListener()


    }

    private fun setListener() {
        tv_save_select.applyClickScale()
        // Items that have children follow three cases: a whole-group-selectable group whose
        // children are all checked is removed as a whole. A group with some children selected, or
        // one that is not whole-selectable, opens its children at level 1. Otherwise all its
        // leaves are added. Example: a whole-selectable group with 3 unselected children adds all
        // 3; with 1 selected it drills down instead.
        mRightAdapter.setOnItemClickListener { adapter, view, position ->
            val mGroup = adapter.data[position] as TiKuOnLineGroupBean
            if (!mGroup.list.isNullOrEmpty()) {
                //该层级还有下级
                if (mGroup.is_all_check_group && (mRightAdapter.childIsAllCheck(mGroup))) {
//                    可整组选择且下级已全选，整组移除
                    removeGroupTiKu(mGroup)
                } else if (mRightAdapter.getChildrenSelectNum(mGroup) > 0 || !mGroup.is_all_check_group) {
//                    进入下一级
                    val fragment = NewBankSelectionOneChildFragment.getInstance(mGroup.list, 1, mGroup.title)
                    (mActivity as NewItemBankSelectionActivity).skipToFragment(this, fragment, "BankSelectionOneChildFragment1")
                } else {
                    selectGroupTiKu(mGroup)
                }
            } else {
                // Leaf items toggle: a checked one is removed, an unchecked one is added after the
                // cap and app_type checks.
                if (mGroup.isCheck) {
                    removeTiKu(mGroup)
                } else {
                    if (ll_select_ti_ku.data.size >= 15) {
                        ToastUtils.showShort("您已经选择了15个考试，不能再增加了哦~")
                        return@setOnItemClickListener
                    }
                    // The list is already known to be empty here, so only a missing app_type
                    // blocks the add.
                    if (mGroup.list.isNullOrEmpty() && TextUtils.isEmpty(mGroup.app_type)) {
                        ToastUtils.showShort("此分类下暂无题库")
                        return@setOnItemClickListener
                    }
                    selectTiKu(mGroup)
                }
            }
        }

        // Shows the selection panel, hides the right pane and passes -1 so no left row stays
        // highlighted.
        mLeftHeaderTop?.clickWithTrigger {
            nsv_my.visible()
            ll_right.gone()
            SkinManager.get().setViewBackground(mLeftHeaderTop, R.color.white_ffffff)
            mLeftAdapter.changeSelectionPosition(-1)

        }
        // Loads the tapped group's children into the right grid and greys the header so it no
        // longer looks selected.
        mLeftAdapter.setOnItemClickListener { adapter, _, position: Int ->
            mLeftAdapter.changeSelectionPosition(position)
            mRightAdapter.setNewInstance((adapter.data[position] as TiKuOnLineGroupBean).list)
            SkinManager.get().setViewBackground(mLeftHeaderTop, R.color.F6F6F6_000)
            ll_right.visible()
            nsv_my.gone()
        }
        // Empty or over-15 selections are refused; a changed list is saved with no target bank and
        // no finish flag; an unchanged list goes back with toHome set.
        tv_save_select.clickWithTrigger {
            if (ll_select_ti_ku.data.size == 0) {
                ToastUtils.showShort("请至少添加一个题库哦~")
            } else if (ll_select_ti_ku.data.size > 15) {
                ToastUtils.showShort("最多选择15个考试，请删减后再保存哦~")
            } else if (ll_select_ti_ku.dataChange) {
                mPresenter.saveTiKuTab(ll_select_ti_ku.data, null, false)
            } else {
                onBackPressed(true)
            }
        }
        rl_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
        // The drag layout has already dropped the item, so only check marks, adapters and the
        // count text need refreshing.
        ll_select_ti_ku.setCloseListener {
            mPresenter.changeSelect(ll_select_ti_ku.data, mLeftAdapter.data)
            mLeftAdapter.notifyDataSetChanged()
            mRightAdapter.notifyDataSetChanged()
            changeBtnState()
        }
        // With unsaved edits, a true dialog result saves the list along with the tapped bank.
        // Without edits, the tapped bank becomes the current tab, two refresh events are posted
        // and the activity closes.
        ll_select_ti_ku.setItemClickListener {
            if (ll_select_ti_ku.dataChange) {
                DialogHelper.showDialog(mActivity, "您修改了题库列表，保存后\n即可前往学习", "取消", "保存") { isOne ->
                    if (isOne) {
                        if (ll_select_ti_ku.data.size == 0) {
                            ToastUtils.showShort("请至少添加一个题库哦~")
                        }
                        mPresenter.saveTiKuTab(ll_select_ti_ku.data, it, false)
                    }
                }

            } else {
                TiKuOnLineHelper.setCurrentTabApptype(it.app_type)
                TiKuOnLineHelper.setCurrentTabAppId(it.app_id)
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                EventBus.getDefault().post("ONLINE_CHANGE_TK_TAB")
                finishActivity()

            }

        }
    }

    /**
     * Seeds both the ViewModel and the drag layout from the presenter's list, then updates the
     * count text.
     */
    override fun showSelectTiKuData(list: List<TiKuOnLineGroupBean>) {
        tiKuOnlineChooseViewModel?.selectList = list.toMutableList()
        ll_select_ti_ku.init(list)
        changeBtnState()
    }

    override fun showGroupData(list: List<TiKuOnLineGroupBean>) {
        mLeftAdapter.setNewInstance(list)
    }

    /**
     * Refuses to add past 15 entries and ignores an id that is already selected.
     */
    fun selectTiKu(item: TiKuOnLineGroupBean) {
        if (ll_select_ti_ku.data.size >= 15) {
            ToastUtils.showShort("您已经选择了15个考试，不能再增加了哦~")
            return
        }

        for (it in ll_select_ti_ku.data) {
            if (it.id == item.id) {
                return
            }
        }
        ll_select_ti_ku.addData(item)
        changeTikuStatus()

    }

    /**
     * The cap is tested once before the recursive add, so a large group can push the count past
     * 15; the save button then rejects counts above 15.
     */
    fun selectGroupTiKu(item: TiKuOnLineGroupBean) {
        if (ll_select_ti_ku.data.size >= 15) {
            ToastUtils.showShort("您已经选择了15个考试，不能再增加了哦~")
            return
        }
        addGroupChildTK(item)
        changeTikuStatus()
    }

    /**
     * Walks the tree depth first and adds only leaves whose id is not yet selected. Example: a
     * group containing two subgroups of 2 leaves each, one of them selected, adds 3.
     */
    private fun addGroupChildTK(item: TiKuOnLineGroupBean) {

        if (!item.list.isNullOrEmpty()) {
//            复合结构
            item.list.forEach {
                addGroupChildTK(it)
            }
        } else {
//            基本结构
            val mList = ll_select_ti_ku.data.filter {
                it.id == item.id
            }
            if (mList.isEmpty()) {
                ll_select_ti_ku.addData(item)
            }

        }
    }

    fun removeGroupTiKu(item: TiKuOnLineGroupBean) {
        removeGroupChildTK(item)
        changeTikuStatus()
    }

    /**
     * Mirrors addGroupChildTK: walks to the leaves and removes each one whose id is currently
     * selected.
     */
    private fun removeGroupChildTK(item: TiKuOnLineGroupBean) {

        if (!item.list.isNullOrEmpty()) {
//            复合结构
            item.list.forEach {
                removeGroupChildTK(it)
            }
        } else {
//            基本结构
            val mList = ll_select_ti_ku.data.filter {
                it.id == item.id
            }
            if (mList.isNotEmpty()) {
                ll_select_ti_ku.removeItem(item)
            }

        }
    }

    /**
     * Keeps at least one bank selected, so removing the last entry is refused with a toast.
     */
    fun removeTiKu(item: TiKuOnLineGroupBean) {
        if (ll_select_ti_ku.data.size <= 1) {
            ToastUtils.showShort("请至少添加一个题库哦")
            return
        }
        ll_select_ti_ku.removeItem(item)
        changeTikuStatus()
    }

    /**
     * Runs after every local add or remove: the presenter re-marks the left data, the ViewModel
     * gets the new list and a change signal, and the adapters redraw.
     */
    private fun changeTikuStatus() {
        mPresenter.changeSelect(ll_select_ti_ku.data, mLeftAdapter.data)
        tiKuOnlineChooseViewModel?.selectList = ll_select_ti_ku.data
        tiKuOnlineChooseViewModel?.tikuSelectChange?.postValue(true)
        mLeftAdapter.notifyDataSetChanged()
        mRightAdapter.notifyDataSetChanged()
        changeBtnState()
    }

    /**
     * Returns the presenter's check-state marking of the given list against the current selection.
     */
    fun changeChideData(list: List<TiKuOnLineGroupBean>): List<TiKuOnLineGroupBean> {
        return mPresenter.changeChildSelect(ll_select_ti_ku.data, list)
    }

    private fun changeBtnState() {
        // Count text is rebuilt from the drag layout's size after every change.
        tv_select_num.text = "已选${ll_select_ti_ku.data.size}个题库，按住拖动可调整顺序。点击题库名可立即前往该题库学习~"
    }

    fun onBackPressed(toHome: Boolean = false) {
        // Held as nullable because the synthetic view lookup returns null when the fragment has no
        // view.
        val layout: LinearDragLayout? = ll_select_ti_ku
        if (layout != null && layout.dataChange) {
            // A true result saves with the finish flag set, unless the list is empty; a false
            // result closes without saving.
            DialogHelper.showDialog(mActivity, "您修改了已选题库，是否需要保存？", "不保存", "保存") {
                if (it) {
                    if (ll_select_ti_ku.data.size == 0) {
                        ToastUtils.showShort("请至少添加一个题库哦~")
                    } else {
                        mPresenter.saveTiKuTab(ll_select_ti_ku.data, null, true)
                    }
                } else {
                    finishActivity()

                }

            }
        } else {
            // Only the unchanged-save path passes toHome, which posts this event before closing.
            if (toHome) {
                EventBus.getDefault().post("perfect_user_info_success")
            }
            finishActivity()
        }
    }
}
