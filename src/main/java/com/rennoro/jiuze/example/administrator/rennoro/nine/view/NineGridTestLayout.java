/*
 * A ViewGroup that creates one ImageView per thumbnail URL in setUrlList, then sizes and places
 * those views itself. onMeasure splits the width into three equal square cells with a
 * density-scaled gap. onLayout puts child i at row i/3, column i%3. The listener and originals are
 * fields read at tap time.
 */
package com.rennoro.jiuze.example.administrator.rennoro.nine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a post in a grid of three columns (at most nine unless isShowAll). Tapping a photo
 * tells the itemClickListener its index (as a string) and the original-size URLs.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    public interface itemClickListener {
        /**
         * item is the tapped index as text; for example, "0" stands for the first photo.
         */
        void itemClick(String item, List<String> urls);
    }

    private final int gap;
    private boolean isShowAll;
    private List<String> originals = new ArrayList<>();
    private itemClickListener listener;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels; for example, at density 2.0 the gap is 8 px, truncated
        // from the float product.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setItemClickListener(itemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the thumbnails; a tap hands on the originals (the thumbnails when there are none). */
    public void setUrlList(final List<String> thumbs, List<String> originals) {
        this.originals = originals == null || originals.isEmpty() ? thumbs : originals;
        // Old images go first, so a recycled layout shows only this call's photos.
        removeAllViews();
        // For example, 12 thumbnails give 9 cells, or all 12 when isShowAll is true. setIsShowAll
        // has to be called before this method to take effect.
        int count = isShowAll ? thumbs.size() : Math.min(MAX, thumbs.size());
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty URL leaves that cell blank instead of passing an empty path to Picasso,
            // which rejects it.
            if (!thumbs.get(i).isEmpty()) {
                Picasso.with(getContext()).load(thumbs.get(i)).into(image);
            }
            // Copied into a final local so each listener keeps its own index.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.itemClick(String.valueOf(index), NineGridTestLayout.this.originals);
                }
            });
            addView(image);
        }
        // With no photos the whole view is hidden and takes no space.
        setVisibility(count == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1000, no padding and gap 8 give (1000 - 16) / 3 = 328 px per cell;
        // max(0, ...) stops a narrow width from producing a negative size.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
        // Ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Two rows of 328 with gap 8 give 664 px; no children give 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
