/*
 * Binds the views of DynamicDetailActivity's layout to its fields and routes clicks on six of them
 * to its single onViewClicked method. bind looks up each view by id and casts it into the matching
 * target field. For each clickable view it stores the view in an InnerUnbinder and attaches a
 * click listener. The unbinder later detaches those listeners and nulls every bound field. It can
 * run only once per bind.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * Binder for DynamicDetailActivity or any subclass of it; a single bind call wires every field
 * annotated in the activity.
 */
public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ViewBinder<T> {
    /**
     * Returns the unbinder that must be kept to undo this binding; the views are bound in
     * layout-id order, and only the clickable ones are recorded on the unbinder.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Goes through createUnbinder so a subclass binder can supply its own InnerUnbinder
        // holding extra view references.
        DynamicDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // Kept so unbind can later clear this view's click listener, since the target field alone
        // would be nulled.
        unbinder.ivBackView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivDDD, "field 'ivDDD' and method 'onViewClicked'");
        target.ivDDD = finder.castView(view, R.id.ivDDD, "field 'ivDDD'");
        unbinder.ivDDDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only view: bound to a field but given no listener, so the unbinder keeps no
        // reference to it.
        view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        unbinder.tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvZT, "field 'tvZT'");
        target.tvZT = finder.castView(view, R.id.tvZT, "field 'tvZT'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        unbinder.tvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvDateAndType, "field 'tvDateAndType'");
        target.tvDateAndType = finder.castView(view, R.id.tvDateAndType, "field 'tvDateAndType'");
        view = finder.findRequiredView(source, R.id.tvHad, "field 'tvHad'");
        target.tvHad = finder.castView(view, R.id.tvHad, "field 'tvHad'");
        view = finder.findRequiredView(source, R.id.tvNO, "field 'tvNO'");
        target.tvNO = finder.castView(view, R.id.tvNO, "field 'tvNO'");
        view = finder.findRequiredView(source, R.id.detail, "field 'detail' and method 'onViewClicked'");
        target.detail = finder.castView(view, R.id.detail, "field 'detail'");
        unbinder.detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_cover, "field 'tvCover'");
        target.tvCover = finder.castView(view, R.id.tv_cover, "field 'tvCover'");
        view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
        unbinder.ivPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llAdd, "field 'llAdd'");
        target.llAdd = finder.castView(view, R.id.llAdd, "field 'llAdd'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder; the default ties it to the given target.
     */
    protected DynamicDetailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new DynamicDetailActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    /**
     * Undo record for one bind call: the target it applies to plus every view that received a
     * click listener.
     */
    protected static class InnerUnbinder<T extends DynamicDetailActivity> implements Unbinder {
        /**
         * Set to null after the first unbind, which is how a repeated call is detected.
         */
        private T target;

        /**
         * One field per clickable view; unbind uses them to detach the listeners attached in bind.
         */
        View ivBackView;

        View ivDDDView;

        View tvNameView;

        View tvContentView;

        View detailView;

        View ivPicView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind is refused rather than silently ignored, because target has already
            // been cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Clears each listener and then nulls the field, in the same order bind assigned them;
         * subclasses can extend this step.
         */
        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;

            ivDDDView.setOnClickListener(null);
            target.ivDDD = null;

            target.rlTitle = null;

            tvNameView.setOnClickListener(null);
            target.tvName = null;

            target.tvZT = null;

            tvContentView.setOnClickListener(null);
            target.tvContent = null;

            target.tvDateAndType = null;

            target.tvHad = null;

            target.tvNO = null;

            detailView.setOnClickListener(null);
            target.detail = null;

            target.recycler = null;

            target.progressBar = null;

            target.tvCover = null;

            ivPicView.setOnClickListener(null);
            target.ivPic = null;

            target.llAdd = null;
        }
    }
}
