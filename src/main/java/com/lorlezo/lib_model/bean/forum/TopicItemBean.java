package com.lorlezo.lib_model.bean.forum;

/**
 * 话题
 */
public class TopicItemBean {

    private String id;
    private String title;
    private String type;
    private String is_top;
    private String circle_count;
    private String browse_count;
    private String service_time;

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
        return this.is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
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
        return is_top;
    }
}
