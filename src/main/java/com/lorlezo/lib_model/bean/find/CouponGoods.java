package com.lorlezo.lib_model.bean.find;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券可用商品
 */
public class CouponGoods {

    private String goods_id;
    private String title;
    private String thumb;
    private String app_id;
    private String app_type;
    @SerializedName("is_qtt")
    private String fIs_qtt;
    private String qtt_url;

    public String getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getIs_qtt() {
        return this.fIs_qtt;
    }

    public void setIs_qtt(String is_qtt) {
        this.fIs_qtt = is_qtt;
    }

    public String getQtt_url() {
        return this.qtt_url;
    }

    public void setQtt_url(String qtt_url) {
        this.qtt_url = qtt_url;
    }

    public String is_qtt() {
        return this.fIs_qtt;
    }
}
