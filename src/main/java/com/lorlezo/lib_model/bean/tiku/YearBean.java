package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 年份
 */
@Entity
public class YearBean {

    @Id
    private Long id;

    @Generated(hash = 2075668609)
    public YearBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 529708114)
    public YearBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
