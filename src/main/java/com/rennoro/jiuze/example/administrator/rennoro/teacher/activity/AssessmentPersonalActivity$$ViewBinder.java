/*
 * Binds the views of the personal rating screen to the activity's fields. It also wires the back
 * and edit views to its click handler. bind looks up each required view in the source, casts it
 * and stores it on the target. For the two clickable views it also keeps the view in the returned
 * unbinder. That unbinder's unbind later removes those two listeners and nulls every bound field.
 * A second unbind call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

/**
 * Works for any subclass of the activity, because the fields are reached through the target.
 */
public class AssessmentPersonalActivity$$ViewBinder<T extends AssessmentPersonalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be saved in it while they are
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that includes the description text when no view with
    // this id exists in the source, so every listed id must be in the layout.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The view is kept so unbind can remove its click listener later.
    unbinder.view2131230994 = view;
    // Repeated rapid clicks are filtered before doClick runs; both clickable views call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tEdit, "field 'tEdit' and method 'onViewClicked'");
    target.tEdit = finder.castView(view, R.id.tEdit, "field 'tEdit'");
    unbinder.view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listener.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lvPG, "field 'lvPG'");
    target.lvPG = finder.castView(view, R.id.lvPG, "field 'lvPG'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the two clickable views until unbind releases them.
   */
  protected static class InnerUnbinder<T extends AssessmentPersonalActivity> implements Unbinder {
    private T target;

    View view2131230994;

    View view2131231323;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the saved views, because the target fields are nulled in the
     * same pass.
     */
    protected void unbind(T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      view2131231323.setOnClickListener(null);
      target.tEdit = null;
      target.rlTitle = null;
      target.ivHead = null;
      target.tvName = null;
      target.lvPG = null;
      target.tvTitle = null;
      target.progressBar = null;
    }
  }
}
