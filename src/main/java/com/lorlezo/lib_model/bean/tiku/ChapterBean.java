package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 章节
 */
@Entity
public class ChapterBean {

    @Id
    private Long id;

    @Generated(hash = 616349900)
    public ChapterBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 1807013963)
    public ChapterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
