package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class UnitTool {

    /** Lets the screen draw under a translucent status bar. Call it before setContentView. */
    public static void setImmersionStateMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
