package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 题型
 */
@Entity
public class QuestionTypeBean {

    @Id
    private Long id;

    @Generated(hash = 1339409431)
    public QuestionTypeBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 1393066632)
    public QuestionTypeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
