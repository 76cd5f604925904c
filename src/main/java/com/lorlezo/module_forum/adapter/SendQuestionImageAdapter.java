/*
 * Lists the images picked for a question, each a TImage, showing its compressed file when there is
 * one and otherwise the original. An entry with an empty original path is drawn as the add-photo
 * placeholder with its delete and preview controls hidden. Delete taps pass the row's position to
 * the DelPhoto callback, which does the actual removal, and preview taps open all images whose
 * FromType is not OTHER.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.bean.online.TImage;
import com.lorlezo.lib_model.help.ImageShowUtils;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.module_forum.R;

import java.util.ArrayList;
import java.util.List;

public class SendQuestionImageAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {

    public SendQuestionImageAdapter() {
        super(R.layout.item_send_question_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, TImage item) {
        if (item != null) {
            String imagePath;
            // A null or empty compress path both fall back to the original path.
            if (item.getCompressPath() != null && item.getCompressPath().length() > 0) {
                imagePath = item.getCompressPath();
            } else {
                imagePath = item.getOriginalPath();
            }
            // Half alpha dims photos in night mode; the else branch restores full opacity because
            // a recycled view may still carry the dimmed value.
            if (NightModeUtil.isNightMode()) {
                helper.getView(R.id.iv_photo).setAlpha(0.5f);
            } else {
                helper.getView(R.id.iv_photo).setAlpha(1f);
            }
            // The placeholder test looks at the original path, not imagePath, so an entry counts
            // as a placeholder whatever its compress path holds.
            if (!StringUtils.isEmpty(item.getOriginalPath())) {
                GlideApp.with(mContext).load(imagePath).into((ImageView) helper.getView(R.id.iv_photo));
                helper.setVisible(R.id.iv_del, true);
                helper.setVisible(R.id.tv_pre, true);
            } else {
                helper.setVisible(R.id.iv_del, false);
                helper.setVisible(R.id.tv_pre, false);
                GlideApp.with(mContext).load(R.drawable.ico_add_photo_1).into((ImageView) helper.getView(R.id.iv_photo));
            }
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDelPhoto != null) {
                        // The position is read at tap time, so it matches the data after earlier
                        // deletions.
                        mDelPhoto.delImage(helper.getAdapterPosition());
                    }
                }
            });

            helper.getView(R.id.tv_pre).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilt from the current data on every tap, using the same compressed-first
                    // rule as the thumbnail.
                    List<String> imgsList = new ArrayList<>();
                    for (TImage bean : getData()) {
                        if (bean.getFromType() != TImage.FromType.OTHER) {
                            if (bean.getCompressPath() != null && bean.getCompressPath().length() > 0) {
                                imgsList.add(bean.getCompressPath());
                            } else {
                                imgsList.add(bean.getOriginalPath());
                            }
                        }
                    }
                    // The start index passed is the tapped row's layout position in the full data.
                    ImageShowUtils.INSTANCE.showPreviewImg(mContext, view, imgsList, helper.getLayoutPosition(), false, false, false);
                }
            });
        }
    }

    private DelPhoto mDelPhoto;

    public interface DelPhoto {
        void delImage(int position);
    }

    public void setDelPhoto(DelPhoto delPhoto) {
        mDelPhoto = delPhoto;

    }
}
