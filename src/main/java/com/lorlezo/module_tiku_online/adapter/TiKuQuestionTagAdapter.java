/*
 * Binds question tag beans into item_question_tag rows, showing each tag's name followed by its
 * count when that count is positive, at a text size scaled by a font factor held in the adapter.
 */
package com.lorlezo.module_tiku_online.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean;
import com.lorlezo.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlezo.module_tiku_online.R;

import java.util.List;

public class TiKuQuestionTagAdapter extends BaseQuickAdapter<TiKuQuestionTagBean, BaseViewHolder> {

    /**
     * Multiplier on a 12sp base; the no-argument constructor leaves it 0, which skips scaling.
     */
    private float fontChange;

    public void setFontChange(float fontChange) {
        this.fontChange = fontChange;
        // Rebinds every row so the new size applies at once.
        notifyDataSetChanged();
    }

    public TiKuQuestionTagAdapter(float fontChange) {
        super(R.layout.item_question_tag);
        this.fontChange = fontChange;
    }

    public void setNewData(float fontChange, List<TiKuQuestionTagBean> data) {
        this.fontChange = fontChange;
        this.setList(data);
    }

    public TiKuQuestionTagAdapter() {
        super(R.layout.item_question_tag);
    }


    @Override
    protected void convert(BaseViewHolder helper, TiKuQuestionTagBean item) {
        if (item != null) {
            // Below 1 the layout's own size is kept; a factor of 1.5 gives 18.
            if (fontChange >= 1) {
                ((TextView) helper.getView(R.id.item_tv_content)).setTextSize(fontChange * 12);
            }
            String num = "";
            // A number that is not numeric makes Integer.valueOf throw; tag "Math" with number "3"
            // shows "Math3", and with "0" or a blank number shows just "Math".
            if (!StringUtils.isTrimEmpty(item.getNumber()) && Integer.valueOf(item.getNumber()) > 0) {
                num = item.getNumber();
            }
            helper.setText(R.id.item_tv_content, item.getTags_name() + num);
        }
    }
}
