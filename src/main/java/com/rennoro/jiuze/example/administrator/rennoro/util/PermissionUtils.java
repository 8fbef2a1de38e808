/*
 * Wraps the support library's permission calls so that they work on a whole array of permissions
 * at once.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限: 一组权限是否都已授予, 以及申请这组权限 (结果回到 Activity 的 onRequestPermissionsResult)。
 */
public class PermissionUtils {

    /**
     * Returns false at the first permission that is not granted, so an empty array counts as all
     * granted.
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The result arrives later, and requestCode lets that callback tell this request apart.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
