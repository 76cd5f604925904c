// Stands in for Kongzue DialogV3's dismiss callback (not served by the registry).
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
