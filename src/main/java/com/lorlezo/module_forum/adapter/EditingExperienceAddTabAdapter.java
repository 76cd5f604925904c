/*
 * Shows each category as a row holding a two-column grid of its tags, with a new
 * EditingExperienceMyAddTabItemAdapter built for the grid on every bind. While addTab is true,
 * tapping a tag hands it to the AddTabItem listener, removes it from that row's grid and, once the
 * grid is empty, removes the whole category row. notifyDataChanged sets addTab and rebinds every
 * row, and the flag's value at click time decides whether taps do anything.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceAddTabAdapter extends BaseQuickAdapter<CategoryBean.CateListBean, BaseViewHolder> {
    /**
     * Read when a tag is clicked, not when the row is bound, so a later notifyDataChanged(false)
     * also stops taps on rows already on screen.
     */
    boolean addTab=true;
    private AddTabItem mAddTabItem;
    public EditingExperienceAddTabAdapter() {
        super(R.layout.item_experience_add_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.CateListBean item) {
        if (item != null) {
            // A category with no tags stays in the data and keeps its position, but its row is
            // hidden with GONE.
            if(item.getTags_arr().size()>0){
                helper.itemView.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(item.getTags_title()))
                helper.setText(R.id.tv_add_type, item.getTags_title());
                // The nested adapter takes the addTab value current at this bind.
                EditingExperienceMyAddTabItemAdapter mEditingExperienceMyAddTabItemAdapter = new EditingExperienceMyAddTabItemAdapter(addTab);
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setLayoutManager(manager);
                ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setAdapter(mEditingExperienceMyAddTabItemAdapter);
                mEditingExperienceMyAddTabItemAdapter.setNewData(item.getTags_arr());
                mEditingExperienceMyAddTabItemAdapter.setOnMyClickLisener(new EditingExperienceMyAddTabItemAdapter.OnMyClickLisener() {
                    @Override
                    public void onItemClick(int position, CategoryBean.CateListBean.TagsArrBean bean) {
                        LogUtils.i("dev_user","onItemClick-->"+position);
                        if(addTab) {
                            if(mAddTabItem!=null){
                                // The listener receives the tag before it is removed, so it gets
                                // the bean even when the whole row then disappears.
                                mAddTabItem.setList(bean);
                            }
                            mEditingExperienceMyAddTabItemAdapter.remove(position);
                            mEditingExperienceMyAddTabItemAdapter.notifyDataSetChanged();
                            // drop the whole category once its last tag has been taken
                            if(mEditingExperienceMyAddTabItemAdapter.getData().size()==0){
                                // getAdapterPosition is read at this moment, so the right category
                                // row is removed even if rows above it were removed after it was
                                // bound.
                                remove(helper.getAdapterPosition());
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }else{
                helper.itemView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Setting the flag and then notifying rebinds every row, which recreates each nested grid with
     * the new value.
     */
    public void notifyDataChanged(boolean addTab){
        this.addTab=addTab;
        notifyDataSetChanged();
    }
    public interface AddTabItem {
        void setList(CategoryBean.CateListBean.TagsArrBean map);
    }

    public void setAddTabItem(AddTabItem addTabItem) {
        mAddTabItem = addTabItem;
    }
}
