package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 视频随堂练习答题缓存
 */
@Entity
public class VodUACacheBean {

    @Id
    private Long id;
    private String class_id;
    private String vod_id;
    private String question_id;
    private String answer;
    private String is_right;
    private String big_user_id;
    private String app_id;
    private String app_type;

    @Generated(hash = 426982938)
    public VodUACacheBean(Long id, String class_id, String vod_id, String question_id, String answer, String is_right, String big_user_id, String app_id, String app_type) {
        this.id = id;
        this.class_id = class_id;
        this.vod_id = vod_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.big_user_id = big_user_id;
        this.app_id = app_id;
        this.app_type = app_type;
    }

    @Generated(hash = 699174745)
    public VodUACacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClass_id() {
        return this.class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getVod_id() {
        return this.vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return this.is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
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
}
