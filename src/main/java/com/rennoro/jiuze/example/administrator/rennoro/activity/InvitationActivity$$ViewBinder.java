/*
 * Connects InvitationActivity's fields to views found in a source object through a Finder: ivBack,
 * rlTitle and gvFamily are each looked up by id, cast and stored on the target. ivBack also gets a
 * debounced click listener that calls the target's onViewClicked. The returned InnerUnbinder keeps
 * the target and the ivBack view, so that unbind can later remove that listener and null every
 * bound field.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class InvitationActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The view is kept here because unbind nulls target.ivBack and still has to reach the view to
    // clear its listener.
    unbinder.view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.gvFamily, "field 'gvFamily'");
    target.gvFamily = finder.castView(view, R.id.gvFamily, "field 'gvFamily'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationActivity> implements Unbinder {
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    private T target;

    View view2131230994;

    @Override
    public final void unbind() {
      // A null target marks bindings as already released, so a second unbind call throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.gvFamily = null;
    }
  }
}
