/*
 * Connects an AllCollectedPicActivity to its layout views. bind fetches each required view by id,
 * casts it into the target's field and puts a debouncing click listener on the back button that
 * calls onViewClicked. The returned InnerUnbinder holds the target and that back button view. Its
 * unbind removes the listener, nulls the five bound fields and clears the target, so a second call
 * throws IllegalStateException.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class AllCollectedPicActivity$$ViewBinder<T extends AllCollectedPicActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view2131230994;
    view2131230994 = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view2131230994, R.id.ivBack, "field 'ivBack'");
    // The back button is kept on the unbinder because unbind has to remove its click listener
    // later.
    unbinder.view2131230994 = view2131230994;
    view2131230994.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view2131230994 = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view2131230994, R.id.rlTitle, "field 'rlTitle'");
    view2131230994 = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view2131230994;
    // gvPic and progressBar are bound by field only, and the activity's grid adapter and loading
    // indicator rely on them being non-null after bind.
    view2131230994 = finder.findRequiredView(source, R.id.gvPic, "field 'gvPic'");
    target.gvPic = finder.castView(view2131230994, R.id.gvPic, "field 'gvPic'");
    view2131230994 = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view2131230994, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllCollectedPicActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
      target.gvPic = null;
      target.progressBar = null;
    }
  }
}
