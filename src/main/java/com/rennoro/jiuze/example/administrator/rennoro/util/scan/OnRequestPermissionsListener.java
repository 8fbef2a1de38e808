/*
 * Two no-argument hooks that run before and after a permission request.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

/**
 * Describe：动态权限申请接口
 */

public interface OnRequestPermissionsListener {

    void onRequestBefore();

    void onRequestLater();

}
