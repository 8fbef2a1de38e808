/*
 * Registers a connectivity-change receiver on the given Context and returns it; each broadcast
 * calls RxNetTool.getNetWorkType and discards the result.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Describe：注册动态广播工具
 */

public class RxBroadcastTool {

    // 注册网络监听的广播
    public static BroadcastReceiverNetWork initRegisterReceiverNetWork(Context context) {
        BroadcastReceiverNetWork receiver = new BroadcastReceiverNetWork();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The caller keeps the returned receiver and must unregister it on the same Context,
        // otherwise the registration outlives that Context.
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    //动态注册网络变化广播
    public static class BroadcastReceiverNetWork extends BroadcastReceiver {
        /**
         * Only the side effects of getNetWorkType matter here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取当前网络类型
            RxNetTool.getNetWorkType(context);
        }
    }


}
