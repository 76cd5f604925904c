package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 选项：key 选项字母，value 内容，img 图片
 */
@Entity
public class OptionBean {

    @Id
    private Long id;
    private String key;
    private String value;
    private String img;
    private String isSelect;//"1" 选中，"2"/null 未选

    @Generated(hash = 1538830364)
    public OptionBean(Long id, String key, String value, String img, String isSelect) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.img = img;
        this.isSelect = isSelect;
    }

    @Generated(hash = 1021418165)
    public OptionBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
