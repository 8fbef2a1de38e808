/*
 * Stand-in for zhy's flowlayout (not served by any registry): TagAdapter, the list of tags a
 * TagFlowLayout shows, the view of each tag, and which tags start selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    /** Told when the starting selection changes; set by the TagFlowLayout showing this adapter. */
    interface OnSelectionChanged {
        void onSelectionChanged();
    }

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnSelectionChanged mListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks these positions as selected; the layout showing this adapter selects them at once. */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        if (mListener != null) mListener.onSelectionChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnSelectionChanged(OnSelectionChanged listener) {
        mListener = listener;
    }
}
