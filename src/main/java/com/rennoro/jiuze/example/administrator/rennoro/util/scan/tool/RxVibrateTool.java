/*
 * Starts one-shot or patterned vibration through the system Vibrator and can cancel it, keeping
 * the last Vibrator in a static field so vibrateStop can reach it.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan.tool;

import android.content.Context;
import android.os.Vibrator;

/**
 * Describe：震动工具
 */

public class RxVibrateTool {

    /**
     * Null until a vibrate method runs, so vibrateStop called before that does nothing.
     */
    private static Vibrator vibrator;

    /**
     * 让手机震动一次
     *
     */
    public static void vibrateOnce(Context context, int milliseconds) {

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);// 震动milliseconds毫秒
    }

    /**
     * 按照pattern的方式震动
     * 比如，我们设置[100,1000,50,2000],对应的效果为：等待0.1秒-震动1秒-等待0.05秒-震动2秒
     *
     * @param repeat 更改此参数可实现指定震动。
     *               若这里设置为-1，则不会重复，为0，则重复上面的震动模式
     */
    public static void vibrateComplicated(Context context, long[] pattern, int repeat) {
        // With pattern [100,1000,50,2000] and repeat 0, playback jumps back to index 0 after the
        // last entry and keeps looping until cancelled.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //pattern中等待时间与震动时间交替排列
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * 停止震动
     */
    public static void vibrateStop() {
        if (vibrator != null) vibrator.cancel();
    }

}
