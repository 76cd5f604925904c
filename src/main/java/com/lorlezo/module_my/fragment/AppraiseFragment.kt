/*
 * Lets the user rate an order's goods with one to five stars, a text comment and up to three
 * photos, then hands everything to AppraisePresenter for upload. initView reads the order details
 * from the host activity's intent, fills the header and wires the buttons. Photo picks arrive in
 * onActivityResult, are added to imgPathList, and refreshImg rebuilds the preview row from that
 * list. The presenter reads the same list through getUploadImg and calls appraiseSuccess when
 * done, which posts refresh events and closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.AppraiseContract
import com.lorlezo.module_my.presenter.AppraisePresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_appiaise.*
import org.greenrobot.eventbus.EventBus

class AppraiseFragment : BasePresenterFragment<String, AppraiseContract.View, AppraiseContract.Presenter>(),
    AppraiseContract.View ,View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): IPresenter<AppraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_appiaise
    }

    /**
     * Created when the fragment is built, so getPresenter always returns this one instance.
     */
    var mPresenter : AppraisePresenter = AppraisePresenter()

    var orderID : String = ""
    var orderTime : String = ""
    var goodsImg : String = ""
    /**
     * Stays 5 unless a star is tapped, so an untouched rating is sent as five stars.
     */
    private var appraise_star = 5//评价星级
    private var goodsId : String = ""
    // 晒图评价 图片地址集合
    private val imgPathList = ArrayList<String>()
    override fun initView() {
        // Missing extras become empty strings, so the header and upload never see null.
        orderID = mActivity.intent.getStringExtra("order_item_order_id") ?: ""
        orderTime = mActivity.intent.getStringExtra("order_item_order_time") ?: ""
        goodsImg = mActivity.intent.getStringExtra("order_item_goods_img") ?: ""
        goodsId = mActivity.intent.getStringExtra("goods_id") ?: ""
        appraise_order_id.text = "订单编号: ${orderID}"
        appraise_order_time.text = orderTime
        GlideApp.with(mActivity).load(goodsImg).apply(GlideHelp.defaultOptions()).into(appraise_order_img)
        appraise_add_img.setOnClickListener {
            // Only the remaining slots are offered to the picker; with one photo already chosen,
            // the limit is 3 - 1 = 2.
            if (imgPathList.size < 3)
                ImageShowUtils.selectPhotos(mActivity, this, 3 - imgPathList.size, false)
        }
        start_one.setOnClickListener(this)
        start_two.setOnClickListener(this)
        star_three.setOnClickListener(this)
        star_four.setOnClickListener(this)
        star_five.setOnClickListener(this)
        appraise_send_btn.setOnClickListener {
            // Sending is blocked only when both the trimmed text and the photo list are empty, so
            // whitespace-only text with no photos is rejected, while either one alone is enough.
            if (appraise_content_et.text.trim().toString().isEmpty() && imgPathList.isEmpty()) {
                ToastUtils.showShort("请输入评论内容或添加商品图片")
            }else{
                // The rating goes out as a string, for example "4".
                mPresenter.uploadImgs(imgPathList,appraise_content_et.text.trim().toString(),goodsId,orderID,
                    appraise_star.toString(),"",
                    UserUtils.getUserName())
            }
        }
    }

    /**
     * Each star tap turns that star and every star before it yellow, turns the rest grey, and
     * stores its position as the rating; a null view or unknown id changes nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.start_one ->{
                SkinManager.get().setImageDrawable(start_one,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(start_two,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_three,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_four,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_five,R.drawable.icon_star_gary)
                appraise_star = 1
            }
            R.id.start_two ->{
                SkinManager.get().setImageDrawable(start_one,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(start_two,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_three,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_four,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_five,R.drawable.icon_star_gary)
                appraise_star = 2
            }
            R.id.star_three ->{
                SkinManager.get().setImageDrawable(start_one,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(start_two,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_three,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_four,R.drawable.icon_star_gary)
                SkinManager.get().setImageDrawable(star_five,R.drawable.icon_star_gary)
                appraise_star = 3
            }
            R.id.star_four ->{
                SkinManager.get().setImageDrawable(start_one,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(start_two,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_three,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_four,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_five,R.drawable.icon_star_gary)
                appraise_star = 4
            }
            R.id.star_five ->{
                SkinManager.get().setImageDrawable(start_one,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(start_two,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_three,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_four,R.drawable.icon_star_yellow)
                SkinManager.get().setImageDrawable(star_five,R.drawable.icon_star_yellow)
                appraise_star = 5
            }
        }
    }

    /**
     * Rebuilds the preview row from imgPathList on every call, hiding the row when the list is
     * empty and the add button once three or more photos are held.
     */
    private fun refreshImg() {

        if (imgPathList.isEmpty()) {
            appraise_select_img_layout.visibility = View.GONE
        } else {
            appraise_select_img_layout.visibility = View.VISIBLE
            if (imgPathList.size >= 3) {
                appraise_add_img.visibility = View.GONE
            } else {
                appraise_add_img.visibility = View.VISIBLE
            }
            val inflater = LayoutInflater.from(mActivity)
            // Clearing first stops thumbnails from being added twice when the row is redrawn.
            appraise_select_img_layout.removeAllViews()
            imgPathList.forEach { item ->
                val inflate = inflater.inflate(R.layout.appraise_item_image_view_layout, appraise_select_img_layout, false)
                val imageview = inflate.findViewById<ImageView>(R.id.appraise_item_image_view)
                LogUtils.d(" 晒图评价的图片地址------>"+item)
                GlideApp.with(mActivity).load(item).apply(GlideHelp.defaultOptions()).into(imageview)
                // Each thumbnail gets a fixed width from a dimension resource, and weight 1 lets
                // the thumbnails share any leftover width equally.
                val param = LinearLayout.LayoutParams(mActivity.resources.getDimension(R.dimen.dp_88_5).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
                inflate.findViewById<LinearLayout>(R.id.appraise_item_close_layout).setOnClickListener {
                    // The lambda captures this item's path; remove deletes only the first equal
                    // entry, so if the same path was picked twice one copy remains, and the row is
                    // then redrawn.
                    this.imgPathList.remove(item)
                    refreshImg()
                }
                param.weight = 1f
                appraise_select_img_layout.addView(inflate, param)
            }
        }
    }

    override fun getUploadImg(): ArrayList<String> {
        // Returns the live list itself, so the presenter sees exactly what is shown on screen.
        return imgPathList
    }

    override fun appraiseSuccess() {
        // Both string events are posted before the activity finishes, so order screens listening
        // on EventBus can reload.
        EventBus.getDefault().post("REFRESH_MY_ORDER")
        EventBus.getDefault().post("REFRESH_ORDER_DETAIL")
        mActivity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and cancelled picks, are ignored apart from the super call.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val pathResult = Matisse.obtainPathResult(data)
            // The count is not checked again here; the three-photo cap comes from the limit given
            // to the picker.
            if (pathResult.size  > 0) {
                pathResult.forEach {
                    imgPathList.add(it)
                }
                refreshImg()
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

}
