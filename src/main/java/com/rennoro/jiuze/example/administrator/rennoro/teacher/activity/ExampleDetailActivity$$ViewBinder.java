/*
 * Binds ExampleDetailActivity's view fields to views found by id in the given source, and sends
 * clicks on the two header icons to the activity's onViewClicked. bind looks up each required
 * view, casts it and stores it on the target. It also keeps the two clickable views in the
 * returned unbinder so their listeners can be removed later. The unbinder's unbind clears the
 * listeners and nulls every bound field, and it works only once: a second call throws.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class ExampleDetailActivity$$ViewBinder<T extends ExampleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the click method, so a failure for a missing
    // id says what needed the view.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Butter Knife's debouncing listener ignores a rapid repeat click. Both icons call the same
    // handler, which tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No cast is needed here because the target field is a plain View.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.flList, "field 'flList'");
    target.flList = finder.castView(view, R.id.flList, "field 'flList'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gvPic, "field 'gvPic'");
    target.gvPic = finder.castView(view, R.id.gvPic, "field 'gvPic'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder, for example one that overrides unbind(T)
   * to clear extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ExampleDetailActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivDDDView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a repeated unbind fails loudly
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the stored view because the target's field for that view
      // is nulled on the next line.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      ivDDDView.setOnClickListener(null);
      target.ivDDD = null;
      target.rlTitle = null;
      target.view = null;
      target.tvTitle = null;
      target.tvType = null;
      target.flList = null;
      target.num = null;
      target.tvContent = null;
      target.gvPic = null;
      target.progressBar = null;
    }
  }
}
