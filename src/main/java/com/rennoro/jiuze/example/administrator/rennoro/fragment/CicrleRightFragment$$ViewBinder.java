/*
 * Fills five view fields of a CicrleRightFragment from a root source by resource id, and returns
 * an object that later clears them. bind looks up each required view, casts it to the field's type
 * and stores it on the target. It then returns the unbinder made by createUnbinder. That unbinder
 * keeps the target until unbind nulls the same five fields and forgets the target.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

public class CicrleRightFragment$$ViewBinder<T extends CicrleRightFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id is looked up as a required view, and the quoted text names the field when the lookup
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.lvTeacher, "field 'lvTeacher'");
    target.lvTeacher = (PullToRefreshListView) finder.castView(view, R.id.lvTeacher, "field 'lvTeacher'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.rlPL, "field 'rlPL'");
    target.rlPL = (RelativeLayout) finder.castView(view, R.id.rlPL, "field 'rlPL'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CicrleRightFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first call, so a second unbind throws instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvTeacher = null;
      target.etComment = null;
      target.tvSend = null;
      target.rlPL = null;
      target.progressBar = null;
    }
  }
}
