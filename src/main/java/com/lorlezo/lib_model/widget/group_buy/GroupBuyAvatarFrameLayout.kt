/*
 * Renders a group-buy member strip of five round image slots plus a "more" view, choosing what to
 * show from the number of avatar paths compared with the group's member limit. setData picks the
 * case and clears the slots with hideAllImg. It then fills the first four slots in list order
 * through loadAvatarImg. Finally it decides whether the fifth slot shows the ic_user_label
 * drawable, the last avatar or nothing, and whether ll_more is shown.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load3
import com.lorlezo.lib_model.extensions.visible
import com.makeramen.roundedimageview.RoundedImageView

class GroupBuyAvatarFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var mContext: Context? = null
    lateinit var ll_more: LinearLayout
    lateinit var iv_img_1: RoundedImageView
    lateinit var iv_img_2: RoundedImageView
    lateinit var iv_img_3: RoundedImageView
    lateinit var iv_img_4: RoundedImageView
    lateinit var iv_img_5: RoundedImageView
    lateinit var contentView: View

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.layout_group_buy_avatar_frame, this)
        ll_more = contentView.findViewById(R.id.ll_more)
        iv_img_1 = contentView.findViewById(R.id.iv_img_1)
        iv_img_2 = contentView.findViewById(R.id.iv_img_2)
        iv_img_3 = contentView.findViewById(R.id.iv_img_3)
        iv_img_4 = contentView.findViewById(R.id.iv_img_4)
        iv_img_5 = contentView.findViewById(R.id.iv_img_5)
    }

    fun setData(avatarPathList: List<String>, groupLimitCount: Int) {
        // With no avatars, only the fifth slot is shown, holding the ic_user_label drawable.
        if (avatarPathList.isEmpty()) {
            hideAllImg()
            gone(ll_more)
            visible(iv_img_5)
            GlideApp.with(context).load(R.drawable.ic_user_label).into(iv_img_5)
        } else if (avatarPathList.size < groupLimitCount) {
            if (avatarPathList.size < 5) {
                hideAllImg()
                loadAvatarImg(avatarPathList)
                visible(iv_img_5)
                GlideApp.with(context).load(R.drawable.ic_user_label).into(iv_img_5)
                gone(ll_more)
            } else {
                hideAllImg()
                loadAvatarImg(avatarPathList)
                visible(ll_more)
                visible(iv_img_5)
                GlideApp.with(context).load(R.drawable.ic_user_label).into(iv_img_5)
            }
        } else {
            if (avatarPathList.size < 4) {
                hideAllImg()
                loadAvatarImg(avatarPathList)
                gone(iv_img_5)
                gone(ll_more)
            } else {
                hideAllImg()
                loadAvatarImg(avatarPathList)

                // With a limit above 4, the fifth slot shows the last path. For example, 6 avatars
                // with a limit of 6 show avatars 1-4, ll_more and avatar 6. With 4 avatars and a
                // limit of 4, only the four slots show.
                if (groupLimitCount > 4) {
                    visible(iv_img_5)
                    iv_img_5.load3(avatarPathList.last())
                    visible(ll_more)
                } else {
                    gone(iv_img_5)
                    gone(ll_more)
                }
            }
        }
    }

    private fun loadAvatarImg(avatarPathList: List<String>) {
        // Only indices 0-3 are drawn here and later paths are skipped, so at most four slots are
        // filled.
        avatarPathList.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    visible(iv_img_1)
                    iv_img_1.load3(s)
                }
                1 -> {
                    visible(iv_img_2)
                    iv_img_2.load3(s)
                }
                2 -> {
                    visible(iv_img_3)
                    iv_img_3.load3(s)
                }
                3 -> {
                    visible(iv_img_4)
                    iv_img_4.load3(s)
                }
            }
        }
    }

    /**
     * Leaves ll_more unchanged; setData sets it separately in each case.
     */
    fun hideAllImg() {
        gone(iv_img_1)
        gone(iv_img_2)
        gone(iv_img_3)
        gone(iv_img_4)
        gone(iv_img_5)
    }
}
