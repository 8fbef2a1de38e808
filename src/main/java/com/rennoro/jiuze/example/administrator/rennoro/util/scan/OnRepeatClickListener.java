/*
 * Abstract View.OnClickListener base that leaves both onClick and onRepeatClick to subclasses and
 * holds a 1000 ms minimum-interval constant.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util.scan;

import android.view.View;

/**
 * 描 述：防止连点操作的点击监听基类
 */
public abstract class OnRepeatClickListener implements View.OnClickListener {
	//两次点击间隔不能少于1000ms
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	public abstract void onRepeatClick(View v);
}
