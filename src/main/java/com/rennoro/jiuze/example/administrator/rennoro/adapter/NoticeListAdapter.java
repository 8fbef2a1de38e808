/*
 * Binds NoticeListInfo.DataBean tasks to list rows through a cached ViewHolder. The theme and
 * publish lines are formatted from several fields, and the status text and colour come from
 * is_complete. Each bind also sets a row click listener that starts TaskBoxDetailActivity with the
 * task's id as the "id" extra, so the row both displays and navigates.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.TaskBoxDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.info.NoticeListInfo;

import java.util.List;

/**
 * 亲子任务列表: title, theme, date and teacher, and whether the child has done it; a row opens the task
 * detail with its id.
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeListInfo.DataBean> list;

    public NoticeListAdapter(Context context, List<NoticeListInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list; the rows change after notifyDataSetChanged.
     */
    public void add(List<NoticeListInfo.DataBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_notice_list, null);
            viewHolder.title = convertView.findViewById(R.id.tvTitle);
            viewHolder.theme = convertView.findViewById(R.id.tvTheme);
            viewHolder.time = convertView.findViewById(R.id.tvTime);
            viewHolder.status = convertView.findViewById(R.id.tvStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NoticeListInfo.DataBean bean = list.get(position);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.theme.setText("所属主题:" + bean.getMenuname());
        // Joins the time, two spaces, the teacher's name and 发布; for example, ctime X and
        // personname Y show as "X  Y发布".
        viewHolder.time.setText(bean.getCtime() + "  " + bean.getPersonname() + "发布");
        // Only the exact string "1" counts as done; null or any other value shows 未完成. Putting the
        // constant first keeps a null field from throwing NullPointerException.
        boolean done = "1".equals(bean.getIs_complete());
        viewHolder.status.setText(done ? "已完成" : "未完成");
        // The colour follows the same flag, so the text and colour of the status always agree.
        viewHolder.status.setTextColor(context.getResources().getColor(done ? R.color.nine : R.color.xx));
        // A new listener replaces the old one on every bind, so a recycled row opens the task now
        // at its position. The id is read from the list at click time, not at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TaskBoxDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView title;
        private TextView theme;
        private TextView time;
        private TextView status;
    }
}
