package com.lorlezo.lib_model.bean.tiku;

import com.google.gson.annotations.SerializedName;

/**
 * 试卷分类下的一张试卷
 */
public class TiKuQuestionSheetMoreBean {

    private String sheet_id;
    private String sheet_type;
    private String sheet_title;
    @SerializedName("is_level")
    private String fIs_level;
    private String img_url;
    private String tags_img_url;

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_type() {
        return this.sheet_type;
    }

    public void setSheet_type(String sheet_type) {
        this.sheet_type = sheet_type;
    }

    public String getSheet_title() {
        return this.sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getIs_level() {
        return this.fIs_level;
    }

    public void setIs_level(String is_level) {
        this.fIs_level = is_level;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTags_img_url() {
        return this.tags_img_url;
    }

    public void setTags_img_url(String tags_img_url) {
        this.tags_img_url = tags_img_url;
    }
}
