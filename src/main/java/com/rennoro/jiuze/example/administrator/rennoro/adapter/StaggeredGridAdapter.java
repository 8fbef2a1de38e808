/*
 * Feeds pbInfo pictures to a RecyclerView, one image cell per item, loading each picture's address
 * with a placeholder. Tapping the cell or the image shows a toast with that picture's address.
 * onCreateViewHolder stores the Context that onBindViewHolder then uses, which relies on
 * RecyclerView creating a holder before binding it.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.pbInfo;

import java.util.List;

public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.ViewHolder> {

    private List<pbInfo> mPicList;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {

        View cellView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            cellView = itemView;
            imageView = itemView.findViewById(R.id.iv);
        }
    }


    public StaggeredGridAdapter(List<pbInfo> picList) {
        mPicList = picList;
    }

    @Override
    public StaggeredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved so onBindViewHolder has a Context for Picasso; the constructor takes none.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_staggere_grid_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // Listeners are attached once per holder, and getAdapterPosition finds the item at click
        // time, so a reused holder reports its current item.
        viewHolder.cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                pbInfo pic = mPicList.get(position);
                Toast.makeText(v.getContext(), "点击的是itemview--" + pic.getIv(), Toast.LENGTH_SHORT).show();
            }
        });

        // The image consumes taps on itself, so the cell's toast only appears for taps outside the
        // image.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                pbInfo pic = mPicList.get(position);
                Toast.makeText(v.getContext(), "点击的是image--" + pic.getIv(), Toast.LENGTH_SHORT).show();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StaggeredGridAdapter.ViewHolder holder, int position) {
        pbInfo pic = mPicList.get(position);
        // The placeholder drawable shows until the download completes.
        Picasso.with(context).load(pic.getIv()).placeholder(R.drawable.aaaaa).into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return mPicList.size();
    }
}
