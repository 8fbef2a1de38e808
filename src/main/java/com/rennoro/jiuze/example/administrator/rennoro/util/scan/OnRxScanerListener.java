/*
 * Scan callback in which each outcome carries a type string plus either the ZXing Result or a
 * failure message.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

import com.google.zxing.Result;

/**
 * Describe：二维码扫描监听接口
 */
public interface OnRxScanerListener {

    void onSuccess(String type, Result result);

    void onFail(String type, String message);
}
