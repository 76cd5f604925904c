/*
 * Shows a list of sheet items in a fragment. initData asks the presenter for the list, and
 * showAccessPointsList builds a linear list with a title header. Tapping an unlocked item stores
 * its answer JSON and routes to the question screen. Tapping a locked item opens a share-to-unlock
 * dialog; a successful share makes the presenter clear the lock, and clearLockSuccess then redraws
 * the list. A COMMIT_A_P_Q_ANSWER event reloads the whole list.
 */
package com.lorlezo.module_fushi.fragment

import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsAdapter
import com.lorlezo.module_fushi.contract.AssessPointsContract
import com.lorlezo.module_fushi.presenter.AssessPointsPresenter
import kotlinx.android.synthetic.main.fragment_assess_points.*

class AssessPointsFragment :  BasePresenterFragment<String, AssessPointsContract.View, AssessPointsContract.Presenter>(), AssessPointsContract.View {
    // This is created on first use, so mActivity is only read once a locked item is tapped.
    private val unLockHelper: UnlockHelper by lazy { UnlockHelper( mActivity) }
    // The field is typed as the concrete class so that appId, appType and clearLock can be
    // reached, and getPresenter hands this same instance to the base class.
    private val mPresenter: AssessPointsPresenter by lazy { AssessPointsPresenter() }
    override fun initData() {
        mPresenter.getAccessPointsList()
    }

    override fun initView() {
        rl_back_assess_points.topMarginStatusBarHeight()
        rl_back_assess_points.clickWithTrigger {
            finishActivity()
        }
    }

    override fun showAccessPointsList(list: List<SheetInfoNewBean>) {
        rv_assess_points.linear().adapter(
            AccessPointsAdapter().apply {
                addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.header_access_point,null).apply {
                    val tv_a_p_name: TextView = findViewById(R.id.tv_a_access_points_name)
                    when(val params = tv_a_p_name.layoutParams){
                        is  RelativeLayout.LayoutParams->{
                            // Only RelativeLayout params get the offset of status bar height plus
                            // action bar height plus 30dp. Any other params type keeps its margin.
                            params.topMargin = BarUtils.getStatusBarHeight()+ BarUtils.getActionBarHeight()+SizeUtils.dp2px(30f)
                        }
                    }
                    // If the arguments or the title are missing, the header shows an empty title.
                    tv_a_p_name.text = arguments?.getString("title")?:""
                })
                setItemClickLis {
                    // Only the exact string "1" counts as unlocked, so any other value, including
                    // null, goes down the unlock path.
                    if(it.is_unlock=="1"){
                       // The answer JSON is stored under the A_P_ANSWER key instead of being
                       // passed as a route extra.
                       SpMMKVUtil.getInstance().encode("A_P_ANSWER",it.answer_json)
                       ARouter.getInstance().build("/module_fushi/AssessPointsQuestionActivity")
                           .withString("sheet_id",it.sheet_id)
                           .withString("sheet_type",it.sheet_type)
                           .withString("title",it.sheet_title)
                           .withString("url",it.share_url)
                           .withString("app_id",mPresenter.appId)
                           .withString("app_type",mPresenter.appType)
                           .navigation(mActivity )
                   }else{
                       // The presenter's app id and type are copied onto the item, which is later
                       // handed to clearLock when the share succeeds.
                       it.appId = mPresenter.appId
                       it.appType = mPresenter.appType
                       unLockHelper
                           .shareQQAndWx(it.unlock_top_img,
                               (arguments?.getString("title")?:"")+"考后估分",
                               "题目已更新，欢迎随时使用青禾APP查看详情",
                               it.unlock_img,it.share_url,"",
                               false)
                           .listener(object : UnlockHelper.Callback {
                               override fun onShareSuccess() {
                                   mPresenter.clearLock(it)
                               }
                               // Market success does nothing here, so only a share clears the
                               // lock.
                               override fun onMarketSuccess() {
                               }
                           })
                           .showUnlock()
                   }
                }
                // This cast needs the incoming list to be a MutableList at runtime; otherwise it
                // throws ClassCastException.
                setNewInstance(list as MutableList<SheetInfoNewBean>)
            }
        )
    }

    override fun getPresenter(): IPresenter<AssessPointsContract.View> = mPresenter


    override fun initLayoutId(): Int = R.layout.fragment_assess_points


    override fun clearLockSuccess(item: SheetInfoNewBean) {
        // Every row is refreshed, and the adapter's data is not replaced here.
        rv_assess_points.adapter?.notifyDataSetChanged()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event is ignored. This one reruns initData, which fetches the list again and
        // builds a new adapter.
        if(selectTagEvent=="COMMIT_A_P_Q_ANSWER"){
            initData()
        }
    }

}
