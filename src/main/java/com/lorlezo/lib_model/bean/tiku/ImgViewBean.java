package com.lorlezo.lib_model.bean.tiku;

import android.graphics.Rect;
import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 预览大图的一张图片及其缩略图在屏幕上的位置
 */
public class ImgViewBean implements IThumbViewInfo {

    private String url;
    private Rect bounds;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public ImgViewBean(String url) {
        this.url = url;
    }
}
