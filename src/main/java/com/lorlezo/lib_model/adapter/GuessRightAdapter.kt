/*
 * Binds each AssessPointsDetails item to a full-size page showing the first QuestionBean of its
 * question_info. Items of type "2" show only the item's own img_url in the second layout. Other
 * items show the first layout with a title (when the question has one), the question image, an
 * option list and an explanation. Every branch sets each view's visibility both ways, so a
 * recycled holder never keeps views shown for an earlier item.
 */
package com.lorlezo.lib_model.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.makeramen.roundedimageview.RoundedImageView

/**
① 非题干图片且题目有文字
标题
题目图
选项
解析

② 非题干图片且题目无文字
题目图
选项
解析

③ 题干图片
题目图
 */
class GuessRightAdapter (val activity: AppCompatActivity, var list: List<AssessPointsDetails> = ArrayList()) : RecyclerView.Adapter<GuessRightAdapter.GuessRightViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessRightViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_guess_right, parent, false)
        // Replacing the inflated params with MATCH_PARENT in both directions makes each item fill
        // the parent's whole width and height, one question per screen.
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return GuessRightViewHolder(inflate)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GuessRightViewHolder, position: Int) {
        val bean = list[position]
        // questionBean is null when question_info is null or empty, and every later read of it is
        // null-safe, so such an item shows only the counter and whatever its type allows.
        val questionBean: QuestionBean? = if ((bean.question_info?.size ?: 0) > 0) {
            bean.question_info?.get(0)
        } else null
        // Shows the item's place as a counter; position 3 with position_num 10 gives "3 > 10".
        holder.tvNum?.text = "${bean.position} > ${bean.position_num}"
        // This case needs a non-"2" type and a non-empty title; a non-"2" item with an empty title
        // falls to the image-only case below.
        if (bean.type != "2" && (questionBean?.title).checkNotEmpty()) {
            // A non-empty number is put before the title with two spaces, e.g. number "5" and
            // title "Foo" give "5  Foo".
            if ((questionBean?.number).isNullOrEmpty()){
               holder.tvTitle?.text = "${questionBean?.title}"
            }else{
               holder.tvTitle?.text = "${questionBean?.number}  ${questionBean?.title}"
            }
            holder.layout1?.visible()
            holder.layout2?.gone()
            holder.tvTitle?.visible()
            holder.ivImg?.let {
                if ((questionBean?.title_img).checkNotEmpty()) {
                    // Limits the decoded size to the app screen width minus 40dp by 100dp of
                    // height; at density 3 on a 1080px screen that is 960 by 300 pixels.
                    val screenWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f)
                    val screenHeight = SizeUtils.dp2px(100f)
                    GlideApp
                        .with(it.context)
                        .load(questionBean?.title_img)
                        .apply(
                            RequestOptions()
                                .override(screenWidth, screenHeight)
                        )
                        .into(it)
                    it.visible()
                    // Tapping the image opens a preview of the same title_img through
                    // ImageShowUtils.
                    it.clickWithTrigger {
                        ImageShowUtils.showPreviewImg(activity, it, questionBean?.title_img, false)
                    }
                } else {
                    it.gone()
                }
            }
        } else {
            // With no title, type decides: non-"2" items show only the question image, while type
            // "2" switches to the second layout.
            if (bean.type != "2") {
                holder.layout1?.visible()
                holder.layout2?.gone()
                holder.tvTitle?.gone()
                holder.ivImg?.let {
                    if ((questionBean?.title_img).checkNotEmpty()) {
                        // Unlike the titled case, this path uses the load extension with no size
                        // override and also applies applyNightMode.
                        it.load(questionBean?.title_img)
                        it.visible()
                        it.applyNightMode()
                        it.clickWithTrigger {
                            ImageShowUtils.showPreviewImg(activity, it, questionBean?.title_img, false)
                        }
                    } else {
                        it.gone()
                    }
                }
            } else {
                holder.layout1?.gone()
                holder.layout2?.visible()
                // Type "2" takes its image from the item's img_url, not from the question.
                holder.ivImg1?.let {
                    if ((bean.img_url).checkNotEmpty()) {
                        it.load(bean.img_url)
                        it.visible()
                        it.applyNightMode()
                        it.clickWithTrigger {
                            ImageShowUtils.showPreviewImg(activity, it, bean.img_url, false)
                        }
                    } else {
                        it.gone()
                    }
                }
            }
        }
        // Options need a non-"2" type and a non-empty option list; a new TiKuOptionsAdapter is
        // built and attached on every bind.
        if (questionBean?.option?.isNotEmpty() == true && bean.type != "2") {
            holder.rvOption?.visible()
            val tiKuOptionsAdapter = TiKuOptionsAdapter()
            holder.rvOption?.linear()?.adapter(tiKuOptionsAdapter)
            // The answer goes in as both of the first two arguments, with null turned into an
            // empty string; the latex_data list defaults to empty.
            tiKuOptionsAdapter.setData(
                questionBean.answer ?: "",
                questionBean.answer ?: "",
                1.0f,
                false,
                false,
                false,
                questionBean?.option,
                questionBean?.latex_data ?: ArrayList()
            )
        } else {
            holder.rvOption?.gone()
        }
        if (bean.type != "2" && (questionBean?.explainn).checkNotEmpty()) {
            // Removes every "<img>" marker from the explanation text before showing it.
            holder.tvExplain?.text = "${questionBean?.explainn?.replace("<img>", "")}"
            holder.tvExplain?.visible()
            holder.tvExplainTitle?.visible()
        } else {
            holder.tvExplain?.gone()
            holder.tvExplainTitle?.gone()
        }
    }

    /**
     * Views are looked up once per holder; each is nullable, so a missing id makes its binding
     * steps skip silently.
     */
    inner class GuessRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout1: LinearLayoutCompat? = itemView.findViewById(R.id.ll_i_g_r_layout_1)
        var layout2: LinearLayoutCompat? = itemView.findViewById(R.id.ll_i_g_r_layout_2)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_i_g_r_title)
        var ivImg: ImageView? = itemView.findViewById(R.id.iv_i_g_r_img)
        var ivImg1: RoundedImageView? = itemView.findViewById(R.id.iv_i_g_r_img_2)
        var rvOption: RecyclerView? = itemView.findViewById(R.id.rv_i_g_r_option)
        var tvExplain: TextView? = itemView.findViewById(R.id.tv_i_g_r_explain)
        var tvExplainTitle: TextView? = itemView.findViewById(R.id.tv_i_g_r_explain_title)
        var tvNum: TextView? = itemView.findViewById(R.id.tv_i_g_r_num)
    }
}
