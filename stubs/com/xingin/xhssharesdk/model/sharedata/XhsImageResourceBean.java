// Stands in for the Xiaohongshu share SDK's XhsImageResourceBean (com.xingin.xhssharesdk.model.sharedata).
package com.xingin.xhssharesdk.model.sharedata;

import java.io.File;

public class XhsImageResourceBean {
    private final File file;

    public XhsImageResourceBean(File file) {
        this.file = file;
    }
}
