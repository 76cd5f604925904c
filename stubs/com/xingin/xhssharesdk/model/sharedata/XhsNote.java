// Stands in for the Xiaohongshu share SDK's XhsNote (com.xingin.xhssharesdk.model.sharedata).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private XhsImageInfo imageInfo;

    public XhsNote setImageInfo(XhsImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }
}
