package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies a bitmap into the app's own folder, as a PNG in
 * Environment.getDataDirectory()/data/&lt;package&gt;/httpCopy/, so that it can be uploaded as a file.
 * The callers build the same path themselves and read the file right after the call, so the file is
 * written before the method returns.
 */
public class CopeBitmapDB {

    /**
     * Writes httpCopy/zbwBitmap.png, replacing the one written before.
     */
    public static void copeBitmapDB(Context context, Bitmap bitmap) {
        save(context, bitmap, "zbwBitmap.png");
    }

    /**
     * Writes httpCopy/&lt;time&gt;zbwBitmap.png, so each time stamp gets its own file.
     */
    public static void copeBitmapDBX(Context context, Bitmap bitmap, String time) {
        save(context, bitmap, time + "zbwBitmap.png");
    }

    private static void save(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/httpCopy/");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
