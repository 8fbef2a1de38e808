package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格: 高度随内容全部展开 (wrap_content 时 RecyclerView 自动测量所有行),
 * 自身不滚动, 由外层 ScrollView 滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
