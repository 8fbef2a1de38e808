package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of many screens: the login ones and most of the teacher's. Each subclass sets its own layout in onCreate;
 * these three hooks are what it overrides.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void setListener();

    protected abstract void initView();

    protected abstract void initData();
}
