/*
 * Generated ButterKnife binder that connects AssessmentDetailActivity's view fields to the views
 * in its layout and routes three of them to onViewClicked. bind looks up each required view by id,
 * casts it and assigns it to the target field. For the clickable views it also stores the view in
 * an InnerUnbinder so the listener can be detached later. The returned Unbinder reverses
 * everything once: it removes the listeners and nulls every bound field, and a second unbind
 * throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.ListViewForScrollView;

public class AssessmentDetailActivity$$ViewBinder<T extends AssessmentDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout; the
    // text names both the field and the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the single
    // onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDDD, "field 'ivDDD' and method 'onViewClicked'");
    target.ivDDD = (ImageView) finder.castView(view, R.id.ivDDD, "field 'ivDDD'");
    unbinder.ivDDDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned to the target, not recorded on the unbinder,
    // since there is no listener to remove later.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvPG, "field 'lvPG'");
    target.lvPG = (ListViewForScrollView) finder.castView(view, R.id.lvPG, "field 'lvPG'");
    view = finder.findRequiredView(source, R.id.tvSeeAll, "field 'tvSeeAll' and method 'onViewClicked'");
    target.tvSeeAll = (TextView) finder.castView(view, R.id.tvSeeAll, "field 'tvSeeAll'");
    unbinder.tvSeeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvPeople, "field 'lvPeople'");
    target.lvPeople = (ListViewForScrollView) finder.castView(view, R.id.lvPeople, "field 'lvPeople'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvFinishNum, "field 'tvFinishNum'");
    target.tvFinishNum = (TextView) finder.castView(view, R.id.tvFinishNum, "field 'tvFinishNum'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AssessmentDetailActivity> implements Unbinder {
    private T target;

    /**
     * Kept separately so unbind can still reach the view to detach its listener.
     */
    View ivBackView;

    View ivDDDView;

    View tvSeeAllView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws instead of touching
      // fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the stored view before the matching target field is
      // cleared.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      ivDDDView.setOnClickListener(null);
      target.ivDDD = null;
      target.rlTitle = null;
      target.tvTitle = null;
      target.lvPG = null;
      tvSeeAllView.setOnClickListener(null);
      target.tvSeeAll = null;
      target.lvPeople = null;
      target.progressBar = null;
      target.tvFinishNum = null;
    }
  }
}
