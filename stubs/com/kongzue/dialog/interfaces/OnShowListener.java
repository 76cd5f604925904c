// Stands in for Kongzue DialogV3's show callback (not served by the registry).
package com.kongzue.dialog.interfaces;

public interface OnShowListener {
    void onShow();
}
