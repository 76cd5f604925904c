/*
 * Lets the user pick question banks from a list of groups and confirm the choice. The group list
 * sits in rv_tiku_group and the chosen group's entries sit in the one-column grid rv_tiku_choose.
 * Picks go into the activity-scoped TiKuOnlineChooseViewModel.selectList, so other fragments of
 * the same activity can see them. The presenter gets the arguments first and then calls back
 * showTitle, showData and saveMechanismSuccess. The confirm button takes one of two paths by
 * fromType: in "mechanism_code" mode the presenter submits the picks, otherwise TiKuOnLineHelper
 * saves them and the screen navigates or finishes.
 */
package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseGroupAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineChooseInterestingPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_tiku_online_choose_interesting.*

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseInterestingFragment : BasePresenterFragment<String, TiKuOnlineChooseInterestingContract.View, TiKuOnlineChooseInterestingContract.Presenter>(), TiKuOnlineChooseInterestingContract.View {
    override fun getPresenter(): TiKuOnlineChooseInterestingContract.Presenter {
        return mPresenter
    }

    companion object {
        /**
         * Puts the three values into the arguments under fixed keys. Any of them may be null, and
         * initView passes the whole bundle to the presenter.
         */
        fun getInstance(fromType: String?, num: String?, mechanismCode: String?): TiKuOnlineChooseInterestingFragment {
            val fragment = TiKuOnlineChooseInterestingFragment()
            val bundle = Bundle()
            bundle.putString("from_type_", fromType)
            bundle.putString("mechanism_num", num)
            bundle.putString("mechanism_code", mechanismCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment and is shared with
     * any fragment of the same activity that asks for it the same way.
     */
    var viewModel: TiKuOnlineChooseViewModel? = null
    var mPresenter = TiKuOnlineChooseInterestingPresenter()
    var mAdapter = TiKuOnlineChooseSecondAdapter()
    var mGroupAdapter = TiKuOnlineChooseGroupAdapter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_online_choose_interesting
    }

    override fun initView() {
        // This has to run first, because the fromType checks later in this method and in the click
        // handlers read what the presenter takes from these arguments.
        mPresenter.setBundle(arguments)
        rl_page_view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        viewModel = ViewModelProvider(mActivity).get(TiKuOnlineChooseViewModel::class.java)
        // The grid has a single column, and the empty TextView added below works as a 14dp top
        // spacer above its items.
        rv_tiku_choose.grid(1).adapter(this.mAdapter)
        mAdapter.addHeaderView(TextView(mActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(14f))
        })
        rv_tiku_group.linear().adapter(mGroupAdapter)
        addListener()
        // The grid starts with whatever list the ViewModel already holds. When a group is
        // selected, onItemSelect replaces it with that group's entries.
        mAdapter.setNewInstance(viewModel?.list)
        xll_sure.clickWithTrigger {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请检查网络设置")
                return@clickWithTrigger
            }
            if (null != viewModel) {
                // In mechanism mode there is no minimum check, so the list goes to the presenter
                // even when it is empty. Only a null selectList skips the call.
                if(mPresenter.fromType == "mechanism_code"){
                    viewModel?.selectList?.let {
                        mPresenter.addMechanismQuestion(it)
                    }
                }else{
                    // Only a size of exactly 0 stops here. If selectList is null, the comparison
                    // is false and the let below does nothing, so the click has no effect.
                    if (0 == viewModel?.selectList?.size) {
                        ToastUtils.showShort("最少选择1个题库")
                        return@clickWithTrigger
                    }
                    viewModel?.selectList?.let {
                        // The callback gets the save result as a boolean, and nothing happens on
                        // false. The returned disposable may be null and is only registered when
                        // present.
                        val d = TiKuOnLineHelper.saveSelectTiKuTab(it){
                            if(it){
                                // When opened from "welcome", it posts an exit event, goes to the
                                // home activity and finishes this one once navigation arrives. It
                                // also starts a pre-login without waiting for that.
                                if(mPresenter.fromType == "welcome"){
                                    EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                                    ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                                        override fun onArrival(postcard: Postcard) {
                                            finishActivity()
                                        }
                                    })
                                    preLogin()
                                }else{
                                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                    finishActivity()
                                }
                            }
                        }
                        d?.let { disposable -> addDispose(disposable) }
                    }
                }
            }
        }
        // Selecting a group swaps the grid contents for that group's category list. An empty list
        // still replaces the grid, leaving it empty, and a null category leaves it unchanged.
        mGroupAdapter.setGroupListener(object :TiKuOnlineChooseGroupAdapter.Listener{
            override fun onItemSelect(position: Int, category: List<TiKuOnLineGroupBean>?) {
                category?.let {
                    if(it.isNotEmpty()){
                        rv_tiku_choose.grid(1)
                    }
                    mAdapter.setList(it)
                }
            }
        })
        // Mechanism mode styles the button as active from the start, because changeSureState
        // returns early in that mode and never greys it.
        if(mPresenter.fromType == "mechanism_code"){
            SkinManager.get().setTextViewColor(tv_sure, R.color.white_ffffff)
            SkinManager.get().setTextViewColor(tv_sure_des, R.color.color_ccffffff)
            if(NightModeUtil.isNightMode()) {
                xll_sure.setBackgroundColor(resources.getColor(R.color.blue_4975CA))
            }else{
                xll_sure.setBackgroundColor(resources.getColor(R.color.blue_3982f7))
            }
        }
    }

    /**
     * Runs only when verification is available on the device and the SDK reports it has
     * initialised. It uses a 5000 ms timeout, ignores the result and prints any exception instead
     * of rethrowing.
     */
    internal fun preLogin() {
        try {
            if (!JVerificationInterface.checkVerifyEnable(mActivity)) {
                return
            }
            if (JVerificationInterface.isInitSuccess()) {
                JVerificationInterface.preLogin(true,mActivity, 5000) { i, s, o -> }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var bean = mAdapter.data[position]
            // A leaf is an item with no sub-list and a non-empty app_type, and tapping it toggles
            // its selection. Any other item either opens the second level or shows a toast.
            if((null == bean.list || bean.list?.isEmpty() == true) && !TextUtils.isEmpty(bean.app_type)){
                viewModel?.let {
                    // At the limit only unchecking is allowed. For example, with canSelectNum 3
                    // and 3 items selected, tapping a checked item removes it, while tapping an
                    // unchecked one shows "最多选择3个". If selectList is null, the else branch flips
                    // isCheck but adds nothing.
                    if(it.selectList != null && it.selectList!!.size >= mPresenter.canSelectNum){
                        if(bean.isCheck){
                            bean.isCheck = !bean.isCheck
                            it.selectList?.let {
                                if(it.contains(bean)){
                                    it.remove(bean)
                                }
                            }
                        }else{
                            ToastUtils.showShort("最多选择${mPresenter.canSelectNum}个")
                        }
                    }else{
                        bean.isCheck = !bean.isCheck
                        if(bean.isCheck){
                            it.selectList?.add(bean)
                        }else{
                            it.selectList?.let {
                                if(it.contains(bean)){
                                    it.remove(bean)
                                }
                            }
                        }
                    }
                    // Both adapters are redrawn and the button state is recomputed, so the grid,
                    // the group list and the confirm button all reflect the new selection.
                    changeSureState()
                    mAdapter.notifyDataSetChanged()
                    mGroupAdapter.notifyDataSetChanged()
                }
            }else{
                if(null == bean.list || bean.list?.isEmpty() == true){
                    ToastUtils.showShort("该分组下暂无题库")
                }else{
                    (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this, TiKuOnlineChooseSecondFragment.getInstance(bean.title,0, bean.id, mPresenter.canSelectNum),"TiKuOnlineChooseInterestingFragment1")
                }
            }
        }
    }

    /**
     * Sets the headings and button text for the mode. In mechanism mode num fills "此机构码可解锁N个题库".
     */
    override fun showTitle(fromType: String?, num: Int) {
        if(fromType == "mechanism_code"){
            tv_title_1.text = "此机构码可解锁${num}个题库"
            tv_title_2.text = "选择您要解锁的题库"
            tv_sure.text = "确定解锁"
        }else{
            tv_title_1.text = "请添加题库"
            tv_title_2.text = "可以添加多个题库，同时学习哦~"
            tv_sure.text = "开始使用"
        }
    }

    /**
     * Stores the groups in the ViewModel before showing them. A non-empty list selects the first
     * group and shows the content state, while an empty list shows the "暂无题库" empty view.
     */
    override fun showData(list: List<TiKuOnLineGroupBean>) {
        viewModel?.list = list
        mGroupAdapter.setNewInstance(viewModel?.list)
        if(list.size>0){
            mGroupAdapter.setSelect(0)
            showLoadDataNetSuccess()
        }else{
            showLogoNullDataView("暂无题库")
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    /**
     * The dialog cannot be cancelled, so it can only be left through its buttons or a dismiss.
     * Close sets result 1103, confirm posts "jump_tiku_home" and sets 1104, and both finish the
     * activity. isClick stops the dismiss listener from setting 1103 and finishing again after a
     * button has already done so.
     */
    override fun saveMechanismSuccess(des: String?) {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_save_mechanism_success) { dialog, v ->
            var isClick = false
            v.findViewById<View>(R.id.rl_close).clickWithTrigger {
                isClick = true
                dialog.doDismiss()
                mActivity.setResult(1103)
                finishActivity()
            }
            v.findViewById<View>(R.id.rb_sure).clickWithTrigger{
                isClick = true
                dialog.doDismiss()
                EventBus.getDefault().post("jump_tiku_home")
                mActivity.setResult(1104)
                finishActivity()
            }
            dialog.setOnDismissListener {
                if(!isClick){
                    mActivity.setResult(1103)
                    finishActivity()
                }
            }
            // The description text is replaced only when des is non-null.
            v.findViewById<TextView>(R.id.tv_des)?.apply {
                des?.let {
                    text = it
                }
            }
        }.isCancelable = false
    }

    /**
     * Another screen posts "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" after changing a selection, and this
     * redraws both lists and the button so they stay in sync.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if(selectTagEvent == "TIKU_ONLINE_CHOOSE_ITEM_CHECKED"){
            mAdapter.notifyDataSetChanged()
            mGroupAdapter.notifyDataSetChanged()
            changeSureState()
        }
    }
    /**
     * Uses the ViewModel's getAllSelectNum rather than selectList.size. Any count above 0 gives
     * white text on blue, with the shade chosen by night mode. Otherwise the button is greyed, and
     * both grey branches set the same colours.
     */
    fun changeSureState(){
        if(mPresenter.fromType == "mechanism_code"){
            return
        }
        viewModel?.let {
            if(it.getAllSelectNum()>0){
                SkinManager.get().setTextViewColor(tv_sure, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_sure_des, R.color.color_ccffffff)
                if(NightModeUtil.isNightMode()) {
                    xll_sure.setBackgroundColor(resources.getColor(R.color.blue_4975CA))
                }else{
                    xll_sure.setBackgroundColor(resources.getColor(R.color.blue_3982f7))
                }
                return
            }
        }
        if(NightModeUtil.isNightMode()) {
            tv_sure.setTextColor(resources.getColor(R.color.gray_cccccc))
            tv_sure_des.setTextColor(resources.getColor(R.color.color_DADADA))
            xll_sure.setBackgroundColor(resources.getColor(R.color.gray_f2f2f2))
        }else{
            tv_sure.setTextColor(resources.getColor(R.color.gray_cccccc))
            tv_sure_des.setTextColor(resources.getColor(R.color.color_DADADA))
            xll_sure.setBackgroundColor(resources.getColor(R.color.gray_f2f2f2))
        }
    }
}
