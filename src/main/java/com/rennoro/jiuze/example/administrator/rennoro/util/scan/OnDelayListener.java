/*
 * Callback with a single no-argument hook that runs when a delayed action fires.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

/**
 * Describe：延时操作监听接口
 */

public interface OnDelayListener {

    void doSomething();

}
