/*
 * Connects an AboutUsActivity to the views of its inflated layout and undoes that link later. bind
 * looks up each required view by id from source, casts it into the matching field of the target,
 * and wires the back button to onViewClicked through a debouncing click listener. The returned
 * InnerUnbinder keeps the target and the back button view. Its unbind clears that listener and
 * nulls every bound field, and a second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view2131230994;
    // This is a required lookup: if ivBack is missing from the layout, bind fails and the
    // description string appears in the error message.
    view2131230994 = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view2131230994, R.id.ivBack, "field 'ivBack'");
    // Only the back button is stored on the unbinder, because it is the one view with a listener
    // that unbind must clear.
    unbinder.view2131230994 = view2131230994;
    view2131230994.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The local variable is reused for each later lookup, and these views get fields only, with no
    // listener.
    view2131230994 = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view2131230994, R.id.rlTitle, "field 'rlTitle'");
    view2131230994 = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view2131230994;
    view2131230994 = finder.findRequiredView(source, R.id.tvTEXT, "field 'tvTEXT'");
    target.tvTEXT = finder.castView(view2131230994, R.id.tvTEXT, "field 'tvTEXT'");
    view2131230994 = finder.findRequiredView(source, R.id.tvVersionName, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view2131230994, R.id.tvVersionName, "field 'tvVersionName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag, since it is set to null after the first
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
      target.tvTEXT = null;
      target.tvVersionName = null;
    }
  }
}
