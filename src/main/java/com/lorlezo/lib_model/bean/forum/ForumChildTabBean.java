package com.lorlezo.lib_model.bean.forum;

import com.google.gson.annotations.SerializedName;

/**
 * 论坛分类标签
 */
public class ForumChildTabBean {

    private String id;
    private String title;
    @SerializedName("is_all")
    private String fIs_all;
    @SerializedName("is_drag")
    private String fIs_drag;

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
        return this.fIs_all;
    }

    public void setIs_all(String is_all) {
        this.fIs_all = is_all;
    }

    public String getIs_drag() {
        return this.fIs_drag;
    }

    public void setIs_drag(String is_drag) {
        this.fIs_drag = is_drag;
    }
}
