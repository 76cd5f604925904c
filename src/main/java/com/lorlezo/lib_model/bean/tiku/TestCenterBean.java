package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 考点
 */
@Entity
public class TestCenterBean {

    @Id
    private Long id;

    @Generated(hash = 649818710)
    public TestCenterBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 756464130)
    public TestCenterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
