/*
 * Shows themes as rows with a name, a status image, a date range, the content and a "go" label
 * when the theme can be written. Tapping a row opens ThemeDetailActivity with that theme's id.
 * Rows come only from the list passed to add, which replaces the whole list, and getCount treats a
 * missing list as empty.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ThemeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.info.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter2 extends BaseAdapter {
    private Context context;
    private List<ThemeInfo.DataBean> list;

    public ThemeAdapter2(Context context, List<ThemeInfo.DataBean> list) {
        this.context = context;
        new ArrayList<>();
    }



    /**
     * Replaces the list reference rather than appending; the caller must call notifyDataSetChanged
     * for the rows to redraw.
     */
    public void add(List<ThemeInfo.DataBean> listInfos) {
            list = listInfos;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set.
        return list!=null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @SuppressLint("WrongViewCast")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // View.inflate is static, so calling it through the null reference works. It inflates
            // the row with no parent.
            view = view.inflate(context, R.layout.item_theme2, null);
            viewHolder.title = view.findViewById(R.id.tvTitle);
            viewHolder.status = view.findViewById(R.id.ivStatus);
            viewHolder.date = view.findViewById(R.id.tvDate);
            viewHolder.content = view.findViewById(R.id.tvContent);
            viewHolder.tvGo = view.findViewById(R.id.tvGo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(list.get(position).getName());
        // Only "进行中" and "已过期" pick an image. Any other status keeps the image the recycled row
        // already showed.
        if(list.get(position).getTheme_status().equals("进行中")){
            viewHolder.status.setImageResource(R.drawable.jinxingzhong_backgroud);
        }else if(list.get(position).getTheme_status().equals("已过期")){
            viewHolder.status.setImageResource(R.drawable.yiguoqi_backgroud);
        }
        // The start and end times are joined with " 至 ", for example "9:00 至 10:00".
        viewHolder.date.setText(list.get(position).getStart_time() +" 至 "+list.get(position).getEnd_time());
        // Content longer than 20 characters gets four leading tabs as an indent, so a 25-character
        // text is indented and a 20-character one is not. Null content would throw here.
        if(list.get(position).getContent().length()>20){
            viewHolder.content.setText("\t\t\t\t" + list.get(position).getContent());
        }else{
            viewHolder.content.setText(list.get(position).getContent());
        }
        // "1" shows the go label and "0" hides it. Any other value keeps the recycled row's
        // earlier visibility.
        if(list.get(position).getIs_write().equals("1")){
            viewHolder.tvGo.setVisibility(View.VISIBLE);
        }else if (list.get(position).getIs_write().equals("0")){
            viewHolder.tvGo.setVisibility(View.GONE);
        }
        // Set again on each bind, so the id sent as "recordid" is always the one at the row's
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThemeDetailActivity.class);
                intent.putExtra("recordid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        private TextView title;
        private ImageView status;
        private TextView date;
        private TextView content;
        private TextView tvGo;

    }
}
