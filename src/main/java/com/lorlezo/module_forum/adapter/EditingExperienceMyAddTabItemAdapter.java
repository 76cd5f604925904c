/*
 * Binds one tag as a skinned text chip inside a category's grid and forwards throttled taps to the
 * OnMyClickLisener set by the owner. Each tap reports the row's position at tap time together with
 * the bound bean, so the owner can remove that exact entry.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.bean.forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EditingExperienceMyAddTabItemAdapter extends BaseQuickAdapter<CategoryBean.CateListBean.TagsArrBean, BaseViewHolder> {
        boolean addTab;
    public EditingExperienceMyAddTabItemAdapter(boolean addTab) {
        super(R.layout.item_experience_tab);
        this.addTab = addTab;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.CateListBean.TagsArrBean item) {
        // A null bean or one with an empty title gets no text, colors or tap handler.
        if (item != null && !StringUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content_tab, item.getTitle());
            // Colors go through SkinManager rather than being set on the view directly, so the
            // chip follows the active skin.
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tab), R.color.black_333333);
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tab), R.drawable.white_radius_4_black_stroke);
            if(addTab) {
                helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);
            }
            // throttleFirst passes the first tap and drops any others within the next 300 ms, so a
            // quick double tap on one chip reports a single click.
            RxView.clicks(helper.itemView)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(onMyClickLisener!=null){
                                // The position is read when the tap arrives, not captured at bind
                                // time, so it stays correct after earlier entries were removed.
                                onMyClickLisener.onItemClick(helper.getAdapterPosition(),item);
                            }
                        }
                    });
        }

    }
    OnMyClickLisener onMyClickLisener;
    public void setOnMyClickLisener(OnMyClickLisener onMyClickLisener) {
        this.onMyClickLisener = onMyClickLisener;
    }

    public interface OnMyClickLisener {
         void onItemClick(int position,CategoryBean.CateListBean.TagsArrBean bean);
    }
}
