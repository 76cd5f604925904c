// Stands in for XHttp2's XHttp (com.xuexiang.xhttp2): the entry point for download requests.
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.DownloadRequest;

public class XHttp {
    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
