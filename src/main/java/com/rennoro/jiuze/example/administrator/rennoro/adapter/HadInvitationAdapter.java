/*
 * Feeds a ListView with PeopleInfo rows. getView inflates item_had_invitation for a new row and
 * caches its two TextViews in a ViewHolder tag. On every call it fills them with the person's
 * jzdegree and number for that position.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.PeopleInfo;

import java.util.List;

/**
 * List adapter of the family members already invited: each row shows the relation and the phone number.
 */
public class HadInvitationAdapter extends BaseAdapter {
    private Context context;
    private List<PeopleInfo> list;

    public HadInvitationAdapter(Context context, List<PeopleInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole list instead of appending; the rows change only after
     * notifyDataSetChanged.
     */
    public void add(List<PeopleInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an exception.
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
        // Views are looked up only when inflating. Because recycled rows reuse their holder, both
        // fields are set on every bind so a previous row's text never remains.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_had_invitation, null);
            viewHolder.relation = convertView.findViewById(R.id.tvRelation);
            viewHolder.phone = convertView.findViewById(R.id.tvPhone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.relation.setText(list.get(i).getJzdegree());
        viewHolder.phone.setText(list.get(i).getNumber());
        return convertView;
    }

    class ViewHolder {
        private TextView relation;
        private TextView phone;
    }
}
