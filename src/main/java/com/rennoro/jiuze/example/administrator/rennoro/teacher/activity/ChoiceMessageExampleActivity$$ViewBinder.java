/*
 * Connects the example-picker activity's seven views to its fields and sends back-button clicks to
 * its no-argument onViewClicked. bind finds each view in the source, casts and stores it, and
 * keeps only ivBack in the returned InnerUnbinder. unbind later clears that view's listener and
 * nulls every field. A second unbind throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class ChoiceMessageExampleActivity$$ViewBinder<T extends ChoiceMessageExampleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvClassName, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tvClassName, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The field is declared as a plain View, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChoiceMessageExampleActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // The listener is cleared through the saved view, which remains reachable even though
      // target.ivBack is nulled in this same pass.
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvClassName = null;
      target.rlTitle = null;
      target.view = null;
      target.tab = null;
      target.vp = null;
    }
  }
}
