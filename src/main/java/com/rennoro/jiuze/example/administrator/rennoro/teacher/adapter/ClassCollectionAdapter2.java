package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;

import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;

import java.util.List;

/**
 * The grid of children who have done a parent-child task: head picture and name, as ClassCollectionAdapter shows them.
 */
public class ClassCollectionAdapter2 extends ClassCollectionAdapter {

    public ClassCollectionAdapter2(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
        super(context, list);
    }
}
