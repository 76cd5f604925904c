/*
 * Shows which goods an order can be upgraded to. initView lays out the header and wires the back
 * and overlay clicks, and initData asks the presenter for the goods level list. The presenter
 * answers through one of three view callbacks: an empty list, a plain list of goods without an
 * upgrade, or a level layout. In the level layout, picking an entry in the top goods strip calls
 * changeLevelDetails, which fills the prices, the expand state and the order list. showLevelLayout
 * must attach the rv_order adapter before changeLevelDetails runs, because that method casts the
 * adapter and refills it.
 */
package com.lorlezo.module_find.fragment

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.adapter.AdapterGoodsNoUpgrade
import com.lorlezo.lib_model.adapter.AdapterUpdateOrderHome
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.addStatusActionBarHeight
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.UpgradeTopGoodsLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.OrderUpgradeContract
import com.lorlezo.module_find.presenter.OrderUpgradePresenter
import com.wind.me.xskinloader.SkinManager

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The base class is typed with the contract's View and Presenter, and it gets its presenter
 * through getPresenter at the end of the class.
 */
class OrderUpgradeFragment : BasePresenterFragment<String, OrderUpgradeContract.View, OrderUpgradeContract
.Presenter>(), OrderUpgradeContract.View {
    override fun initLayoutId(): Int = R.layout.fragment_commodity_order

    override fun initView() {
        //获取顶部导航栏根布局当做垂直方向margin
        requireView().findViewById<RelativeLayout>(R.id.rl_level_back).topMarginStatusBarHeight()
        requireView().findViewById<TextView>(R.id.ll_level_title).topMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.ll_no_level_child_layout).addStatusActionBarHeight(58f)
        requireView().findViewById<ImageView>(R.id.iv_level_temp_center).applyNightMode()

        requireView().findViewById<RelativeLayout>(R.id.rl_level_back).clickWithTrigger {
            finishActivity()
        }
        // Tapping the overlay dismisses it for good: the back bar is shown and the overlay is set
        // to gone.
        requireView().findViewById<RelativeLayout>(R.id.rl_level_temp_layout).clickWithTrigger {
            requireView().findViewById<RelativeLayout>(R.id.rl_level_back).visible()
            requireView().findViewById<RelativeLayout>(R.id.rl_level_temp_layout).gone()
        }
    }

    override fun initData() {
        mPresenter.getGoodsLevelList()
    }

    override fun showNoGoodsLayout() {
        // An empty list makes showNoUpgradeRv attach the no-data empty view, so the user sees a
        // placeholder instead of a blank list.
        showNoUpgradeRv(arrayListOf())
        requireView().findViewById<LinearLayout>(R.id.ll_no_level_layout).visible()
    }

    override fun showGoodsLayout(list: MutableList<GoodsLevelListBean>) {
        showNoUpgradeRv(list)
        // This reuses the same container as the empty case, with the goods filling the no-upgrade
        // list.
        requireView().findViewById<LinearLayout>(R.id.ll_no_level_layout).visible()

    }

    override fun showLevelLayout(list: MutableList<GoodsLevelListBean>) {
        // The adapter is attached with no data; changeLevelDetails later reads it back with a cast
        // and calls setNewInstance on it.
        requireView().findViewById<RecyclerView>(R.id.rv_order).linear().adapter(AdapterUpdateOrderHome())
        requireView().findViewById<UpgradeTopGoodsLayout>(R.id.utl_top_goods).setData(list){
            changeLevelDetails(it)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_level_layout).visible()
    }

    private fun showNoUpgradeRv(levelList: MutableList<GoodsLevelListBean>) {
        // Each call builds a new adapter, replacing whatever list was shown before.
        requireView().findViewById<RecyclerView>(R.id.rv_no_level).linear().adapter(AdapterGoodsNoUpgrade().apply {
            if (levelList.isEmpty()){
                setEmptyView(showLogoNullDataView("暂无商品"))
            }
            setLevelClick {
                ARouterUtils.goToShopDetailActivity(it.goods_id,0, context = mActivity)
            }
            setNewInstance(levelList)
        })
    }

    /**
     * 切换商品详情
     */
    private fun changeLevelDetails(item: GoodsLevelListBean) {
        requireView().findViewById<TextView>(R.id.rb_level_goods).setText("立即去升级【${item.title}】")
        requireView().findViewById<TextView>(R.id.tv_level_goods_title).setText("【${TiKuOnLineHelper.getCurrentTiKu()?.short_title}】${item.title}")
        requireView().findViewById<TextView>(R.id.tv_level_goods_des).setText(item.titledesc)
        requireView().findViewById<TextView>(R.id.tv_level_goods_name).setText(item.title)
        // A price without a decimal point gets ".0", so "99" becomes "99.0" and the split below
        // gives two parts. The change is written back into the item, so it stays if the same item
        // is selected again.
        if (!item.goods_price.contains("."))item.goods_price += ".0"
        requireView().findViewById<TextView>(R.id.tv_now_price).setText(SpanUtils().apply {
            var i = 0
            // For "99.5" the split gives ["99", "5"]. The first part is appended with its "." at
            // full size and the second at 0.7 proportion, which gives a large integer part and a
            // smaller fraction.
            val pricePrefix = item.goods_price.checkNullOrEmptyReturn0().split(".")
            append("新用户购买价  ").setForegroundColor(SkinManager.get().getColor(R.color.gray_999999))
                    .append("¥ ").setFontProportion(0.7f)
            for (price in pricePrefix) {
                // i++ == 0 is true only on the first pass, so only the integer part is followed by
                // ".".
                if (i++ == 0) {
                    append(price).append(".")
                } else {
                    append(price).setFontProportion(0.7f)
                }
            }
        }.create())
        requireView().findViewById<TextView>(R.id.tv_deductible_price).setText(SpanUtils().apply {
            var i = 0
            // The deduction uses the same split-and-scale layout as the price above, behind a "-¥
            // " prefix.
            val pricePrefix = item.summary_price.checkNullOrEmptyReturn0().split(".")
            append("-¥ ").setFontProportion(0.7f)
            for (price in pricePrefix) {
                if (i++ == 0) {
                    append(price).append(".")
                } else {
                    append(price).setFontProportion(0.7f)
                }
            }
        }.create())
        // The final price is goods_price minus summary_price, plus 0.001, rounded HALF_UP to 2
        // places. The 0.001 nudges doubles that sit just under a .xx5 edge upward, so 10.005
        // (stored as 10.00499…) rounds to 10.01. For example, 99.0 − 30.5 + 0.001 = 68.501 →
        // 68.50, and the Float toString gives "68.5".
        val price = BigDecimal(item.goods_price.checkNullOrEmptyReturn0().toDouble() - item.summary_price.checkNullOrEmptyReturn0().toDouble() + 0.001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat().toString()
        requireView().findViewById<TextView>(R.id.tv_level_price).setText("¥$price")
        requireView().findViewById<RoundButton>(R.id.rb_level_des).setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85b46))
        // The saved isOpen state is applied first. When the list is open, the arrow is flipped,
        // the order list is shown and the deduction line is hidden. When it is closed, the reverse
        // happens.
        if (item.isOpen) {
            requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 180f
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).visible()
            requireView().findViewById<TextView>(R.id.tv_deductible_price).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 0f
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).gone()
            requireView().findViewById<TextView>(R.id.tv_deductible_price).visible()
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_order_list_show).setBorderColor(SkinManager.get().getColor(R.color.color_e85b46))
        requireView().findViewById<TextView>(R.id.tv_order_list_show).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85b46))
        // The listener is set again on every selection, so the toggle always acts on the item now
        // shown. Flipping item.isOpen keeps the state per item across reselection.
        requireView().findViewById<LinearLayout>(R.id.xll_order_list_show_layout).clickWithTrigger {
            item.isOpen = !item.isOpen
            if (item.isOpen) {
                requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 180f
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).visible()
                requireView().findViewById<TextView>(R.id.tv_deductible_price).gone()
            } else {
                requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 0f
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).gone()
                requireView().findViewById<TextView>(R.id.tv_deductible_price).visible()
            }
        }
        //点击订单列表区域同样切换展开状态
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).clickWithTrigger {
            // The click is passed to the header toggle, so both areas share one state change.
            requireView().findViewById<LinearLayout>(R.id.xll_order_list_show_layout).performClick()
        }
        // This cast needs the AdapterUpdateOrderHome that showLevelLayout set on rv_order.
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_order).adapter as AdapterUpdateOrderHome
        rv.setNewInstance(item.order_list)
        requireView().findViewById<TextView>(R.id.rb_level_goods).clickWithTrigger {
            // The purchase button opens the shop detail for the selected goods_id, the same route
            // used by the no-upgrade list.
            ARouterUtils.goToShopDetailActivity(item.goods_id,0, context = mActivity)
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //获取顶部导航栏根布局当做垂直方向margin
        requireView().findViewById<RelativeLayout>(R.id.rl_level_back).topNewMarginStatusBarHeight()
        requireView().findViewById<TextView>(R.id.ll_level_title).topNewMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.ll_no_level_child_layout).addStatusActionBarHeight(58f)
    }

    // The presenter is created with the fragment and handed to the base class through
    // getPresenter, which initData relies on.
    var mPresenter: OrderUpgradePresenter = OrderUpgradePresenter()

    override fun getPresenter() = mPresenter
}
