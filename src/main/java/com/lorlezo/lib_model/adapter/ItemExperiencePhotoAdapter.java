/*
 * Binds each image URL string to a rounded, center-cropped image in a list row, showing a default
 * picture while loading or on failure.
 */
package com.lorlezo.lib_model.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemExperiencePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ItemExperiencePhotoAdapter() {
        super(R.layout.item_experience_pic_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item binds nothing, so a reused row keeps whatever image it showed last.
        if (item != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();
            RoundedImageView image = helper.getView(R.id.iv_photo);
            GlideApp.with(mContext)
                    .load(item)
                    .apply(options)
                    .into(image);
            // Alpha is set in both branches because rows are reused; night mode shows the image at
            // half opacity.
            if (NightModeUtil.isNightMode()) {
                image.setAlpha(0.5f);
            } else {
                image.setAlpha(1f);
            }
        }
    }
}
