/*
 * Binds picked TImage entries into a photo grid for submitting work. Each row loads the compressed
 * path when there is one, or the original path otherwise, into the photo view, and an entry with
 * an empty original path becomes an add-photo slot. The commit flag switches rows to read-only
 * display with delete and preview hidden. Delete taps go to the DelPhoto callback with the adapter
 * position, and preview taps open the path that row shows.
 */
package com.lorlezo.module_tiku_online.adapter.high_class;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.bean.online.TImage;
import com.lorlezo.lib_model.help.ImageShowUtils;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.module_tiku_online.R;

public class SubmitWorkImageAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {

    /**
     * Receives delete taps; when it is unset, those taps do nothing.
     */
    private DelPhoto mDelPhoto;
    /**
     * Read on each bind, so a change shows only on rows bound afterwards.
     */
    private boolean isCommit;

    public SubmitWorkImageAdapter() {
        super(R.layout.item_submit_work_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, TImage image) {
        if (image != null) {
            String path;
            // An empty compress path counts as absent, so the original path is used.
            if (image.getCompressPath() != null && image.getCompressPath().length() > 0) {
                path = image.getCompressPath();
            } else {
                path = image.getOriginalPath();
            }
            // Dims the photo in night mode; both branches set alpha because rows are recycled.
            if (NightModeUtil.isNightMode()) {
                helper.getView(R.id.iv_photo).setAlpha(0.5f);
            } else {
                helper.getView(R.id.iv_photo).setAlpha(1.0f);
            }
            // In commit mode even an entry with no original path loads its path rather than the
            // add-photo drawable.
            if (isCommit) {
                GlideApp.with(mContext).load(path).into((ImageView) helper.getView(R.id.iv_photo));
                helper.setVisible(R.id.iv_del, false);
                helper.setVisible(R.id.tv_pre, false);
            } else {
                if (!StringUtils.isEmpty(image.getOriginalPath())) {
                    GlideApp.with(mContext).load(path).into((ImageView) helper.getView(R.id.iv_photo));
                    helper.setVisible(R.id.iv_del, true);
                    helper.setVisible(R.id.tv_pre, true);
                } else {
                    // An empty original path marks the add slot, so both buttons are hidden and
                    // the add-photo drawable is shown.
                    helper.setVisible(R.id.iv_del, false);
                    helper.setVisible(R.id.tv_pre, false);
                    GlideApp.with(mContext).load(R.drawable.ico_add_photo_1).into((ImageView) helper.getView(R.id.iv_photo));
                }
            }

            // Listeners are attached on every bind, including when the buttons are hidden.
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelPhoto != null) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after items above are inserted or removed.
                        mDelPhoto.delImage(helper.getAdapterPosition());
                    }
                }
            });
            // Copied to a final local so the anonymous listener can capture it.
            String finalPath = path;
            helper.getView(R.id.tv_pre).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowUtils.INSTANCE.showPreviewImg(mContext, v, finalPath, false);
                }
            });
        }
    }

    public void setDelPhoto(DelPhoto delPhoto) {
        mDelPhoto = delPhoto;
    }

    public interface DelPhoto {
        void delImage(int position);
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }


}
