/*
 * Connects the tab fragment's fields to views found by id in its inflated layout, and returns an
 * object that later undoes this. bind looks up each required view, casts it to the field's type
 * and stores it on the target. The two label views also get click listeners that forward to
 * onViewClicked. The unbinder keeps those two views so it can remove their listeners, and unbind
 * must come after bind and only once.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class CicrleFragment$$ViewBinder<T extends CicrleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvPartner, "field 'tvPartner' and method 'onViewClicked'");
    target.tvPartner = finder.castView(view, R.id.tvPartner, "field 'tvPartner'");
    unbinder.viewTvPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher' and method 'onViewClicked'");
    target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    unbinder.viewTvTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llJl, "field 'll'");
    target.ll = finder.castView(view, R.id.llJl, "field 'll'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.viewPage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.viewPage, "field 'viewPage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CicrleFragment> implements Unbinder {
    private T target;

    View viewTvPartner;

    View viewTvTeacher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, and nulling target afterwards is what marks the bindings as cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views because the matching target fields are nulled
     * here as well. The listeners capture the target, so clearing them stops the views from
     * holding the fragment.
     */
    protected void unbind(T target) {
      viewTvPartner.setOnClickListener(null);
      target.tvPartner = null;
      viewTvTeacher.setOnClickListener(null);
      target.tvTeacher = null;
      target.ll = null;
      target.view = null;
      target.viewPage = null;
    }
  }
}
