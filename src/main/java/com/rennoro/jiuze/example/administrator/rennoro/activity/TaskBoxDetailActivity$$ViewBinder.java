/*
 * Binds the task detail screen's views to fields on the target activity by resource id and sends
 * clicks on the back view and the go button to the target's onViewClicked. It returns an unbinder
 * that later clears the same fields and both listeners. bind must run before unbind, and unbind
 * may run only once, because a second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class TaskBoxDetailActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro
        .activity.TaskBoxDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as it is
    // found, for later listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source; the description names the field
    // and method so the failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Kept so unbind can detach the click listener from this exact view.
    unbinder.ivBackView = view;
    // A DebouncingOnClickListener passes a click to doClick only when it is not a rapid repeat, so
    // a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Assigned without castView because the field is a plain View.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTheme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tvTheme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = finder.castView(view, R.id.btnGo, "field 'btnGo'");
    unbinder.btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro
          .activity.TaskBoxDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind(), which marks the bindings as cleared.
     */
    private T target;

    View ivBackView;

    View btnGoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the target has already been nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners before their fields, in the same order as bind, so the activity holds no
     * views after this.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
      target.tvTitle = null;
      target.tvTheme = null;
      target.tvType = null;
      target.tvContent = null;
      btnGoView.setOnClickListener(null);
      target.btnGo = null;
      target.tv = null;
      target.recycler = null;
    }
  }
}
