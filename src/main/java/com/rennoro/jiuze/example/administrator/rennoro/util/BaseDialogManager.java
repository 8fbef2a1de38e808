/*
 * Caches a single BaseDialog across callers and builds a fresh one through builder() whenever the
 * requested Context differs from the cached one.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.content.Context;

public class BaseDialogManager {

    /**
     * 缓存的BaseDialog对象，Context变化时重新创建
     */
    private static BaseDialog instance;
    public static BaseDialog getInstance(Context context) {

        // Contexts are compared by identity, so any different Context object forces a rebuild.
        if (instance == null || mContext == null || mContext != context) {
            instance = new BaseDialog(context).builder();
            mContext = context;
        }
        return instance;
    }
    private static Context mContext ;

}
