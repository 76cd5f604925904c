/*
 * Shows each default category as a text chip using the tag item layout; an entry that is null or
 * has an empty title leaves the chip's text unset.
 */
package com.lorlezo.module_forum.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceMyTabAdapter extends BaseQuickAdapter<CategoryBean.DefaultCateBean, BaseViewHolder> {

    public EditingExperienceMyTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryBean.DefaultCateBean item) {
        if (item != null && !StringUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_content_tab, item.getTitle());

        }
    }

}
