/*
 * Checks whether a service with a given class name appears among the running services that the
 * system reports.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan.tool;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Describe：服务相关的工具类，判断服务是否在运行
 */

public class RxServiceTool {

    /**
     * 判断服务是否开启
     *
     * @return true代表开启，false代表停止
     */
    public static boolean isRunningService(Context context, String serviceClassName) {
        // At most 1000 services are examined, and the name must equal the service's full class
        // name exactly, so a simple class name won't match.
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 用于查询系统当前运行有哪些服务
        List<ActivityManager.RunningServiceInfo> servicesList = am.getRunningServices(1000);
        // 取出来，遍历
        for (ActivityManager.RunningServiceInfo si : servicesList) {
            // 判断服务是否开启了
            if (serviceClassName.equals(si.service.getClassName())) return true;

        }
        // Reached when the list is empty or no entry matches.
        return false;
    }
}
