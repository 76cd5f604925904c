/*
 * Renders a hot-search list with layouts registered for item types 1 and 2, and binds only
 * HomeMessageItemBean items. Type-1 rows show an index, title and content. Unless jumpSearchType
 * is "1", a type-1 row runs an animation once its layout is known: the content block slides into
 * place while the highlight blinks by fading alpha and background colour. When jumpSearchType is
 * "1", the block gets fixed margins instead of animating. Type-2 rows show only an index and
 * title, and indexes count from adapterPosition + 1.
 */
package com.lorlezo.module_tiku_online.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TKSearchHotAdapter(data: MutableList<MultiItemEntity>,jumpType:String?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data){

    val jumpSearchType = jumpType

    init {
        addItemType(1, R.layout.adapter_tk_search_hot_type_1)
        addItemType(2, R.layout.adapter_tk_search_hot_type_2)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
       if(item is HomeMessageItemBean){
           if(item.item_type == 1){
               val tvContentType1 = holder.getView<TextView>(R.id.tv_content_type_1)
               val xui_hot_content = holder.getView<LinearLayout>(R.id.xui_hot_content)
               val xui_hot = holder.getView<LinearLayout>(R.id.xui_hot)
               if(jumpSearchType != "1"){
                   // Widths and positions are only valid after layout, so the work waits for a
                   // global-layout callback. A new listener is added on each bind of a type-1 row.
                   xui_hot_content.viewTreeObserver.addOnGlobalLayoutListener(object :
                       ViewTreeObserver.OnGlobalLayoutListener{
                       override fun onGlobalLayout() {
                           // The listener removes itself first, so later layout passes do not
                           // restart the animation. This includes the pass triggered by the
                           // layoutParams change below.
                           xui_hot_content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                           val position = IntArray(2)
                           xui_hot_content.getLocationOnScreen(position)
                           val width = xui_hot_content.width
                           //获取x、y坐标
                           val xPosition: Float = xui_hot_content.x
                           val yPosition: Float = xui_hot_content.y
                           // translationX runs from the view's current x to 15px, and translationY
                           // runs from its current y to 0. A view at x=40, y=120 therefore moves
                           // from translation (40,120) to (15,0) over 300ms.
                           val xGone = xPosition
                           val xTarget = 15f
                           val animatorX1: ObjectAnimator = ObjectAnimator.ofFloat(xui_hot_content, "translationX", xGone, xTarget)
                           animatorX1.setDuration(300)
                           val animatorY1: ObjectAnimator = ObjectAnimator.ofFloat(xui_hot_content, "translationY", yPosition, 0f)
                           animatorY1.setDuration(300)
                           // The content text is made 20px narrower than the container, so a 300px
                           // block gives a 280px text view.
                           val layoutParams = LinearLayout.LayoutParams(width - 20, ViewGroup.LayoutParams.WRAP_CONTENT)
                           tvContentType1.layoutParams = layoutParams
                           // Both blink animators run 400ms with 6 reverse repeats, which makes 7
                           // passes and 2800ms in total. Because the pass count is odd, they end
                           // on a forward pass at alpha 1 with the light background colour.
                           val animator = ObjectAnimator.ofFloat(xui_hot, "alpha", 0f, 1f)
                           animator.duration = 400
                           animator.repeatMode = ObjectAnimator.REVERSE
                           animator.repeatCount = 6

                           val colorAnimation = ObjectAnimator.ofArgb(xui_hot, "backgroundColor", Color.GRAY, SkinManager.get().getColor(R.color.color_E6F0FF))
                           colorAnimation.setDuration(400)
                           colorAnimation.setRepeatMode(ObjectAnimator.REVERSE)
                           colorAnimation.setRepeatCount(6)
                           val animatort = AnimatorSet()
                           animatort.playTogether(animatorX1,animatorY1)
                           val animatorset1 = AnimatorSet()
                           animatorset1.playTogether(animator, colorAnimation)
                           // play() is called with no before or after, so the blink set has no
                           // ordering and starts together with the slide when animatort starts.
                           animatort.play(animatorset1)
                           animatort.start()
                       }
                   })
               } else {
                   // The cast requires the parent to give this view margin-capable layout params.
                   // The margins are in pixels: left 20, top 0, right 10, bottom 20.
                   val layoutParams = xui_hot_content.layoutParams as ViewGroup.MarginLayoutParams
                   layoutParams.setMargins(20,0,10,20)
                   xui_hot_content.layoutParams = layoutParams
               }
               holder.setText(R.id.tv_index_type_1,(holder.adapterPosition + 1).toString())
               holder.setText(R.id.tv_title_type_1,item.title)
               holder.setText(R.id.tv_content_type_1,item.content)
           } else {
               holder.setText(R.id.tv_index_type_2,(holder.adapterPosition + 1).toString())
               holder.setText(R.id.tv_title_type_2,item.title)
           }
       }
    }
}
