/*
 * Looks up CircleFragment's tab layout and view pager by id in a source view and stores them in
 * the fragment's fields. It returns an unbinder that nulls those fields again. bind fetches each
 * required view, casts it to its field's type and assigns it. The inner unbinder holds the target
 * until unbind is called.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_activity_TabLayout, "field 'mainActivityTabLayout'");
    target.mainActivityTabLayout = finder.castView(view, R.id.main_activity_TabLayout, "field 'mainActivityTabLayout'");
    view = finder.findRequiredView(source, R.id.main_activity_ViewPager, "field 'mainActivityViewPager'");
    target.mainActivityViewPager = finder.castView(view, R.id.main_activity_ViewPager, "field 'mainActivityViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CircleFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls the target, so a second call fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This runs before the target reference is dropped; a subclass can override it to clear more
     * fields.
     */
    protected void unbind(T target) {
      target.mainActivityTabLayout = null;
      target.mainActivityViewPager = null;
    }
  }
}
