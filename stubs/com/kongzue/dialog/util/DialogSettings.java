// Stands in for Kongzue DialogV3's com.kongzue.dialog.util.DialogSettings (not served by the registry).
package com.kongzue.dialog.util;

public class DialogSettings {
    /** Whether new dialogs close on back press or a touch outside, unless a dialog sets its own. */
    public static boolean cancelable = true;
}
