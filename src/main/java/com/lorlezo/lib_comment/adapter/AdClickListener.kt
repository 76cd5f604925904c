/*
 * Click handler for an ad image that passes the ad bean's and_url and type, each defaulting to an
 * empty string, to ADJumpUtils with the adapter's context.
 */
package com.lorlezo.lib_comment.adapter

import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.util.ADJumpUtils
import com.makeramen.roundedimageview.RoundedImageView

class AdClickListener(private val adBean: WrongCommentAdBean, private val adapter: CommonListAdapter) : Function1<RoundedImageView, Unit> {
    override fun invoke(it: RoundedImageView) {
        ADJumpUtils.jumpActivityNew(adBean.and_url?:"", adBean.type ?:"", adapter.mContext)
    }

}
