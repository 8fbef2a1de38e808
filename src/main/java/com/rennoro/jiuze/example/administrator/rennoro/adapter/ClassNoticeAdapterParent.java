/*
 * Shows class notices as rows with a title, a date and publisher line, an unread marker and a
 * round avatar. Tapping a row opens ClassNoticeDetailActivity for that notice's id. Rows come only
 * from the list passed to add, which replaces the whole list, and getCount treats a missing list
 * as empty.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ClassNoticeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassNoticeInfo;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassNoticeAdapterParent extends BaseAdapter {
    private Context context;
    private List<ClassNoticeInfo.DataBean> list;

    public ClassNoticeAdapterParent(Context context, List<ClassNoticeInfo.DataBean> list) {
        this.context = context;
        new ArrayList<>();
    }



    /**
     * Replaces the list reference rather than appending; the caller must call notifyDataSetChanged
     * for the rows to redraw.
     */
    public void add(List<ClassNoticeInfo.DataBean> listInfos) {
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
            // View.inflate is static, so calling it through the null view reference does not
            // dereference it. The row is inflated with no parent.
            view = view.inflate(context, R.layout.item_class_notice2, null);
            viewHolder.pic = view.findViewById(R.id.ivHead);
            viewHolder.way = view.findViewById(R.id.tvWay);
            viewHolder.content = view.findViewById(R.id.tvContent);
            viewHolder.time_person = view.findViewById(R.id.tvTime_Teacher);
            viewHolder.noRead = view.findViewById(R.id.tvNoReadNum);
            viewHolder.redPoint = view.findViewById(R.id.ivRed);
            viewHolder.red = view.findViewById(R.id.iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.way.setText(list.get(position).getTitle());

        // Joins the date and the publisher with two spaces and appends "老师发布", so a date "10:30"
        // and a publisher "X" give "10:30  X老师发布".
        viewHolder.time_person.setText(list.get(position).getDate() + "  "+list.get(position).getRepalyperson()+"老师发布");
        // "0" (not seen) shows the red marker and "1" hides it. Any other value keeps the recycled
        // row's earlier visibility.
        if(list.get(position).getIs_see().equals("0")){
            viewHolder.red.setVisibility(View.VISIBLE);
        }else if(list.get(position).getIs_see().equals("1")){
            viewHolder.red.setVisibility(View.GONE);
        }
        // Built on every bind: an oval crop with a white 10-pixel border around the avatar.
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(Color.WHITE)
                .borderWidth(10)
                .oval(true)
                .build();
        Picasso.with(context).load(list.get(position).getHead()).transform(transformation).into(viewHolder.pic);
        // A new listener is set on each bind, so a recycled row always opens the notice at its
        // current position, passed as "notice_id".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClassNoticeDetailActivity.class);
                intent.putExtra("notice_id",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        private RoundedImageView pic;
        private TextView way;
        private TextView content;
        private TextView time_person;
        private TextView noRead;
        private TextView redPoint;
        private ImageView red;
    }
}
