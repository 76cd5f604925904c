package com.lorlezo.lib_model.bean.find;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（作为 Serializable 在页面间传递）
 */
public class GoodsDetailData implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_h5_url;
    private List<GoodsDetailBannerData> img;
    private List<GoodsDetailBannerData> video;
    private String img_proportion;
    private String price_discount_range;
    private List<String> label_set;
    private String agreement;//"1" 时显示服务协议
    private String agreement_addr;
    private String group_activity_id;
    private List<GoodsThreeItemData> property_list;//规格：三级 -> 二级 -> 可买的一项

    public String getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return this.goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_h5_url() {
        return this.goods_h5_url;
    }

    public void setGoods_h5_url(String goods_h5_url) {
        this.goods_h5_url = goods_h5_url;
    }

    public List<GoodsDetailBannerData> getImg() {
        return this.img;
    }

    public void setImg(List<GoodsDetailBannerData> img) {
        this.img = img;
    }

    public List<GoodsDetailBannerData> getVideo() {
        return this.video;
    }

    public void setVideo(List<GoodsDetailBannerData> video) {
        this.video = video;
    }

    public String getImg_proportion() {
        return this.img_proportion;
    }

    public void setImg_proportion(String img_proportion) {
        this.img_proportion = img_proportion;
    }

    public String getPrice_discount_range() {
        return this.price_discount_range;
    }

    public void setPrice_discount_range(String price_discount_range) {
        this.price_discount_range = price_discount_range;
    }

    public List<String> getLabel_set() {
        return this.label_set;
    }

    public void setLabel_set(List<String> label_set) {
        this.label_set = label_set;
    }

    public String getAgreement() {
        return this.agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getAgreement_addr() {
        return this.agreement_addr;
    }

    public void setAgreement_addr(String agreement_addr) {
        this.agreement_addr = agreement_addr;
    }

    public String getGroup_activity_id() {
        return this.group_activity_id;
    }

    public void setGroup_activity_id(String group_activity_id) {
        this.group_activity_id = group_activity_id;
    }

    public List<GoodsThreeItemData> getProperty_list() {
        return this.property_list;
    }

    public void setProperty_list(List<GoodsThreeItemData> property_list) {
        this.property_list = property_list;
    }
}
