/*
 * Binds the activity's views from the layout into its fields by resource id, and sends clicks on
 * tvOk, ivPic, ivDel, ivRotate and tvCJ to the single onViewClicked method. bind returns an
 * InnerUnbinder that remembers the five clickable views; calling unbind later nulls every bound
 * field and removes those listeners. An unbinder can be used only once.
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

/**
 * Binds any EditTeacherDynamicActivity or subclass; the target is reached only through its
 * package-visible fields and onViewClicked.
 */
public class EditTeacherDynamicActivity$$ViewBinder<T extends EditTeacherDynamicActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be stored on it for
    // removal at unbind time.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is not in source's view tree,
    // so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    // The raw view is kept here because unbind nulls target.tvOk, yet still has to detach this
    // listener.
    unbinder.tvOkView = view;
    // All five listeners call the same onViewClicked, which switches on the view id; the
    // debouncing base drops a repeat click that arrives before the main thread has run again after
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    unbinder.ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    unbinder.ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRotate, "field 'ivRotate' and method 'onViewClicked'");
    target.ivRotate = finder.castView(view, R.id.ivRotate, "field 'ivRotate'");
    unbinder.ivRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCJ, "field 'tvCJ' and method 'onViewClicked'");
    target.tvCJ = finder.castView(view, R.id.tvCJ, "field 'tvCJ'");
    unbinder.tvCJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rlPic, "field 'rlPic'");
    view = finder.findRequiredView(source, R.id.rlText, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rlText, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.gvChild, "field 'gvChild'");
    target.gvChild = finder.castView(view, R.id.gvChild, "field 'gvChild'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views until unbind; subclasses can extend the clearing
   * through unbind(T).
   */
  protected static class InnerUnbinder<T extends EditTeacherDynamicActivity> implements Unbinder {
    private T target;

    View tvOkView;

    View ivPicView;

    View ivDelView;

    View ivRotateView;

    View tvCJView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind and detaches the five click listeners, so the views no longer
     * reach the activity through them.
     */
    protected void unbind(T target) {
      target.tvNum = null;
      tvOkView.setOnClickListener(null);
      target.tvOk = null;
      target.rlTitle = null;
      ivPicView.setOnClickListener(null);
      target.ivPic = null;
      ivDelView.setOnClickListener(null);
      target.ivDel = null;
      ivRotateView.setOnClickListener(null);
      target.ivRotate = null;
      tvCJView.setOnClickListener(null);
      target.tvCJ = null;
      target.rlPic = null;
      target.rlText = null;
      target.gvChild = null;
      target.progressBar = null;
    }
  }
}
