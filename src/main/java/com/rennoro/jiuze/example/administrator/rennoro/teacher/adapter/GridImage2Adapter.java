package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;

/**
 * 看图网格: 显示 LocalMedia 的图片 (地址或本地路径), 点一张回调 onItemClick。
 * 不删图; 只有图片数少于 selectMax 时最后才有一格"添加" (调用方都用 setSelectMax(0), 即没有这一格)。
 */
public class GridImage2Adapter extends GridImageAdapter {

    public GridImage2Adapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
        setSelectMax(0);
        deletable = false;
    }
}
