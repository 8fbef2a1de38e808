/*
 * Connects ChoiceExampleActivity to its inflated layout for ButterKnife. bind looks up each view
 * id in source, stores it in the matching activity field and attaches the back-icon click handler.
 * It then returns an InnerUnbinder holding the single view that received a listener. Calling
 * unbind on that object clears the listener and nulls every field bind assigned, so the fields are
 * usable only between the two calls.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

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

public class ChoiceExampleActivity$$ViewBinder<T extends ChoiceExampleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChoiceExampleActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a layout lacking ivBack stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Stored on the unbinder so unbind can remove the listener from this same view.
    unbinder.view2131230994 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvClassName, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tvClassName, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is a plain View, so the found view is stored without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChoiceExampleActivity> implements Unbinder {
    private T target;

    View view2131230994;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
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
