/*
 * Wires the release-way screen's layout views into the activity's fields and later undoes that
 * wiring, in the usual Butter Knife generated-binder form. bind looks up each required view by id,
 * casts it into the matching activity field, and attaches a debouncing click listener to ivBack,
 * tvSure, ivAll and ivZD that forwards to onViewClicked. Those four views are also stored in an
 * InnerUnbinder, so that unbind can detach their listeners and null every bound field.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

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
import com.rennoro.jiuze.example.administrator.rennoro.view.GridViewForScrollView;

public class ReleaseWayActivity$$ViewBinder<T extends ReleaseWayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView fails with an error built from this description string when
    // the id is not in the layout, so a missing view stops binding.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The field is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.ivAll, "field 'ivAll' and method 'onViewClicked'");
    target.ivAll = finder.castView(view, R.id.ivAll, "field 'ivAll'");
    unbinder.ivAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivZD, "field 'ivZD' and method 'onViewClicked'");
    target.ivZD = finder.castView(view, R.id.ivZD, "field 'ivZD'");
    unbinder.ivZDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grids, progress bar and container only get a field; they have no listener and are not
    // recorded on the unbinder.
    view = finder.findRequiredView(source, R.id.gvOne, "field 'gvOne'");
    target.gvOne = finder.castView(view, R.id.gvOne, "field 'gvOne'");
    view = finder.findRequiredView(source, R.id.gvTwo, "field 'gvTwo'");
    target.gvTwo = finder.castView(view, R.id.gvTwo, "field 'gvTwo'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity and the clickable views until unbind, so their listeners can be removed
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends ReleaseWayActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvSureView;

    View ivAllView;

    View ivZDView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so bindings can be cleared only once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views and every field bound above is nulled, so the
     * activity keeps no view references after unbind.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvSureView.setOnClickListener(null);
      target.tvSure = null;
      target.rlTitle = null;
      target.view = null;
      ivAllView.setOnClickListener(null);
      target.ivAll = null;
      ivZDView.setOnClickListener(null);
      target.ivZD = null;
      target.gvOne = null;
      target.gvTwo = null;
      target.progressBar = null;
      target.ll = null;
    }
  }
}
