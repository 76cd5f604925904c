package com.lorlezo.lib_model.bean.find;

import com.google.gson.annotations.SerializedName;
import com.lorlezo.lib_model.bean.find.GoodsDetailData;
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean;
import com.lorlezo.lib_model.bean.find.OrderDetailAddress;
import com.lorlezo.lib_model.bean.find.PriceListData;
import java.util.List;

/**
 * 订单详情/订单列表项
 */
public class OrderDetailData {

    private String orderid;
    private String goods_id;
    private String goods_name;
    private String goods_desc;
    private String goods_property;
    private String goods_price;
    private String goods_quantity;
    private String thumb_img;
    private String img_url;
    private String order_amount;
    private String real_amount;
    private String deduction_price;
    private String coupon;
    private String coupon_less;
    private String fee;
    private String o_status;
    private String pay_status;
    private String pay_type;
    private String courseType;
    /** 支付参数（微信为对象，支付宝为字符串）；读取时按 JSON 文本解析 */
    private Object rsa_sign;
    private String pay_down_time;
    private String utime_str;
    private String valid_time;
    private String service_time;
    private String type;
    private String classify_id;
    private String classify_type;
    private String app_id;
    private String app_type;
    private String market_id;
    private String group_activity_id;
    private String diff_num;
    private String grounp_rule_str;
    private String view_url;
    private String msg;
    @SerializedName("is_qtt")
    private String fIs_qtt;
    private String qtt_url;
    @SerializedName("is_qtt_new")
    private String fIs_qtt_new;
    @SerializedName("is_evaluate")
    private String fIs_evaluate;
    private String iscanbuygoods_id;
    private String iscanbuygoods_is_qtt_new;
    private String tag_str;
    private List<String> comment_label;
    private List<OrderDetailAddress> address;
    private List<PriceListData> price_list;
    private List<ItemShopPropertyBean> jump_list;
    private GoodsDetailData agreement;
    private int currentOrderStatus;//2/3 待支付，0/7 已失效或已退款，1/5 已付款，4 拼团中，6 拼团失败
    private boolean isGroupOrder;
    private boolean isCanLevel;
    private boolean isShowGoStudyBtn;
    private boolean isShowGoStudyList;
    private boolean isShowAddressEdit;
    private long count_end_time;//本地：倒计时结束的时刻

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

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

