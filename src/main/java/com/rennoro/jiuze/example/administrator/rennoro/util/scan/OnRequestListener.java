/*
 * Callback pair for a request: raw response text on success, message text on error.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

/**
 * Describe：网络请求接口
 */

public interface OnRequestListener {

    void onSuccess(String response);

    void onError(String message);

}
