package com.lorlezo.lib_model.bean.tiku;

import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 病例/材料
 */
@Entity
public class MaterialsBean {

    @Id
    private Long id;
    private String materials_id;
    private String materials_title;
    private String materials_title_img_url;
    @Transient
    private List<String> latex_data;

    @Generated(hash = 1853046427)
    public MaterialsBean(Long id, String materials_id, String materials_title, String materials_title_img_url) {
        this.id = id;
        this.materials_id = materials_id;
        this.materials_title = materials_title;
        this.materials_title_img_url = materials_title_img_url;
    }

    @Generated(hash = 1804514333)
    public MaterialsBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaterials_id() {
        return this.materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getMaterials_title() {
        return this.materials_title;
    }

    public void setMaterials_title(String materials_title) {
        this.materials_title = materials_title;
    }

    public String getMaterials_title_img_url() {
        return this.materials_title_img_url;
    }

    public void setMaterials_title_img_url(String materials_title_img_url) {
        this.materials_title_img_url = materials_title_img_url;
    }

    public List<String> getLatex_data() {
        return this.latex_data;
    }

    public void setLatex_data(List<String> latex_data) {
        this.latex_data = latex_data;
    }
}
