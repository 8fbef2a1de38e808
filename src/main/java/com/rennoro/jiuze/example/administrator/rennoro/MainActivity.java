package com.rennoro.jiuze.example.administrator.rennoro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 家长首页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
