package com.lorlezo.lib_model.bean.online;

/**
 * 选择/拍摄的图片：原图、压缩图及来源
 */
public class TImage {

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean net;//是否为网络图片

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return this.compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return this.fromType;
    }

    public void setFromType(FromType fromType) {
        this.fromType = fromType;
    }

    public boolean getNet() {
        return this.net;
    }

    public void setNet(boolean net) {
        this.net = net;
    }

    public boolean isNet() {
        return this.net;
    }

    public enum FromType {
        CAMERA, OTHER
    }

    public static TImage of(String path, FromType fromType) {
        TImage image = new TImage();
        image.originalPath = path;
        image.fromType = fromType;
        return image;
    }

    public static TImage of(String path, FromType fromType, boolean net) {
        TImage image = of(path, fromType);
        image.net = net;
        return image;
    }
}
