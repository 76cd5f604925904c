// Stands in for ZoomPreviewPicture's GPreviewBuilder (fork with setIsDownImg/setDownImgListener): collects the
// pictures and options and opens GPreviewActivity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.previewlibrary.enitity.IThumbViewInfo;
import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    public enum IndicatorType { Dot, Number }

    /** Fork: called with the preview activity and the current picture's url when "save" is tapped. */
    public interface DownImgListener {
        void onDownImg(FragmentActivity activity, String url);
    }

    private final Activity activity;
    private final Intent intent;
    private List<IThumbViewInfo> data = new ArrayList<>();
    private DownImgListener downImgListener;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) { return new GPreviewBuilder(activity); }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        data = new ArrayList<IThumbViewInfo>(list);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) { intent.putExtra("position", index); return this; }

    public GPreviewBuilder setType(IndicatorType type) { intent.putExtra("type", type.name()); return this; }

    /** With true a single tap closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) { intent.putExtra("isSingleFling", singleFling); return this; }

    /** With true a picture dragged down far enough closes the preview. */
    public GPreviewBuilder setDrag(boolean drag) { intent.putExtra("isDrag", drag); return this; }

    public GPreviewBuilder setIsScale(boolean scale) { intent.putExtra("isScale", scale); return this; }

    public GPreviewBuilder setFullscreen(boolean fullscreen) { intent.putExtra("isFullscreen", fullscreen); return this; }

    public GPreviewBuilder setIsDownImg(boolean downImg) { intent.putExtra("isDownImg", downImg); return this; }

    public GPreviewBuilder setDownImgListener(DownImgListener listener) { downImgListener = listener; return this; }

    public void start() {
        GPreviewActivity.pendingData = data;
        GPreviewActivity.pendingDownImgListener = downImgListener;
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
