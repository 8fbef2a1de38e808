/*
 * Stand-in for zhy's flowlayout (not served by any registry): TagFlowLayout, a FlowLayout of tags
 * from a TagAdapter. Tapping a tag toggles its selection (shown through the tag view's selected
 * state), up to the max-select count (-1: no limit; with 1, tapping another tag moves the selection),
 * then tells the OnSelectListener and the OnTagClickListener. A disabled layout ignores taps.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedPositions = new TreeSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private final TagAdapter.OnSelectionChanged mPreCheckedListener = new TagAdapter.OnSelectionChanged() {
        @Override
        public void onSelectionChanged() {
            applyPreChecked();
        }
    };

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /** Shows the adapter's tags; their views are made now, so later changes to its list do not show. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) mTagAdapter.setOnSelectionChanged(null);
        mTagAdapter = adapter;
        adapter.setOnSelectionChanged(mPreCheckedListener);
        removeAllViews();
        mSelectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tagView);
        }
        applyPreChecked();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** At most count tags may be selected (-1: any number); a larger selection is cleared. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedPositions.size() > count) {
            mSelectedPositions.clear();
            refreshSelectedStates();
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(mSelectedPositions);
    }

    /** Selects exactly the tags the adapter marks as selected. */
    private void applyPreChecked() {
        mSelectedPositions.clear();
        for (Object pos : mTagAdapter.getPreCheckedList()) {
            int p = (Integer) pos;
            if (p >= 0 && p < getChildCount()) mSelectedPositions.add(p);
        }
        refreshSelectedStates();
    }

    private void onTagTapped(View tagView, int position) {
        if (!isEnabled()) return;
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
        } else if (mSelectedMax == 1 && mSelectedPositions.size() == 1) {
            mSelectedPositions.clear();
            mSelectedPositions.add(position);
        } else if (mSelectedMax < 0 || mSelectedPositions.size() < mSelectedMax) {
            mSelectedPositions.add(position);
        }
        refreshSelectedStates();
        if (mOnSelectListener != null) mOnSelectListener.onSelected(getSelectedList());
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tagView, position, this);
    }

    private void refreshSelectedStates() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedPositions.contains(i));
        }
    }
}
