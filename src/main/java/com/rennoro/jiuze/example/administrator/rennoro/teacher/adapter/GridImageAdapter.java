/*
 * Backs a RecyclerView grid of LocalMedia pictures. While fewer than selectMax pictures are held,
 * one add cell trails them. The add cell is the position equal to list.size(), so the count, the
 * view type and the binding all follow from the current list length. Delete removes from the held
 * list and redraws. A tap on a picture reports its current adapter position to the item listener;
 * a tap on the add cell goes to the add listener.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格: 已选的图片 (每张右上角有"删除"), 不到 selectMax 张时最后多一格"添加"。
 * setList 保存的是调用方的同一个 List, 删除一张就从调用方的 selectList 里删掉它。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the trailing add cell and TYPE_PICTURE marks a picture.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty so counts work before setList. setList replaces it; it is not copied.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default 9, a list of 9 shows 9 cells and no add cell, while a list of 4 shows 5.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    /** false for the view-only grid (GridImage2Adapter): no delete marks. */
    boolean deletable = true;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Takes effect on the next count. With 0 the add cell never appears, because list.size() < 0
     * is never true.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Nothing is redrawn here; the caller notifies.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        TextView tvAdd;
        TextView tvDel;

        ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            tvAdd = view.findViewById(R.id.tvAdd);
            tvDel = view.findViewById(R.id.tvDel);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types use one layout; binding toggles tvAdd and tvDel.
        return new ViewHolder(mInflater.inflate(R.layout.item_gridimage, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The image is cleared because a recycled picture cell may come back as the add cell.
            viewHolder.fiv.setImageDrawable(null);
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.tvDel.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // Returns before the picture branch, so list.get is never called with position
            // list.size().
            return;
        }
        viewHolder.tvAdd.setVisibility(View.GONE);
        viewHolder.tvDel.setVisibility(deletable ? View.VISIBLE : View.GONE);
        viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, so after earlier
                // deletes the right picture is removed. The size check skips the add cell.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full redraw moves every later picture back one cell and can bring back the
                    // add cell.
                    notifyDataSetChanged();
                }
            }
        });
        showImage(context, list.get(position).getPath(), viewHolder.fiv);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the holder has no position, such as during a layout
                // pass.
                int index = viewHolder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    /** 本地文件路径按文件加载, 带 scheme 的 (http、file、content) 按地址加载。 */
    static void showImage(Context context, String path, ImageView imageView) {
        // A null or blank path clears the image instead of loading anything.
        if (path == null || path.trim().isEmpty()) {
            imageView.setImageDrawable(null);
        } else if (path.startsWith("/")) {
            Picasso.with(context).load(new File(path)).fit().centerCrop().into(imageView);
        } else {
            Picasso.with(context).load(path).fit().centerCrop().into(imageView);
        }
    }
}
