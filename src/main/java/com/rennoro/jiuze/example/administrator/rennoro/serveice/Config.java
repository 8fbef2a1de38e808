/*
 * Holds process-wide update values: two mutable version numbers that start at 0 and a fixed folder
 * and file path for a downloaded APK.
 */
package com.rennoro.jiuze.example.administrator.rennoro.serveice;

import android.os.Environment;

public class Config {
    /** 本地版本号 **/
     public static int localVersion = 0;
    /** 服务端版本号 **/
     public static int serverVersion = 0;

    /**
     * Evaluated once, when the class is first loaded, from the external storage root.
     */
    public static final String savePath = Environment
            .getExternalStorageDirectory().getPath() + "/zbw/";
    /**
     * Also fixed at class load, as savePath followed by zbw.apk.
     */
    public static final String saveFileName = savePath + "zbw.apk";
}
