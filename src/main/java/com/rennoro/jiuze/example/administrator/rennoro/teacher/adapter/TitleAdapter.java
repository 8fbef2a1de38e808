/*
 * Feeds a list or grid with plain text rows built from TitleInfo items. getCount is zero while the
 * list is null. A row view handed back by the framework is reused, and only its text is reset from
 * the item at that position.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.TitleInfo;

import java.util.List;

/**
 * Category titles of an example, one tag (tv_type_mine) per title; add() replaces the list.
 */
public class TitleAdapter extends BaseAdapter {
    private Context context;
    private List<TitleInfo> list;

    public TitleAdapter(Context context, List<TitleInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void add(List<TitleInfo> listInfos) {
        this.list = listInfos;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot, not a title, and it can point at
        // another title after add().
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The cast below needs the root of tv_type_mine to be a TextView. Inflating against
            // viewGroup with attach false keeps its layout params without adding it.
            view = LayoutInflater.from(context).inflate(R.layout.tv_type_mine, viewGroup, false);
        }
        ((TextView) view).setText(list.get(i).getTitle());
        return view;
    }
}
