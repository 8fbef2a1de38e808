/*
 * Single callback that receives an integer progress value on each update.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

/**
 * Describe：更新操作的监听接口
 */

public interface OnUpdateListener {

    void onUpdate(int progress);

}
