// Stands in for the Xiaohongshu share SDK's XhsImageInfo (com.xingin.xhssharesdk.model.sharedata).
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }
}
