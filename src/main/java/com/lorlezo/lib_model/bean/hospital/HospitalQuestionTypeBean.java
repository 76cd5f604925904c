package com.lorlezo.lib_model.bean.hospital;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 院内考试题型
 */
@Entity
public class HospitalQuestionTypeBean {

    @Id
    private Long id;
    private String type;
    private String num_str;

    @Generated(hash = 646746184)
    public HospitalQuestionTypeBean(Long id, String type, String num_str) {
        this.id = id;
        this.type = type;
        this.num_str = num_str;
    }

    @Generated(hash = 1264965573)
    public HospitalQuestionTypeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum_str() {
        return this.num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }
}
