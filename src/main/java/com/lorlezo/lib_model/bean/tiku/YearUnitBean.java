package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 年份单元
 */
@Entity
public class YearUnitBean {

    @Id
    private Long id;

    @Generated(hash = 1861084969)
    public YearUnitBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 1476347350)
    public YearUnitBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
