package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历年真题章节
 */
@Entity
public class ChapterYearListBean {

    @Id
    private Long id;

    @Generated(hash = 514524396)
    public ChapterYearListBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 422300520)
    public ChapterYearListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
