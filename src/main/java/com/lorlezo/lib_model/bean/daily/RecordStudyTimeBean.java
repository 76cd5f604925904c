/*
 * Holds one study-time record as a plain mutable object. The full constructor fills all nine
 * fields at once, the empty one leaves them null to be filled through setters, and each getter
 * returns its field as stored.
 */
package com.lorlezo.lib_model.bean.daily;

/**
 * Describe: 记录学习时长表
 */
public class RecordStudyTimeBean {
    private Long id;
    /**
     * add_time, end_time and study_time are stored separately. Nothing here checks that end_time
     * comes after add_time or that study_time matches their difference, so whoever builds the
     * record must keep them consistent.
     */
    private Long add_time;
    private Long end_time;
    private Long study_time;
    private String tab_key;
    private String app_id;
    private String app_type;
    private String big_user_id;
    /**
     * create_time is a String while the other times are Long, and it is never parsed here.
     */
    private String create_time;

    /**
     * Arguments are assigned in field order, and several neighbouring ones share a type, so a swap
     * would still compile. Null is accepted for any of them.
     */
    public RecordStudyTimeBean(Long id, Long add_time, Long end_time, Long study_time, String tab_key, String app_id, String app_type, String big_user_id, String create_time) {
        this.id = id;
        this.add_time = add_time;
        this.end_time = end_time;
        this.study_time = study_time;
        this.tab_key = tab_key;
        this.app_id = app_id;
        this.app_type = app_type;
        this.big_user_id = big_user_id;
        this.create_time = create_time;
    }

    /**
     * Leaves every field null, so callers must check getId or getStudy_time for null before
     * unboxing.
     */
    public RecordStudyTimeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(Long add_time) {
        this.add_time = add_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Long getStudy_time() {
        return study_time;
    }

    public void setStudy_time(Long study_time) {
        this.study_time = study_time;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getBig_user_id() {
        return big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
