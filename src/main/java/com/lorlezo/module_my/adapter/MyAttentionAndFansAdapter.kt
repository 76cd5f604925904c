package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.personal.AttentionAndFansVo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 关注(fromType 1)和粉丝(fromType 2)列表: avatar, nickname and the follow button, whose tap hands the
 * row's big_user_id and follow id to the listener.
 */
class MyAttentionAndFansAdapter : BaseQuickAdapter<AttentionAndFansVo, BaseViewHolder>(R.layout.item_my_attention_fans) {
    private var fromType = 1
    private var listener: ((String, String) -> Unit)? = null

    fun getFromType(fromType: Int) {
        this.fromType = fromType
    }

    fun setOnItemClickListener(listener: (bigUserId: String, followId: String) -> Unit) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: AttentionAndFansVo) {
        Glide.with(context).load(item.avatar).placeholder(R.drawable.my_avatar_default).circleCrop()
                .into(holder.getView<ImageView>(R.id.iv_follow_avatar))
        holder.setText(R.id.tv_follow_nickname, item.nickname)
        val followed = if (fromType == 1) item.my_follow != "0" else item.my_follow == "1"
        holder.setText(R.id.tv_follow_btn, when {
            followed && item.follow_my == "1" -> "互相关注"
            followed -> "已关注"
            else -> "关注"
        })
        holder.getView<android.view.View>(R.id.tv_follow_btn).isSelected = followed
        holder.getView<android.view.View>(R.id.tv_follow_btn).clickWithTrigger {
            listener?.invoke(item.big_user_id ?: "", item.follow_id ?: "")
        }
    }
}
