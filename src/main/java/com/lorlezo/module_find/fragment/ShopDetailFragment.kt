package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.group_buy.GroupBuyMemberLayout
import com.lorlezo.lib_model.widget.group_buy.GroupBuyTipsLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopLiveListAdapter
import com.lorlezo.module_find.adapter.ShopTrySeeMenuAdapter
import com.lorlezo.module_find.adapter.ShopVideoListAdapter
import com.lorlezo.module_find.contract.ShopDetailContract
import com.lorlezo.module_find.presenter.ShopDetailPresenter

/**
 * A product: banner, name and price, its group buys, its try-see videos, lives and course, and the
 * buy bar. Buying opens the buy sheet (CourseShopDetailBuyDialog); after the already-bought check
 * it goes on to the agreement or the order confirmation.
 */
class ShopDetailFragment : BasePresenterFragment<String, ShopDetailContract.View, ShopDetailContract.Presenter>(),
        ShopDetailContract.View, CourseShopDetailBuyDialog.CheckAlreadyBuy {

    private val mPresenter = ShopDetailPresenter()
    /** The name / price block; GoodsNameSimpleTarget puts the goods label before the name in it. */
    var mHeaderView: View? = null
    private var buyDialog: CourseShopDetailBuyDialog? = null
    private val liveAdapter = ShopLiveListAdapter()

    override fun getPresenter(): IPresenter<ShopDetailContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_shop_detail

    override fun initView() {
        mHeaderView = mView.findViewById(R.id.ll_shop_header)
        mView.findViewById<View>(R.id.iv_shop_back).clickWithTrigger { onBackPressed() }
        mView.findViewById<View>(R.id.tv_shop_des).clickWithTrigger { mPresenter.getFullTitleDetail() }
        mView.findViewById<View>(R.id.tv_shop_appraise).clickWithTrigger {
            ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                    .withString("goods_id", mPresenter.goodsId)
                    .withSerializable("shop_select_goods_info", mPresenter.goods)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
        }
        mView.findViewById<View>(R.id.rb_shop_buy).clickWithTrigger { buyNow(false, "") }
        mView.findViewById<View>(R.id.rb_shop_group_buy).clickWithTrigger {
            buyNow(true, mPresenter.goods?.group_activity_id ?: "")
        }
        mView.findViewById<GroupBuyMemberLayout>(R.id.gbm_shop_group).setOnToGroupClick { id ->
            ARouter.getInstance().build("/find/DetailsOfTheGroupActivity")
                    .withString("goods_id", mPresenter.goodsId)
                    .withString("group_activity_id", id)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
        }
        liveAdapter.setOnItemChildClickListener { _, _, position ->
            val live = liveAdapter.data[position]
            // live now or its replay: enter; not started yet: book it once; replay being made: nothing
            when (live.live_status) {
                "1", "3" -> mPresenter.onLiveItemClick(live)
                "2" -> {}
                else -> if (live.is_make != "1") mPresenter.makeAnAppointment(live)
            }
        }
        mView.findViewById<RecyclerView>(R.id.rv_shop_live).linear().adapter = liveAdapter
    }

    override fun updateGoodsInfo(info: NewGoodsDetailBean) {
        val goods = info.good_info ?: return
        val banner = goods.img?.firstOrNull()
        if (banner != null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.fl_shop_banner, FragmentShopDetailsBanner.newInstance(banner.type, banner.url, banner.video_img_url))
                    .commitAllowingStateLoss()
        }
        val name = mView.findViewById<TextView>(R.id.shop_detail_name)
        val label = goods.label_set?.firstOrNull()
        if (label.isNullOrEmpty()) name.text = goods.goods_name
        else GlideApp.with(this).load(label).into(GoodsNameSimpleTarget(goods, this))
        mView.findViewById<TextView>(R.id.shop_detail_price).text = FormatUtils.formatPrice(goods.price_discount_range ?: "")
        if (goods.group_activity_id.isNullOrEmpty()) {
            mView.findViewById<View>(R.id.ll_shop_group).gone()
            mView.findViewById<View>(R.id.rb_shop_group_buy).gone()
        } else {
            mPresenter.getGroupBuyMemberList(goods.goods_id, goods.group_activity_id)
            mPresenter.getGroupBuyTipsList(goods.goods_id)
        }
        mView.findViewById<RecyclerView>(R.id.rv_shop_try_see).linear().adapter =
                ShopTrySeeMenuAdapter().apply { setNewData(info.try_see.toMutableList()) }
        liveAdapter.setNewData(info.live.toMutableList())
        mView.findViewById<RecyclerView>(R.id.rv_shop_video).linear().adapter =
                ShopVideoListAdapter(info.course.toMutableList<MultiItemEntity>())
    }

    override fun closeDialogInUi(content: String) {
        hideDialog()
        if (content.isNotEmpty()) ToastUtils.showShort(content)
    }

    override fun changeMakeAnAppointmentResult(live: ItemLiveBean?) {
        liveAdapter.notifyDataSetChanged()
    }

    /** The goods' own page (goods_h5_url). */
    override fun showFullDetailDialog(bean: GoodsDetailData) {
        ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", bean.goods_name)
                .withString("web_view_url", bean.goods_h5_url)
                .navigation(mActivity)
    }

    override fun showFullDesDialog(bean: GoodsDetailData) {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_shop_full_des) { dialog, v ->
            v.findViewById<TextView>(R.id.tv_full_des_name).text = bean.goods_name
            v.findViewById<TextView>(R.id.tv_full_des_price).text = FormatUtils.formatPrice(bean.price_discount_range ?: "")
            v.findViewById<RelativeLayout>(R.id.rl_full_des_detail).clickWithTrigger(action = FullDesDialogLayoutClick(dialog, this, bean))
            v.findViewById<TextView>(R.id.tv_full_des_buy).clickWithTrigger(action = FullDesDialogBuyClick(dialog, this))
        }
    }

    override fun showShopBuyDialog(list: List<ItemShopPropertyBean>) {
        buyNow(false, "")
    }

    /** Opens the buy sheet on the goods' specifications. */
    fun buyNow(isGroup: Boolean, groupActivityId: String) {
        val goods = mPresenter.goods ?: return
        buyDialog = CourseShopDetailBuyDialog(mActivity)
        buyDialog?.setCheckAlreadyBuyListener(this)
        buyDialog?.setCanceledOnTouchOutside(true)
        buyDialog?.show()
        buyDialog?.setAppIdAndType(mPresenter.appId, mPresenter.appType)
        buyDialog?.setData(goods, isGroup, groupActivityId)
    }

    override fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        mPresenter.alreadyBuy(property_id, isGroup, groupActivityId ?: "")
    }

    override fun showAlreadyButResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String) {
        if ("1" == bean.is_buy) {
            DialogHelper.showAlreadyBuyDialog(mActivity, bean, { buyDialog?.goToNext() }, {}) { buyDialog?.dismiss() }
        } else {
            buyDialog?.goToNext()
        }
    }

    override fun showGroupBuyMemberList(list: ArrayList<GroupMemberBean>) {
        mView.findViewById<View>(R.id.ll_shop_group).visible()
        mView.findViewById<GroupBuyMemberLayout>(R.id.gbm_shop_group).setData(list)
    }

    override fun showGroupTipsList(list: ArrayList<GroupMemberBean>) {
        mView.findViewById<GroupBuyTipsLayout>(R.id.gbt_shop_group).setData(list)
    }

    override fun showGroupBuyMemberTitle(personNum: String) {
        mView.findViewById<TextView>(R.id.tv_shop_group_title).text = "${personNum}人在拼团，可直接参与"
    }

    fun onBackPressed() {
        finishActivity()
    }
}
