package com.lorlezo.lib_model.bean.course;

import com.google.gson.annotations.SerializedName;

/**
 * 一场直播课
 */
public class ItemCourseLiveDate {

    private String id;
    private String name;
    private String title;
    private String cate_id;
    @SerializedName("is_chapter")
    private String fIs_chapter;
    private String app_id;
    private String app_type;
    private String rooms_id;
    private String started;
    private String ended;
    @SerializedName("is_on_air")
    private String fIs_on_air;
    @SerializedName("is_make")
    private String fIs_make;
    @SerializedName("is_unlock")
    private String fIs_unlock;
    private String unlock_type;
    private String unlock_img;
    private String praise_title_a;
    private String praise_title_b;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getIs_chapter() {
        return this.fIs_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.fIs_chapter = is_chapter;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_type() {
        return this.app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getRooms_id() {
        return this.rooms_id;
    }

    public void setRooms_id(String rooms_id) {
        this.rooms_id = rooms_id;
    }

    public String getStarted() {
        return this.started;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public String getEnded() {
        return this.ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public String getIs_on_air() {
        return this.fIs_on_air;
    }

    public void setIs_on_air(String is_on_air) {
        this.fIs_on_air = is_on_air;
    }

    public String getIs_make() {
        return this.fIs_make;
    }

    public void setIs_make(String is_make) {
        this.fIs_make = is_make;
    }

    public String getIs_unlock() {
        return this.fIs_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.fIs_unlock = is_unlock;
    }

    public String getUnlock_type() {
        return this.unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_img() {
        return this.unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getPraise_title_a() {
        return this.praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return this.praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }
    private boolean isTodayFirst;

    /** Local flag: first live of today in the list. */
    public boolean isTodayFirst() {
        return this.isTodayFirst;
    }

    public void setTodayFirst(boolean isTodayFirst) {
        this.isTodayFirst = isTodayFirst;
    }
}
