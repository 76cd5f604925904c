package com.lorlezo.lib_model.bean.forum;

/**
 * 论坛分类标签
 */
public class ForumChildTabBean {

    private String id;
    private String title;
    private String is_all;
    private String is_drag;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_all() {
        return this.is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    public String getIs_drag() {
        return this.is_drag;
    }

    public void setIs_drag(String is_drag) {
        this.is_drag = is_drag;
    }
}
