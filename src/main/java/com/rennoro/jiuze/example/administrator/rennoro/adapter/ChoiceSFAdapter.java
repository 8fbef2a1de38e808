/*
 * Grid adapter over ChoiceSFInfo entries, one cell each, inflated from item_sf and reused through
 * a ViewHolder tag. Each bound cell stores the entry's sfId in a hidden TextView and shows its
 * sfName beside a fixed drawable. The id therefore travels with the cell view while only the name
 * is visible.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.ChoiceSFInfo;

import java.util.List;

/**
 * Grid adapter of the identities to choose from after login; each cell shows the identity's name.
 */
public class ChoiceSFAdapter extends BaseAdapter {
    private Context context;
    private List<ChoiceSFInfo> list;

    public ChoiceSFAdapter(Context context, List<ChoiceSFInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in a new list; the grid redraws only after notifyDataSetChanged.
     */
    public void add(List<ChoiceSFInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Zero cells while the list is null.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_sf, null);
            viewHolder.id = convertView.findViewById(R.id.tvID);
            viewHolder.name = convertView.findViewById(R.id.tvSF);
            viewHolder.iv = convertView.findViewById(R.id.item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.id.setText(list.get(i).getSfId());
        // Hidden on every bind, so the id is held in the cell but never shown.
        viewHolder.id.setVisibility(View.GONE);
        viewHolder.name.setText(list.get(i).getSfName());
        // Every cell gets the same image whatever the entry.
        viewHolder.iv.setImageResource(R.drawable.xiaohai);
        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; one holder is
     * created per inflated cell.
     */
    class ViewHolder {
        private TextView id;
        private TextView name;
        private ImageView iv;
    }
}
