package com.lorlezo.lib_model.bean.find;

import java.util.List;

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
    private List<CouponGoods> goods;//可用商品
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

    public List<CouponGoods> getGoods() {
        return this.goods;
    }

    public void setGoods(List<CouponGoods> goods) {
        this.goods = goods;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