    public String getGoods_desc() {
        return this.goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_property() {
        return this.goods_property;
    }

    public void setGoods_property(String goods_property) {
        this.goods_property = goods_property;
    }

    public String getGoods_price() {
        return this.goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_quantity() {
        return this.goods_quantity;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public String getThumb_img() {
        return this.thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOrder_amount() {
        return this.order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getReal_amount() {
        return this.real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getDeduction_price() {
        return this.deduction_price;
    }

    public void setDeduction_price(String deduction_price) {
        this.deduction_price = deduction_price;
    }

    public String getCoupon() {
        return this.coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCoupon_less() {
        return this.coupon_less;
    }

    public void setCoupon_less(String coupon_less) {
        this.coupon_less = coupon_less;
    }

    public String getFee() {
        return this.fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getO_status() {
        return this.o_status;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public String getPay_status() {
        return this.pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_type() {
        return this.pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_down_time() {
        return this.pay_down_time;
    }

    public void setPay_down_time(String pay_down_time) {
        this.pay_down_time = pay_down_time;
    }

    public String getUtime_str() {
        return this.utime_str;
    }

    public void setUtime_str(String utime_str) {
        this.utime_str = utime_str;
    }

    public String getValid_time() {
        return this.valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getService_time() {
        return this.service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassify_id() {
        return this.classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_type() {
        return this.classify_type;
    }

    public void setClassify_type(String classify_type) {
        this.classify_type = classify_type;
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

    public String getMarket_id() {
        return this.market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getGroup_activity_id() {
        return this.group_activity_id;
    }

    public void setGroup_activity_id(String group_activity_id) {
        this.group_activity_id = group_activity_id;
    }

    public String getDiff_num() {
        return this.diff_num;
    }

    public void setDiff_num(String diff_num) {
        this.diff_num = diff_num;
    }

    public String getGrounp_rule_str() {
        return this.grounp_rule_str;
    }

    public void setGrounp_rule_str(String grounp_rule_str) {
        this.grounp_rule_str = grounp_rule_str;
    }

    public String getView_url() {
        return this.view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getIs_qtt_new() {
        return this.fIs_qtt_new;
    }

    public void setIs_qtt_new(String is_qtt_new) {
        this.fIs_qtt_new = is_qtt_new;
    }

    public String getIs_evaluate() {
        return this.fIs_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.fIs_evaluate = is_evaluate;
    }

    public String getIscanbuygoods_id() {
        return this.iscanbuygoods_id;
    }

    public void setIscanbuygoods_id(String iscanbuygoods_id) {
        this.iscanbuygoods_id = iscanbuygoods_id;
    }

    public String getIscanbuygoods_is_qtt_new() {
        return this.iscanbuygoods_is_qtt_new;
    }

    public void setIscanbuygoods_is_qtt_new(String iscanbuygoods_is_qtt_new) {
        this.iscanbuygoods_is_qtt_new = iscanbuygoods_is_qtt_new;
    }

    public String getTag_str() {
        return this.tag_str;
    }

    public void setTag_str(String tag_str) {
        this.tag_str = tag_str;
    }

    public List<String> getComment_label() {
        return this.comment_label;
    }

    public void setComment_label(List<String> comment_label) {
        this.comment_label = comment_label;
    }

    public List<OrderDetailAddress> getAddress() {
        return this.address;
    }

    public void setAddress(List<OrderDetailAddress> address) {
        this.address = address;
    }

    public List<PriceListData> getPrice_list() {
        return this.price_list;
    }

    public void setPrice_list(List<PriceListData> price_list) {
        this.price_list = price_list;
    }

    public List<ItemShopPropertyBean> getJump_list() {
        return this.jump_list;
    }

    public void setJump_list(List<ItemShopPropertyBean> jump_list) {
        this.jump_list = jump_list;
    }

    public GoodsDetailData getAgreement() {
        return this.agreement;
    }

    public void setAgreement(GoodsDetailData agreement) {
        this.agreement = agreement;
    }

    public int getCurrentOrderStatus() {
        return this.currentOrderStatus;
    }

    public void setCurrentOrderStatus(int currentOrderStatus) {
        this.currentOrderStatus = currentOrderStatus;
    }

    public boolean isGroupOrder() {
        return this.isGroupOrder;
    }

    public void setGroupOrder(boolean isGroupOrder) {
        this.isGroupOrder = isGroupOrder;
    }

    public boolean isCanLevel() {
        return this.isCanLevel;
    }

    public void setCanLevel(boolean isCanLevel) {
        this.isCanLevel = isCanLevel;
    }

    public boolean isShowGoStudyBtn() {
        return this.isShowGoStudyBtn;
    }

    public void setShowGoStudyBtn(boolean isShowGoStudyBtn) {
        this.isShowGoStudyBtn = isShowGoStudyBtn;
    }

    public boolean isShowGoStudyList() {
        return this.isShowGoStudyList;
    }

    public void setShowGoStudyList(boolean isShowGoStudyList) {
        this.isShowGoStudyList = isShowGoStudyList;
    }

    public boolean isShowAddressEdit() {
        return this.isShowAddressEdit;
    }

    public void setShowAddressEdit(boolean isShowAddressEdit) {
        this.isShowAddressEdit = isShowAddressEdit;
    }

    public long getCount_end_time() {
        return this.count_end_time;
    }

    public void setCount_end_time(long count_end_time) {
        this.count_end_time = count_end_time;
    }

    public String is_qtt_new() {
        return this.fIs_qtt_new;
    }

    public String is_evaluate() {
        return this.fIs_evaluate;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public Object getRsa_sign() {
        return rsa_sign;
    }

    public void setRsa_sign(Object rsa_sign) {
        this.rsa_sign = rsa_sign;
    }
}
