/*
 * Binds DynamicInfo.DataBean posts to ListView rows using the view-holder pattern. getView
 * inflates item_baby_dynamic only for a fresh row and caches its child views in a ViewHolder tag.
 * On every call it fills those views from the post at that position. Photo URLs arrive as a JSON
 * array string, which is parsed into a list that the row's NineGridTestLayout draws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.nine.view.NineGridTestLayout;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.DynamicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 宝宝记录: one row per post of the child's record, with its author, date, title, text and photos.
 */
public class BabyDynamicAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicInfo.DataBean> list;

    public BabyDynamicAdapter(Context context, List<DynamicInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the held list rather than appending to it. Nothing is refreshed here, so the
     * ListView redraws only after notifyDataSetChanged.
     */
    public void add(List<DynamicInfo.DataBean> listInfos) {
        list = listInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before data arrives.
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
        // Only a fresh row is inflated and its views looked up; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_baby_dynamic, null);
            holder.head = convertView.findViewById(R.id.ivHead);
            holder.name = convertView.findViewById(R.id.tvName);
            holder.date = convertView.findViewById(R.id.tvTime);
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.content = convertView.findViewById(R.id.tvWord);
            holder.photos = convertView.findViewById(R.id.layout_nine_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DynamicInfo.DataBean item = list.get(position);
        // An empty head URL skips loading, because Picasso rejects an empty path. A recycled image
        // view then keeps the picture it showed before.
        if (!item.getHead().isEmpty()) {
            Picasso.with(context).load(item.getHead()).into(holder.head);
        }
        holder.name.setText(item.getRepalyperson());
        holder.date.setText(item.getDate());
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        List<String> urls = new ArrayList<>();
        try {
            // For example, the text ["a.jpg","b.jpg"] yields two URLs. Text that is not a JSON
            // array throws, which leaves the list empty and makes the grid hide itself.
            JSONArray photos = new JSONArray(item.getPhoto());
            for (int i = 0; i < photos.length(); i++) {
                urls.add(photos.getString(i));
            }
        } catch (JSONException e) {
            // "" when the post has no photo
        }
        // The same list is passed as thumbnails and originals, so a tap hands on exactly the URLs
        // shown.
        holder.photos.setUrlList(urls, urls);
        return convertView;
    }

    static class ViewHolder {
        private RoundedImageView head;
        private TextView name, date, title, content;
        private NineGridTestLayout photos;
    }
}
