/*
 * Binds each sheet item into a row holding a rounded main picture and a small tag icon, both
 * loaded from the item's URLs and dimmed to half opacity in night mode.
 */
package com.lorlezo.lib_model.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemSheetPicAdapter extends BaseQuickAdapter<TiKuQuestionSheetMoreBean, BaseViewHolder> {

    public ItemSheetPicAdapter() {
        super(R.layout.item_question_sheet_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiKuQuestionSheetMoreBean item) {
        if (item != null) {
            // Placeholder and error use the same drawable, so a slow load and a failed one look
            // alike.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_audio_pic_details)
                    .error(R.drawable.icon_audio_pic_details)
                    .centerCrop();
            RoundedImageView image = helper.getView(R.id.iv_pic);
            GlideApp.with(mContext)
                    .load(item.getImg_url())
                    .apply(options)
                    .into(image);
            if (NightModeUtil.isNightMode()) {
                image.setAlpha(0.5f);
            } else {
                image.setAlpha(1f);
            }

            ImageView ivLeftIcon = helper.getView(R.id.iv_left_icon);
            // The tag icon is loaded without options, so it shows no placeholder or error picture
            // while loading or after a failure.
            GlideApp.with(mContext)
                    .load(item.getTags_img_url())
                    .into(ivLeftIcon);
            // Each view's alpha is set in both branches because rows are reused and must not keep
            // a previous mode's opacity.
            if (NightModeUtil.isNightMode()) {
                ivLeftIcon.setAlpha(0.5f);
            } else {
                ivLeftIcon.setAlpha(1f);
            }

        }
    }
}
