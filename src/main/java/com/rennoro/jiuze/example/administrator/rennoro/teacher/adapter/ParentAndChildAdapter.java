/*
 * Feeds a ListView of parent-child tasks. add swaps in the list, and getCount gives zero until
 * then. getView inflates a row or reuses one through a tagged ViewHolder, then fills it from the
 * task at that position. Each bind sets a new click listener that captures that task, so a
 * recycled row opens the detail of the task it currently shows.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.ParentChildTaskDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ParentAndChildInfo;

import java.util.List;

/**
 * 亲子任务: one row per task with its theme, who published it and when, and how many children have done it.
 * A row opens the task's detail. Rows appear only after add hands the adapter a list.
 */
public class ParentAndChildAdapter extends BaseAdapter {
    private Context context;
    private List<ParentAndChildInfo.DataBean> list;

    /**
     * The list argument is not kept; only add supplies data.
     */
    public ParentAndChildAdapter(Context context, List<ParentAndChildInfo.DataBean> list) {
        this.context = context;
    }

    /**
     * Held by reference. The caller calls notifyDataSetChanged afterwards.
     */
    public void add(List<ParentAndChildInfo.DataBean> listInfos) {
        list = listInfos;
    }

    @Override
    public int getCount() {
        // Zero before add, so no row is requested from a null list.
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
        // With nothing to recycle, a row is inflated and its five views are cached in a holder set
        // as the tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_parent_child, null);
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.theme = convertView.findViewById(R.id.tvTheme);
            holder.content = convertView.findViewById(R.id.tvContent);
            holder.time = convertView.findViewById(R.id.tvTime_Teacher);
            holder.num = convertView.findViewById(R.id.tvNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ParentAndChildInfo.DataBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // The theme line is 主题: followed by menuname.
        holder.theme.setText("主题: " + bean.getMenuname());
        holder.content.setText(bean.getContent());
        // ctime and personname are joined with two spaces and end in 发布.
        holder.time.setText(bean.getCtime() + "  " + bean.getPersonname() + "发布");
        // For example, complete_count 8 and new_count 20 show 8人已完成 / 20人未完成.
        holder.num.setText(bean.getComplete_count() + "人已完成 / " + bean.getNew_count() + "人未完成");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParentChildTaskDetailActivity.class);
                // The detail receives a lowercase id key and the content; no title is passed.
                intent.putExtra("id", bean.getId());
                intent.putExtra("content", bean.getContent());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView title, theme, content, time, num;
    }
}
