package com.lorlezo.lib_model.bean.online;

import com.google.gson.annotations.SerializedName;
import com.lorlezo.lib_model.bean.app.UnlockBean;
import java.util.List;

/**
 * 导出功能的解锁信息
 */
public class ExportInfoBean implements UnlockBean {

    private String export_guide_url;

    public String getExport_guide_url() {
        return this.export_guide_url;
    }

    public void setExport_guide_url(String export_guide_url) {
        this.export_guide_url = export_guide_url;
    }


    // ---- UnlockBean ----
    @SerializedName("is_unlock")
    private String fIs_unlock;
    private String unlock_type;
    private String service_id;
    private String unlock_title;
    private String unlock_img;
    private String unlock_top_img;
    private String unlock_head;
    private String unlock_share_url;
    private String invite_url;
    private String invite_num;
    private String praise_title_a;
    private String praise_title_b;
    private String unlock_invite_num;
    private String down_time;
    private String wx_num;
    @SerializedName("is_pay")
    private String fIs_pay;
    @SerializedName("is_top")
    private String fIs_top;
    @SerializedName("is_qtt")
    private String fIs_qtt;
    private String qtt_url;
    private String qtt_service_ids;
    private String qtt_text;
    private String tabKey;
    private String tabType;
    private String appId;
    private String appType;
    private String unlock_mode;
    private String service_prompt_title;
    private String double_unlock_type;
    private String double_chapter_id;
    private String h5_share_url;

    @Override
    public String is_unlock() {
        return this.fIs_unlock;
    }

    public void set_unlock(String is_unlock) {
        this.fIs_unlock = is_unlock;
    }

    @Override
    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    @Override
    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    @Override
    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    @Override
    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    @Override
    public String getUnlock_top_img() {
        return unlock_top_img;
    }

    public void setUnlock_top_img(String unlock_top_img) {
        this.unlock_top_img = unlock_top_img;
    }

    @Override
    public String getUnlock_head() {
        return unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
    }

    @Override
    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    @Override
    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    @Override
    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    @Override
    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    @Override
    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }

    @Override
    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    @Override
    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    @Override
    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    @Override
    public String is_pay() {
        return this.fIs_pay;
    }

    public void set_pay(String is_pay) {
        this.fIs_pay = is_pay;
    }

    @Override
    public String is_top() {
        return this.fIs_top;
    }

    @Override
    public void set_top(String is_top) {
        this.fIs_top = is_top;
    }

    @Override
    public String is_qtt() {
        return this.fIs_qtt;
    }

    public void set_qtt(String is_qtt) {
        this.fIs_qtt = is_qtt;
    }

    @Override
    public String getQtt_url() {
        return qtt_url;
    }

    public void setQtt_url(String qtt_url) {
        this.qtt_url = qtt_url;
    }

    @Override
    public String getQtt_service_ids() {
        return qtt_service_ids;
    }

    public void setQtt_service_ids(String qtt_service_ids) {
        this.qtt_service_ids = qtt_service_ids;
    }

    @Override
    public String getQtt_text() {
        return qtt_text;
    }

    @Override
    public void setQtt_text(String qtt_text) {
        this.qtt_text = qtt_text;
    }

    @Override
    public String getTabKey() {
        return tabKey;
    }

    @Override
    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    @Override
    public String getTabType() {
        return tabType;
    }

    @Override
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppType() {
        return appType;
    }

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String getUnlock_mode() {
        return unlock_mode;
    }

    @Override
    public void setUnlock_mode(String unlock_mode) {
        this.unlock_mode = unlock_mode;
    }

    @Override
    public String getService_prompt_title() {
        return service_prompt_title;
    }

    @Override
    public void setService_prompt_title(String service_prompt_title) {
        this.service_prompt_title = service_prompt_title;
    }

    @Override
    public String getDouble_unlock_type() {
        return double_unlock_type;
    }

    @Override
    public void setDouble_unlock_type(String double_unlock_type) {
        this.double_unlock_type = double_unlock_type;
    }

    @Override
    public String getDouble_chapter_id() {
        return double_chapter_id;
    }

    @Override
    public void setDouble_chapter_id(String double_chapter_id) {
        this.double_chapter_id = double_chapter_id;
    }

    @Override
    public String getH5_share_url() {
        return h5_share_url;
    }

    @Override
    public void setH5_share_url(String h5_share_url) {
        this.h5_share_url = h5_share_url;
    }
    private String tiku_is_export;
    private List<ExportInfo> export_info;

    public String getTiku_is_export() {
        return this.tiku_is_export;
    }

    public void setTiku_is_export(String tiku_is_export) {
        this.tiku_is_export = tiku_is_export;
    }

    public List<ExportInfo> getExport_info() {
        return this.export_info;
    }

    public void setExport_info(List<ExportInfo> export_info) {
        this.export_info = export_info;
    }

    /** exports left today */
    private String surplus_num;
    /** "1" when export is refused (wrong_rate_title says why) */
    private String refused_export;
    private String wrong_rate_title;

    public String getSurplus_num() { return surplus_num; }
    public void setSurplus_num(String surplus_num) { this.surplus_num = surplus_num; }
    public String getRefused_export() { return refused_export; }
    public void setRefused_export(String refused_export) { this.refused_export = refused_export; }
    public String getWrong_rate_title() { return wrong_rate_title; }
    public void setWrong_rate_title(String wrong_rate_title) { this.wrong_rate_title = wrong_rate_title; }
}
