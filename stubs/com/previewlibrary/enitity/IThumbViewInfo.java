// Stands in for ZoomPreviewPicture's IThumbViewInfo: one picture to preview (its url and the on-screen bounds
// of the thumbnail it opens from).
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {
    String getUrl();

    Rect getBounds();
}
