// Stands in for Matisse's CaptureStrategy: where a photo taken from the picker goes (FileProvider authority and
// a sub-directory of the app's pictures dir).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority) { this(isPublic, authority, null); }

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
