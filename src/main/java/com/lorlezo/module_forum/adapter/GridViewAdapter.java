/*
 * Backs a grid of tags held in the list passed to the constructor, with drag-to-reorder and delete
 * support. swapView moves the dragged tag to the target slot and hides that slot, hideView hides
 * one position, and showHideView clears the mark so every row shows again. removeView and swapView
 * change the caller's list itself, and notifyDataChanged shows or hides the delete icon on every
 * row.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private  Context context;
    /**
     * Position of the row drawn as GONE; -1 means no row is hidden, since no position is negative.
     */
    private int hidePosition = -1;
    private List<CategoryBean.CateListBean.TagsArrBean> strList;
    boolean addTab=false;
    public GridViewAdapter(Context context, List<CategoryBean.CateListBean.TagsArrBean> strList) {
        this.context = context;
        this.strList = strList;
    }
    @Override
    public int getCount() {
        return strList.size();
    }

    @Override
    public CategoryBean.CateListBean.TagsArrBean getItem(int position) {
        return strList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_tab, null);
            holder=new ViewHolder();
            holder.tv_content_tab=(TextView)convertView.findViewById(R.id.tv_content_tab);
            holder.iv_add_tab=(ImageView) convertView.findViewById(R.id.iv_add_tab);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        CategoryBean.CateListBean.TagsArrBean bean= strList.get(position);
        if(bean!=null) {
            holder.tv_content_tab.setText(bean.getTitle());
            SkinManager.get().setTextViewColor(holder.tv_content_tab, R.color.gray_666666);
            if(addTab) {
                holder.iv_add_tab.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so chips keep the same size
                // whether or not the delete icon shows.
                holder.iv_add_tab.setVisibility(View.INVISIBLE);
            }
            SkinManager.get().setViewBackground(holder.iv_add_tab, R.drawable.ico_del_edit);
        }
        // Reset on every bind because a recycled row may have shown another position before.
        convertView.setId(position);
        if (position == hidePosition) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    public void hideView(int pos){
        hidePosition = pos;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        TextView tv_content_tab;
        ImageView iv_add_tab;
    }
    public void showHideView(){
        hidePosition = -1;
        notifyDataSetChanged();
    }
    public void removeView(int pos) {
        strList.remove(pos);
        notifyDataSetChanged();
    }
    public void notifyDataChanged(boolean addTab){
        this.addTab=addTab;
        notifyDataSetChanged();
    }
    public void swapView(int draggedPos, int destPos) {
        // 从前向后拖动，其他item项前移
        if (draggedPos < destPos) {
            // With [A,B,C,D,E] and dragging 1 to 3: B is added at 4 giving [A,B,C,D,B,E], then
            // index 1 is removed giving [A,C,D,B,E], so B ends at 3; adding after destPos makes up
            // for the left shift caused by the removal.
            strList.add(destPos+1,getItem(draggedPos));
            strList.remove(draggedPos);
        }
        // 从后向前拖动，其他item项后移
        else if (draggedPos > destPos) {
            strList.add(destPos,getItem(draggedPos));
            // With dragging 3 to 1: D is added at 1 giving [A,D,B,C,D,E], which pushes the old D
            // to 4, hence removing draggedPos+1 and leaving [A,D,B,C,E].
            strList.remove(draggedPos+1);
        }
        // The moved tag stays hidden at its new slot until showHideView; when both positions are
        // equal the list is unchanged but that slot is still hidden.
        hidePosition = destPos;
        notifyDataSetChanged();
    }



}
