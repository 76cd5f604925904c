/*
 * Binds recommended-goods cards: a rounded thumbnail, the name, a price whose first character is
 * drawn smaller, the sale text, and at most one label image. In night mode both images are drawn
 * at half opacity, and the alpha is reset to full otherwise so recycled views do not keep a dimmed
 * value. Tapping a card opens the detail route with the item's goods_id and is_shop set to "0",
 * but only when goods_id is non-null.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.Recommend
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil

class ShopDetailRecommentGoodsAdapter : BaseQuickAdapter<Recommend, BaseViewHolder>(R.layout.adapter_shop_detail_recomment_goods){
    override fun convert(helper: BaseViewHolder, item: Recommend?) {
      helper.let {
          // With a null item no views are updated, yet the click listener below is still attached
          // and does nothing when tapped.
          if (item!=null){
              GlideApp.with(mContext).load(item.thumb_url)
                      .apply(GlideHelp.roundedCornersOptions()).into(it.getView<ImageView>(R.id.shop_detail_recomment_goodsImg))

                //设置日夜间
                if (NightModeUtil.isNightMode()){
                    it.getView<ImageView>(R.id.shop_detail_recomment_goodsImg).alpha = 0.5f
                }else{
                    it.getView<ImageView>(R.id.shop_detail_recomment_goodsImg).alpha = 1f
                }

              it.setText(R.id.shop_detail_recomment_goodsName, item.goods_name)

              // The first character is drawn at 0.6 of the normal size; for "¥99", only "¥"
              // shrinks. Text shorter than two characters is set unstyled.
              val spanStr= SpannableString(item.price_discount_range.toString())
              if (spanStr.isNotEmpty()&&spanStr.length>=2){
                  spanStr.setSpan(RelativeSizeSpan(0.6f),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                  it.setText(R.id.shop_detail_recomment_price, spanStr)
              }else{
                  it.setText(R.id.shop_detail_recomment_price, item.price_discount_range)
              }

              it.setText(R.id.shop_detail_recomment_sale, item.sale)


              val inflater = LayoutInflater.from(mContext)
              val lables = it.getView<LinearLayout>(R.id.shop_detail_recomment_lable)
              // Recycled rows would otherwise gather extra label views on every bind.
              lables.removeAllViews()
              // Only the first label URL is shown, even when the list holds more.
              if (item.label_img_url.isNotEmpty()){
                  // The view is inflated without a parent, so its layout params are supplied in
                  // the addView call below.
                  val itemLable = inflater.inflate(R.layout.view_shop_lable_item, null)
                  val lableImg = itemLable.findViewById<ImageView>(R.id.item_lable)

                  val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                  layoutParams.weight = 1f

                  GlideApp.with(mContext).load(item.label_img_url[0]).apply(GlideHelp.fitCenterOptions()).into(lableImg)
                  //设置日夜间
                    if (NightModeUtil.isNightMode()){
                        lableImg.alpha = 0.5f
                    }else{
                        lableImg.alpha = 1f
                    }
                  it.getView<LinearLayout>(R.id.shop_detail_recomment_lable).addView(itemLable,layoutParams)
              }
          }
          it.getView<LinearLayout>(R.id.adapter_find_recomment_item_layout).setOnClickListener {
              if (item!=null){
                  // The inner lambda parameter shadows the outer `it`, so from here on `goods_id`
                  // refers to the item's id.
                  item.goods_id?.let {goods_id->
                      ARouter.getInstance().build("/find/ShopDetailActivity")
                          .withString("goods_id",goods_id)
                          .withString("is_shop","0")
                          .navigation(mContext)
                  }

              }
          }
      }
    }

}
