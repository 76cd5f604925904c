package com.lorlezo.lib_model.bean.find;

/**
 * 优惠券
 */
public class CouponItemBean {

    private String id;
    private String title;
    private String full;
    private String less;
    private String start_time;
    private String end_time;
    private String service_time;
    private String coupon_num;
    private String explanation_simple;
    private String type;
    private String goods_id;
    private String app_id;
    private String app_type;
    private String is_qtt;
    private String qtt_url;
    private boolean isOpen;//本地：说明是否展开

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

    public String getFull() {
        return this.full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getLess() {
        return this.less;
    }

    public void setLess(String less) {
        this.less = less;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getService_time() {
        return this.service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getCoupon_num() {
        return this.coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getExplanation_simple() {
        return this.explanation_simple;
    }

    public void setExplanation_simple(String explanation_simple) {
        this.explanation_simple = explanation_simple;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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
        return this.is_qtt;
    }

    public void setIs_qtt(String is_qtt) {
        this.is_qtt = is_qtt;
    }

    public String getQtt_url() {
        return this.qtt_url;
    }

    public void setQtt_url(String qtt_url) {
        this.qtt_url = qtt_url;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String is_qtt() {
        return is_qtt;
    }
}
