package com.lorlezo.lib_model.bean;

import com.google.gson.annotations.SerializedName;
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import java.util.List;

/**
 * 图书章节树中的一个章节
 */
public class BookChapterBean extends BaseExpandNode {

    private String chapter_id;
    private String parent_id;
    private String title;
    private String count;
    @SerializedName("is_unlock")
    private String fIs_unlock;
    private List<BookChapterBean> list;
    private int level;
    @SerializedName("is_checked")
    private boolean fIs_checked;

    // chapters start closed; a tap opens them
    {
        setExpanded(false);
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIs_unlock() {
        return this.fIs_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.fIs_unlock = is_unlock;
    }

    public List<BookChapterBean> getList() {
        return this.list;
    }

    public void setList(List<BookChapterBean> list) {
        this.list = list;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getIs_checked() {
        return this.fIs_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.fIs_checked = is_checked;
    }

    @SuppressWarnings("rawtypes")
    private transient List childNode;

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getChildNode() {
        return childNode;
    }

    @SuppressWarnings("rawtypes")
    public void setChildNode(List childNode) {
        this.childNode = childNode;
    }

    public boolean get_checked() {
        return this.fIs_checked;
    }

    public void set_checked(boolean checked) {
        this.fIs_checked = checked;
    }
}
