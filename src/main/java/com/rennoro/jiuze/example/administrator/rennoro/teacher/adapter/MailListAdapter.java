/*
 * Feeds a ListView of parent contacts. add replaces the data list, and getCount reports zero until
 * then. getView reuses rows through a ViewHolder stored as the view's tag, then fills in the head
 * picture, nickname, relation, account and login state of the parent at that position. Rows have
 * no click handling.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.MailListInfo;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 通讯录: one row per parent with head picture, nickname, relation to the child, phone number and whether the family
 * has logged in. Rows appear only after add hands the adapter a list.
 */
public class MailListAdapter extends BaseAdapter {
    private Context context;
    private List<MailListInfo.DataBean> list;

    /**
     * The list argument is not kept; data arrives through add.
     */
    public MailListAdapter(Context context, List<MailListInfo.DataBean> list) {
        this.context = context;
    }

    /**
     * Held by reference. Call notifyDataSetChanged afterwards to redraw.
     */
    public void add(List<MailListInfo.DataBean> listInfos) {
        list = listInfos;
    }

    @Override
    public int getCount() {
        // Zero before add, so the ListView asks for no rows and list is never read while null.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and cached once per row; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mail_list, null);
            holder.head = convertView.findViewById(R.id.ivHead);
            holder.name = convertView.findViewById(R.id.tvName);
            holder.relation = convertView.findViewById(R.id.tvRelation);
            holder.phone = convertView.findViewById(R.id.tvPhone);
            holder.login = convertView.findViewById(R.id.tvLogin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MailListInfo.DataBean bean = list.get(position);
        // The head picture is loaded by Picasso from pic.
        Picasso.with(context).load(bean.getPic()).into(holder.head);
        holder.name.setText(bean.getNickname());
        holder.relation.setText(bean.getJzdegree());
        // The account value is what appears in the phone field.
        holder.phone.setText(bean.getAccount());
        // Only the exact string 1 counts as logged in; any other value shows 未登录.
        holder.login.setText(bean.getIs_login().equals("1") ? "已登录" : "未登录");
        return convertView;
    }

    static class ViewHolder {
        private RoundedImageView head;
        private TextView name, relation, phone, login;
    }
}
