package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 按天记录的错题
 */
@Entity
public class WrongAnswerByDayCacheBean {

    @Id
    private Long id;
    private String question_id;
    private String app_type;
    private String tab_key;
    private String big_user_id;
    private String user_answer;
    private String ctime;
    private String day_time;//yyyy-MM-dd

    @Generated(hash = 1307798921)
    public WrongAnswerByDayCacheBean(Long id, String question_id, String app_type, String tab_key, String big_user_id, String user_answer, String ctime, String day_time) {
        this.id = id;
        this.question_id = question_id;
        this.app_type = app_type;
        this.tab_key = tab_key;
        this.big_user_id = big_user_id;
        this.user_answer = user_answer;
        this.ctime = ctime;
        this.day_time = day_time;
    }

    @Generated(hash = 89448088)
    public WrongAnswerByDayCacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getApp_type() {
        return this.app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getTab_key() {
        return this.tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getUser_answer() {
        return this.user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDay_time() {
        return this.day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }
}
