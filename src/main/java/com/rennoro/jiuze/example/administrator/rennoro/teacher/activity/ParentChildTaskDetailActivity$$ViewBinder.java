/*
 * Fills ParentChildTaskDetailActivity's back image, title bar, two count texts, two grids,
 * progress bar and content text from views found by id in the source, and routes clicks on the
 * back image to onViewClicked. All eight lookups are required to succeed. The returned unbinder
 * clears those fields and the back image's click listener, and it throws if called a second time.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class ParentChildTaskDetailActivity$$ViewBinder<T extends ParentChildTaskDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass of this binder can return its own
    // InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The same view reference is stored so its listener can be detached after ivBack has been set
    // to null.
    unbinder.view2131230994 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, so a double tap calls onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParentChildTaskDetailActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target has been cleared, a further call throws instead of touching the activity
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first through the saved reference, then each bound field is nulled
      // so the activity no longer holds its views.
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.tvNum = null;
      target.gridView = null;
      target.tvNum2 = null;
      target.gridView2 = null;
      target.progressBar = null;
      target.tvContent = null;
    }
  }
}
