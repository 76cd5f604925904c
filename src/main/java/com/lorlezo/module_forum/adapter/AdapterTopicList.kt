/*
 * Binds TopicItemBean entries to topic rows that show a title and a line with post and view
 * counts, and toggles iv_right_icon by whether the topic is marked top.
 */
package com.lorlezo.module_forum.adapter

import com.lorlezo.lib_model.bean.forum.TopicItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class AdapterTopicList:
    BaseQuickAdapter<TopicItemBean, BaseViewHolder>(R.layout.item_topic_list) {
    override fun convert(helper: BaseViewHolder, item: TopicItemBean) {
        // is_top is called as a function and compared with "1". A top topic passes false to
        // setGone, and any other value passes true.
        if (item.is_top()=="1"){
            helper.setGone(R.id.iv_right_icon,false)
        }else{
            helper.setGone(R.id.iv_right_icon,true)
        }
        helper.setText(R.id.tv_content,item.title)
        // Example: circle_count 12 and browse_count 300 render as "12篇帖子 · 300次浏览".
        helper.setText(R.id.tv_num_des,"${item.circle_count}篇帖子 · ${item.browse_count}次浏览")
    }

}
