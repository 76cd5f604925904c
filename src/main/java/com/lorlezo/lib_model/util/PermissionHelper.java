/*
 * Checks and requests Android runtime permissions for an Activity or a Fragment's host activity.
 * It records in private SharedPreferences which permissions it has requested before. If such a
 * permission is still denied and the system no longer shows a rationale, a dialog pointing to the
 * app's settings screen replaces the system prompt. Otherwise only the denied permissions are
 * requested. The overlay permission check uses a different mechanism for each API level.
 */
package com.lorlezo.lib_model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlezo.lib_common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    /**
     * Preferences file whose boolean keys are permission names, set once a permission has been
     * passed to a system request.
     */
    private static final String PREFS_NAME = "permission_helper_asked";

    /**
     * Defaults to false, so a permission never requested through this class counts as not yet
     * asked.
     */
    private static boolean hasAsked(Context context, String permission) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    private static void markAsked(Context context, String[] permissions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // apply() writes to disk asynchronously, but the in-memory values are visible to the next
        // hasAsked call immediately.
        editor.apply();
    }

    /**
     * 请求普通权限
     */
    public static boolean requestPermissions(Fragment fragment, String permissions[]) {
        return requestPermissions(fragment, permissions, 0);
    }

    /**
     * 请求普通权限
     *
     * @param requestCode 给权限分组
     */
    public static boolean requestPermissions(final Fragment fragment, final String permissions[], final int requestCode) {
        // Runtime permissions start at M, so older versions report success; a null or empty array
        // also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        // True only when every permission is already granted; false means a dialog or system
        // request is pending and the outcome arrives later through onRequestPermissionsResult.
        boolean result = false;
        // Checks, the dialog and the request all go through the host activity, so results reach
        // the activity's onRequestPermissionsResult; getActivity() is null for a detached
        // fragment.
        final FragmentActivity context = fragment.getActivity();
        final ArrayList<String> deniedPermissions = new ArrayList<>();
        // Holds the check result for each original permission, granted ones included; it is
        // replayed as the result if the user cancels the settings dialog.
        final int[] requestResults = new int[permissions.length];
        boolean shouldShowRequestPermissionRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            //请求是否有权限
            requestResults[i] = context.checkCallingOrSelfPermission(permissions[i]);
            if (requestResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
                // Becomes true as soon as any denied permission that was asked before returns
                // false from shouldShowRequestPermissionRationale. In that case the settings dialog
                // replaces the system request.
                if (!shouldShowRequestPermissionRationale &&
                        !context.shouldShowRequestPermissionRationale(permissions[i]) &&
                        hasAsked(context, permissions[i])) {
                    shouldShowRequestPermissionRationale = true;
                }
            }
        }
        if (shouldShowRequestPermissionRationale) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            // A requestCode of 0 or less becomes -1, and startActivityForResult
                            // with a negative code returns no result.
                            context.startActivityForResult(intent, requestCode > 0 ? requestCode : -1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Cancelling reports the current check results through the normal
                            // callback, so the caller handles the denial the same way as a
                            // system-dialog denial.
                            context.onRequestPermissionsResult(requestCode, permissions, requestResults);
                            break;
                        default:
                            break;
                    }
                }
            };

            // The message is the prefix followed by the denied permissions' display names in
            // parentheses.
            showPermissionAlert(context, "您需要在设置中打开权限" + getNotGrantedPermissionMsg(context, deniedPermissions), onClickListener);

        } else if (deniedPermissions.size() > 0) {
            // Only denied permissions are marked as asked and requested; granted ones are left out
            // of the system prompt.
            String permissionArray[] = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            markAsked(context, permissionArray);
            context.requestPermissions(permissionArray, requestCode);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 请求普通权限
     */
    public static boolean requestPermissions(Activity activity, String permissions[]) {
        return requestPermissions(activity, permissions, 0);
    }

    /**
     * 请求普通权限
     *
     * @param requestCode 给权限分组
     */
    public static boolean requestPermissions(final Activity activity, final String permissions[], final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean result = false;
        final ArrayList<String> deniedPermissions = new ArrayList<>();
        final int[] grantResults = new int[permissions.length];
        boolean shouldShowRequestPermissionRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            // Mirrors the Fragment overload but works on the activity directly;
            // Activity.requestPermissions exists only from M, which is another reason for the
            // version guard.
            grantResults[i] = activity.checkCallingOrSelfPermission(permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
                //权限是否需要请求提示
                if (!shouldShowRequestPermissionRationale &&
                        !activity.shouldShowRequestPermissionRationale(permissions[i]) &&
                        hasAsked(activity, permissions[i])) {
                    shouldShowRequestPermissionRationale = true;
                }
            }
        }
        if (shouldShowRequestPermissionRationale) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(intent, requestCode > 0 ? requestCode : -1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
                            break;
                        default:
                            break;
                    }
                }
            };

            showPermissionAlert(activity, "您需要在设置中打开权限" +
                    getNotGrantedPermissionMsg(activity, deniedPermissions), onClickListener);

        } else if (deniedPermissions.size() > 0) {
            String permissionArray[] = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            markAsked(activity, permissionArray);
            activity.requestPermissions(permissionArray, requestCode);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 是否有权限
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // A null or empty array counts as granted; the loop returns false at the first denied
        // permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 拒绝权限提示消息
     */
    private static String getNotGrantedPermissionMsg(Context context, List<String> deniedPermissions) {
        HashSet<String> permissionNames = new HashSet<String>();
        for (String permission : deniedPermissions) {
            // Each display name is a string resource found by the name "rc_" plus the permission;
            // if none exists, getIdentifier returns 0 and getString throws. The HashSet drops
            // duplicate names, and its iteration order need not match the denied list.
            permissionNames.add(context.getString(context.getResources().getIdentifier("rc_" + permission, "string", context.getPackageName()), 0));
        }
        String message = "(";
        for (String permissionName : permissionNames) {
            message += permissionName + " ";
        }
        // Example: names A and B give "(A B)"; trim removes the trailing space before the closing
        // parenthesis.
        return message.trim() + ")";
    }

    private static void showPermissionAlert(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // The dialog is not cancelable, so the user must choose confirm (settings) or cancel; both
        // buttons share one listener that branches on which.
        AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(R.string.rc_confirm, onClickListener)
                .setNegativeButton(R.string.rc_cancel, onClickListener)
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * 是否有浮现窗口权限
     */
    public static boolean checkFloatPermission(Context context) {
        // Before KitKat the overlay permission is treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From O the app-op for system_alert_window is read, and MODE_IGNORED counts as
            // allowed along with MODE_ALLOWED; a null AppOpsManager yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager != null) {
                    int mode = appOpsManager.checkOpNoThrow("android:system_alert_window",
                            Process.myUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED) {
                        return true;
                    }
                }
                return false;
            }
            // From M up to but not including O, Settings.canDrawOverlays gives the answer
            // directly.
            return Settings.canDrawOverlays(context);
        }
        //低于 23 时通过反射比较 MODE_ALLOWED
        try {
            // From KitKat up to M, AppOpsManager.checkOp is reached by reflection with the
            // hard-coded op code 24, and its result is compared with the MODE_ALLOWED field read
            // from the class; any reflection failure returns false.
            Class cls = Class.forName("android.content.Context");
            Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(cls);
            if (obj instanceof String) {
                String str2 = (String) obj;
                Object systemService = cls.getMethod("getSystemService", String.class).invoke(context, str2);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                int result = (Integer) checkOp.invoke(systemService, Integer.valueOf(24), Binder.getCallingUid(),
                        context.getPackageName());
                return result == declaredField2.getInt(cls);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
