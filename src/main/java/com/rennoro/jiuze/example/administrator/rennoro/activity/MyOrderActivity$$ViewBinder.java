/*
 * Binds MyOrderActivity's views by resource id and routes clicks on both the back button and the
 * contact text to one onViewClicked(View), which tells them apart by the clicked view's id. bind
 * casts each found view into its target field and keeps the two clickable views in the unbinder.
 * The unbinder clears both click listeners and all five fields, drops its target after the first
 * unbind and throws if unbind is called again.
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
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, so ivBack, tvContact, rlTitle,
    // lvOrder and rlNo must all exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked uses to choose the ivBack or the
        // tvContact branch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = finder.castView(view, R.id.tvContact, "field 'tvContact'");
    unbinder.tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // castView throws when the found view is not of the field's type, so the layout must declare
    // the custom pull-to-refresh list for this id.
    view = finder.findRequiredView(source, R.id.lvOrder, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lvOrder, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.rlNo, "field 'rlNo'");
    target.rlNo = finder.castView(view, R.id.rlNo, "field 'rlNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvContactView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The stored views, not the target fields, are used to remove the listeners, so this order
      // stays valid as the fields are nulled.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvContactView.setOnClickListener(null);
      target.tvContact = null;
      target.rlTitle = null;
      target.lvOrder = null;
      target.rlNo = null;
    }
  }
}
