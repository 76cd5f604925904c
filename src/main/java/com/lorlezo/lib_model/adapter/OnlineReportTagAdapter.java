/*
 * Shows report tags with one highlighted row: mark holds the selected adapter position, and
 * convert colours each row through SkinManager by comparing its position with mark.
 */
package com.lorlezo.lib_model.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData;
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout;
import com.wind.me.xskinloader.SkinManager;

public class OnlineReportTagAdapter extends BaseQuickAdapter<OnLineReportData, BaseViewHolder> {
    /**
     * -1 means no row is highlighted.
     */
    private int mark = -1;

    public OnlineReportTagAdapter() {
        super(R.layout.item_report_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineReportData item) {
        if (item != null) {
            XUIRelativeLayout view = (XUIRelativeLayout) helper.itemView;
            // An empty name leaves the text untouched, so a reused row keeps its previous label.
            if (!StringUtils.isEmpty(item.getTags_name())) {
                helper.setText(R.id.tv_content_tag, item.getTags_name());
            }
            if (mark == helper.getAdapterPosition()) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.blue_3982f7);
                SkinManager.get().setViewBackground(view, R.color.color_E6F0FF);
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.gray_333333);
                SkinManager.get().setViewBackground(view, R.color.color_f6f6f6);
            }
        }
    }

    /**
     * Stores the new selection and redraws every row, since the old highlight must also be
     * cleared; for example 2 highlights position 2, and -1 clears all highlights.
     */
    public void notifyDataChanged(int mark) {
        this.mark = mark;
        notifyDataSetChanged();
    }
}
