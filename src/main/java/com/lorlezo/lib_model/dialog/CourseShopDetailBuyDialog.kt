package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.CheckBox
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.util.ARouterUtils
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * The goods buy sheet: the product's specifications in three levels (three -> two -> the item
 * that is bought), one tag row each; picking a tag fills the rows below it. "Buy" asks the host to
 * check an earlier purchase of the picked item (CheckAlreadyBuy); the host then calls goToNext,
 * which opens the agreement or the order confirmation.
 */
class CourseShopDetailBuyDialog(context: Context) : Dialog(context) {

    interface CheckAlreadyBuy {
        fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?)
    }

    val threeContentLayout: TagFlowLayout
    val twoContentLayout: TagFlowLayout
    val oneContentLayout: TagFlowLayout
    private val priceText: TextView
    private var checkAlreadyBuy: CheckAlreadyBuy? = null
    private var goods: GoodsDetailData? = null
    private var isGroup = false
    private var groupActivityId: String? = null
    private var appId: String? = null
    private var appType: String? = null
    private var three: GoodsThreeItemData? = null
    private var two: GoodsTwoItemData? = null
    private var one: GoodsOneItemData? = null

    init {
        setContentView(R.layout.dialog_course_shop_detail_buy)
        window?.setGravity(Gravity.BOTTOM)
        threeContentLayout = findViewById(R.id.three_content_layout)
        twoContentLayout = findViewById(R.id.two_content_layout)
        oneContentLayout = findViewById(R.id.one_content_layout)
        priceText = findViewById(R.id.tv_buy_price)
        for (layout in listOf(threeContentLayout, twoContentLayout, oneContentLayout)) {
            layout.setMaxSelectCount(1)
            layout.setMinSelectOne(true)
        }
        threeContentLayout.setOnTagClickListener { _, position, _ -> showThree(goods?.property_list?.getOrNull(position)); false }
        twoContentLayout.setOnTagClickListener { _, position, _ -> showTwo(three?.two_list?.getOrNull(position)); false }
        oneContentLayout.setOnTagClickListener { _, position, _ -> showOne(two?.three_list?.getOrNull(position)); false }
        findViewById<TextView>(R.id.tv_buy_next).setOnClickListener {
            val item = one ?: return@setOnClickListener
            checkAlreadyBuy?.checkBuy(item.property_id, isGroup, groupActivityId)
        }
    }

    fun setCheckAlreadyBuyListener(listener: CheckAlreadyBuy) {
        checkAlreadyBuy = listener
    }

    fun setAppIdAndType(appId: String?, appType: String?) {
        this.appId = appId
        this.appType = appType
    }

    /** Shows the goods' specifications, the first of each level picked. */
    fun setData(goods: GoodsDetailData, isGroup: Boolean, groupActivityId: String?) {
        this.goods = goods
        this.isGroup = isGroup
        this.groupActivityId = groupActivityId
        findViewById<TextView>(R.id.tv_buy_goods_name).text = goods.goods_name
        threeContentLayout.adapter = ThreeContentTagAdapter(goods.property_list ?: listOf(), this)
        threeContentLayout.setChecked(0)
        showThree(goods.property_list?.firstOrNull())
    }

    private fun showThree(item: GoodsThreeItemData?) {
        three = item
        twoContentLayout.adapter = TwoContentTagAdapter(item?.two_list ?: listOf(), this)
        twoContentLayout.setChecked(0)
        showTwo(item?.two_list?.firstOrNull())
    }

    private fun showTwo(item: GoodsTwoItemData?) {
        two = item
        oneContentLayout.adapter = OneContentTagAdapter(item?.three_list ?: listOf(), this)
        oneContentLayout.setChecked(0)
        showOne(item?.three_list?.firstOrNull())
    }

    private fun showOne(item: GoodsOneItemData?) {
        one = item
        val price = if (isGroup) item?.group_price else item?.price
        priceText.text = if (item == null) "" else "¥${price ?: ""}"
    }

    fun changeText(text: String, checkBox: CheckBox) {
        checkBox.text = text
    }

    /** Continues to the agreement (when the goods has one) or the order confirmation, with the picked item. */
    fun goToNext() {
        val item = one ?: return
        val name = listOfNotNull(three?.name, two?.name, item.property_name).joinToString(" ")
        ARouterUtils.gotoConfirmOrderWithAgreement(1, goods, name, item.count.toIntOrNull() ?: 1, arrayListOf(item),
                isGroup, groupActivityId, appId, appType, item.img ?: goods?.img?.firstOrNull()?.url ?: "")
                ?.navigation(context)
        dismiss()
    }
}
