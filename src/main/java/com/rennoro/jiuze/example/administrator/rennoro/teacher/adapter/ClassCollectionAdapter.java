package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of children, each shown by head picture and name. The list passed to the constructor is not
 * kept: the grid shows nothing until add hands it a list, so a list filled halfway is never shown.
 */
public class ClassCollectionAdapter extends BaseAdapter {
    private Context context;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> list;

    public ClassCollectionAdapter(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
        this.context = context;
    }

    /**
     * Replaces the list shown; the caller then calls notifyDataSetChanged.
     */
    public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
        list = listInfos;
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_child, null);
            viewHolder.pic = convertView.findViewById(R.id.item_image);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassCollectionInfo.DataBean.ChildrenBean bean = list.get(position);
        viewHolder.name.setText(bean.getName());
        if (bean.getHead() != null && !bean.getHead().trim().isEmpty()) {
            Picasso.with(context).load(bean.getHead()).into(viewHolder.pic);
        } else {
            viewHolder.pic.setImageResource(R.drawable.xiaohai);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView pic;
        private TextView name;
    }
}
