/*
 * Supplies a GridView with one ImageView cell per list entry, casting each entry to Bitmap when it
 * is bound.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennoro.jiuze.example.administrator.rennoro.R;

import java.util.List;

/**
 * Grid adapter that shows one Bitmap per cell (the relations to invite a family member as).
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed as Object, yet every entry has to be a Bitmap: getView casts it, and any other type
     * throws ClassCastException.
     */
    private List<Object> list;

    public ImageGridAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled cells are rebound but not re-inflated. No holder is cached, so the ImageView is
        // looked up again on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_grid, null);
        }
        ((ImageView) convertView.findViewById(R.id.ivImage)).setImageBitmap((Bitmap) list.get(i));
        return convertView;
    }
}
