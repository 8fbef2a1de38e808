/*
 * Provides rows to a custom layout without extending BaseAdapter. Subclasses build each row in
 * getView. The adapter keeps a DataSetObservable so a layout can register as an observer and be
 * told to rebuild.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * The rows of a MyLinearLayoutForListView: one view per item of the list, made by getView.
 * notifyDataSetChanged makes the layout build its rows again.
 */
public abstract class LinearLayoutBaseAdapter {
    private final Context context;
    /**
     * Held as given, and getCount reads its current size, so changes to the caller's list show
     * after notifyDataSetChanged.
     */
    private final List<?> list;
    private final DataSetObservable observable = new DataSetObservable();

    public LinearLayoutBaseAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Built from the stored context on each call, for subclasses that inflate rows.
     */
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public abstract View getView(int position);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Calls onChanged on each registered observer; with none registered it does nothing.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
