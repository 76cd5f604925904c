// Stands in for XHttp2's DownloadRequest (com.xuexiang.xhttp2.request). This build has no network
// access, so a download starts and then fails with an ApiException; nothing is written.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class DownloadRequest {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String url;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest params(HttpParams params) {
        return this;
    }

    public DownloadRequest savePath(String savePath) {
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        return this;
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final Disposable disposable = Disposables.empty();
        final String target = XHttpSDK.getBaseUrl() + "/" + url;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (disposable.isDisposed()) return;
                callBack.onStart();
                callBack.onError(new ApiException("No network to download " + target, ApiException.ERROR_NETWORK));
            }
        });
        return disposable;
    }
}
