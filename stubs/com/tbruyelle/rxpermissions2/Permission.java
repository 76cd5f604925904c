// Stands in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), not served by the registry.
package com.tbruyelle.rxpermissions2;

/** The result of one permission request. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
