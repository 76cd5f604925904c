// Stands in for Matisse's SelectionSpec: the options of the current pick, shared by the picker and its result.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    public boolean countable, capture, showSingleMediaType, originalable, isSelectAvatar;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int orientation = -1;
    public int originalMaxSize = Integer.MAX_VALUE;
    public ImageEngine imageEngine = new GlideEngine();
    /** The file the camera writes to for the pick in progress, or null. */
    public String capturePath;

    public static SelectionSpec getInstance() { return instance; }

    public static SelectionSpec getCleanInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
