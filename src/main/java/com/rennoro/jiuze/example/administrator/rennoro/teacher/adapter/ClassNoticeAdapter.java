/*
 * Backs a list of class notices. add swaps in the data list, and getCount reports zero until then.
 * getView inflates a row or reuses one through the ViewHolder stored as its tag, then fills it
 * from the notice at that position. Each bind attaches a new click listener that captures that
 * notice, so a recycled row opens the notice it currently shows.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.ClassNoticeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassNoticeInfo;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 班级通知 for the teacher: one row per notice with its class, date, publisher and how many parents have read it.
 * A row opens the notice's detail, which lists who has read it. Rows appear only after add hands the adapter a list.
 */
public class ClassNoticeAdapter extends BaseAdapter {
    private Context context;
    private List<ClassNoticeInfo.DataBean> list;

    /**
     * The list argument is not stored; data arrives only through add.
     */
    public ClassNoticeAdapter(Context context, List<ClassNoticeInfo.DataBean> list) {
        this.context = context;
    }

    /**
     * The list is held by reference, not copied. The caller calls notifyDataSetChanged afterwards.
     */
    public void add(List<ClassNoticeInfo.DataBean> listInfos) {
        list = listInfos;
    }

    @Override
    public int getCount() {
        // Zero until add is called, so the ListView asks for no rows and getItem is never reached
        // on a null list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and cache its five
        // views in a holder set as the tag. Otherwise the tag gives them back without
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_class_notice, null);
            holder.head = convertView.findViewById(R.id.ivHead);
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.content = convertView.findViewById(R.id.tvContent);
            holder.time = convertView.findViewById(R.id.tvTime_Teacher);
            holder.read = convertView.findViewById(R.id.tvRead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassNoticeInfo.DataBean bean = list.get(position);
        Picasso.with(context).load(bean.getHead()).into(holder.head);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        // Class name, date and publisher are joined with two spaces, ending in 老师发布.
        holder.time.setText(bean.getClassname() + "  " + bean.getDate() + "  " + bean.getRepalyperson() + "老师发布");
        // For example, seed 12 and no_see 3 show 12人已读 / 3人未读.
        holder.read.setText(bean.getSeed() + "人已读 / " + bean.getNo_see() + "人未读");
        // The listener is replaced on every bind, so it never keeps a notice from an earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassNoticeDetailActivity.class);
                // The detail receives the notice id under ID in capitals, plus the title and
                // content.
                intent.putExtra("ID", bean.getId());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("content", bean.getContent());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private RoundedImageView head;
        private TextView title, content, time, read;
    }
}
