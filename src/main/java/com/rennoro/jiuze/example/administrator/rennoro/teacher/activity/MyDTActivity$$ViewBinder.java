/*
 * Fills MyDTActivity's list, progress bar, back image, title bar and plain view fields from views
 * found by id in the given source, and makes a click on the back image call onViewClicked. The
 * returned unbinder undoes this by nulling those fields and removing the click listener, and it
 * may run only once.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class MyDTActivity$$ViewBinder<T extends MyDTActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup requires the id to be present; the text names the field, and the method where
    // there is one, for the error raised when the view is not found.
    view = finder.findRequiredView(source, R.id.lvOne, "field 'lvOne'");
    target.lvOne = finder.castView(view, R.id.lvOne, "field 'lvOne'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Kept in the unbinder because target.ivBack is nulled during unbind, yet the listener still
    // has to be removed from this view.
    unbinder.view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No cast is needed because the field is typed as plain View.
    target.view = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyDTActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvOne = null;
      target.progressBar = null;
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
    }
  }
}
