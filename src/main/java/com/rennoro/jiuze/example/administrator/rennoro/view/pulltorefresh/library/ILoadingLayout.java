package com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library;

/**
 * The texts of a pull indicator: while it is being pulled, once it is pulled far enough that letting
 * go refreshes, and while the refresh runs.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
