/*
 * Binds the views of the DynamicDetailTwoActivity layout to that activity's fields, sends
 * back-button clicks to onViewClicked, and returns an unbinder that undoes both. bind finds each
 * required view by id in source, casts it to the field's type and stores it on the target. Only
 * the back button's view is also kept in the unbinder, because it is the only one given a listener
 * that must later be cleared.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

@SuppressWarnings("unchecked")
public class DynamicDetailTwoActivity$$ViewBinder<T extends DynamicDetailTwoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that the back button's view can be recorded on it while
        // binding.
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        // The description names the field and method that need this view; ButterKnife puts it in
        // the error it raises when the id is not in the layout.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        viewBinding.ivBackView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tvNum2, "field 'tvNum2'");
        target.tvNum2 = finder.castView(view, R.id.tvNum2, "field 'tvNum2'");
        view = finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'");
        target.gridView2 = finder.castView(view, R.id.gridView2, "field 'gridView2'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        return viewBinding;
    }

    /**
     * Protected, so a subclass can supply its own InnerUnbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends DynamicDetailTwoActivity> implements Unbinder {
        View ivBackView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // The listener is removed before the fields are nulled, because ivBackView is the only
            // remaining reference to the clickable view.
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.rlTitle = null;
            target.tvNum = null;
            target.gridView = null;
            target.tvNum2 = null;
            target.gridView2 = null;
            target.progressBar = null;
        }
    }
}
