package com.lorlezo.lib_model.bean.fushi;

/**
 * 初试调剂：院校、医院、专业及排名
 */
public class CSAdjustBean {

    private boolean unEnter;//本地标记：提示用户录入成绩的那一行
    private String school_name;
    private String hospital_name;
    private String profession_name;
    private String total_ranking;
    private String user_ranking;

    public boolean getUnEnter() {
        return this.unEnter;
    }

    public void setUnEnter(boolean unEnter) {
        this.unEnter = unEnter;
    }

    public String getSchool_name() {
        return this.school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getHospital_name() {
        return this.hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getProfession_name() {
        return this.profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getTotal_ranking() {
        return this.total_ranking;
    }

    public void setTotal_ranking(String total_ranking) {
        this.total_ranking = total_ranking;
    }

    public String getUser_ranking() {
        return this.user_ranking;
    }

    public void setUser_ranking(String user_ranking) {
        this.user_ranking = user_ranking;
    }

    /** Kotlin reads the flag as isUnEnter and writes it as unEnter. */
    public boolean isUnEnter() {
        return this.unEnter;
    }
    private String school_id;
    private String hospital_id;
    private String profession_id;

    public String getSchool_id() {
        return this.school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getHospital_id() {
        return this.hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getProfession_id() {
        return this.profession_id;
    }

    public void setProfession_id(String profession_id) {
        this.profession_id = profession_id;
    }
}
