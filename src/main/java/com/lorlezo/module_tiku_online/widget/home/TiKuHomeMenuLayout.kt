/*
 * Shows ItemAdBean menu entries in a four-column RecyclerView grid and routes taps on them.
 * Entries with is_icon_below go through a fixed type switch that opens routed screens or shows
 * toasts. Other entries go to ADJumpUtils.jumpActivityNew with their url and type. setData sets
 * the grid and the items, and a configuration change rebuilds the grid around the same adapter.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuHomeMenuAdapter

class TiKuHomeMenuLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    var mContext: Context? = null
    private var rv_list: RecyclerView? = null
    /**
     * initView replaces this instance before it sets the listener, so the listener, setData and
     * notifity all use the adapter attached to rv_list.
     */
    var mAdapter = TiKuHomeMenuAdapter()
    init {
        this.mContext = context
        initView()
    }
    private fun initView() {
        val mView = View.inflate(mContext, R.layout.layout_tiku_home_menu, null)
        rv_list = mView.findViewById(R.id.rv_list)
        rv_list?.apply {
            mAdapter = TiKuHomeMenuAdapter()
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as ItemAdBean).apply {
                // Without a context or a logged-in user, the tap is ignored and nothing is shown.
                if (mContext != null && UserUtils.isLogin()) {
                    if (is_icon_below) {
                        // Type "1" opens RandomActivity and "11" opens CutQuestionActivity, both
                        // with app_id and app_type extras. "10", "999" and any other type only
                        // show a short toast.
                        when(type){
                            "1"->ARouter.getInstance().build("/online/RandomActivity")
                                .withString("app_id", "".detailAppId())
                                .withString("app_type", "".detailAppType())
                                .navigation(mContext)
                            "10"->ToastUtils.showShort("本版暂不支持该功能，如有疑问请联系客服~")
                            "11"->ARouter.getInstance().build("/online/CutQuestionActivity")
                                .withString("app_id", "".detailAppId())
                                .withString("app_type", "".detailAppType())
                                .navigation(mContext)
                            "999"->ToastUtils.showShort("功能即将上线，敬请期待")
                            else->ToastUtils.showShort("本版暂不支持该功能，如有疑问请联系客服~")
                        }
                    }else{
                        mContext?.let { ADJumpUtils.jumpActivityNew(and_url,type,it) }
                    }
                }
            }
        }
        addView(mView)
    }
    fun setData(list:List<ItemAdBean>) {
        // This relies on the adapter having been attached in initView, and it sets a fresh
        // four-column manager on every call.
        mAdapter.recyclerView.grid()
        mAdapter.setList(list)
    }
    fun notifity(){
        mAdapter.notifyDataSetChanged()
    }
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // This reattaches the same adapter to a new four-column grid before the superclass handles
        // the change.
        rv_list?.grid()?.adapter = mAdapter
        super.onConfigurationChanged(newConfig)
    }
    /**
     * Replaces the layout manager and returns the receiver so calls can chain.
     */
    private fun RecyclerView.grid(): RecyclerView {
        layoutManager = GridLayoutManager(context, 4)
        return this
    }
}
