/*
 * Connects ThematicPlanActivity's annotated fields to views found in its layout, installs the
 * back-button click handler, and returns an unbinder that undoes both. bind looks up each required
 * view by id, casts it to the field's type and assigns it. The back view is kept on the unbinder
 * so its listener can be removed later. Unbinding works once: the target is nulled after the first
 * call, and a second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class ThematicPlanActivity$$ViewBinder<T extends ThematicPlanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the back view can be recorded on it as soon as that view is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.view = view;
    // The library's debouncing listener forwards the click to onViewClicked and ignores rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The plain View field needs no cast, so the found view is assigned as it is.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ThematicPlanActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the listener drops the anonymous listener's reference to the activity before the
      // fields are nulled.
      view.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
      target.lv = null;
      target.progressBar = null;
    }
  }
}
