package com.lorlezo.lib_model.bean.forum;

import com.google.gson.annotations.SerializedName;

/**
 * 话题
 */
public class TopicItemBean {

    private String id;
    private String title;
    private String type;
    @SerializedName("is_top")
    private String fIs_top;
    private String circle_count;
    private String browse_count;
    private String service_time;
    private String category_id;
    private String category_title;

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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_top() {
        return this.fIs_top;
    }

    public void setIs_top(String is_top) {
        this.fIs_top = is_top;
    }

    public String getCircle_count() {
        return this.circle_count;
    }

    public void setCircle_count(String circle_count) {
        this.circle_count = circle_count;
    }

    public String getBrowse_count() {
        return this.browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public String getService_time() {
        return this.service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String is_top() {
        return this.fIs_top;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

}
