/*
 * Binds CollectionActivity's views to its fields and sends clicks on five of them to its
 * onViewClicked method. bind looks up each view by resource id in the source and casts it into the
 * target's field. For each clickable view it also stores the view in the returned InnerUnbinder
 * and installs a DebouncingOnClickListener that calls target.onViewClicked. InnerUnbinder keeps
 * the target and those stored views. Its unbind removes the listeners and nulls every bound field,
 * and a second call throws because the target is already cleared.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given description when the id
   * is not in the source, so every id here must exist in the layout. castView then stores the view
   * in the target field of the matching type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    // Kept in the unbinder so unbind can detach this listener later; each clickable view has its
    // own such field, and the field name must match the one cleared in InnerUnbinder.unbind.
    unbinder.view2131231415 = view;
    // All five listeners forward the clicked view itself, so onViewClicked tells the buttons apart
    // only by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    unbinder.view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRotate, "field 'ivRotate' and method 'onViewClicked'");
    target.ivRotate = finder.castView(view, R.id.ivRotate, "field 'ivRotate'");
    unbinder.view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCJ, "field 'tvCJ' and method 'onViewClicked'");
    target.tvCJ = finder.castView(view, R.id.tvCJ, "field 'tvCJ'");
    unbinder.view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rlPic, "field 'rlPic'");
    view = finder.findRequiredView(source, R.id.tvWay, "field 'tvWay' and method 'onViewClicked'");
    target.tvWay = finder.castView(view, R.id.tvWay, "field 'tvWay'");
    unbinder.view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlText, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rlText, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.gvChild, "field 'gvChild'");
    target.gvChild = finder.castView(view, R.id.gvChild, "field 'gvChild'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder with extra views to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View view2131231415;

    View view2131230997;

    View view2131231015;

    View view2131231366;

    View view2131231455;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored view's listener before nulling the matching field, so none of the views
     * can call back into the target once unbinding is done.
     */
    protected void unbind(T target) {
      target.tvNum = null;
      view2131231415.setOnClickListener(null);
      target.tvOk = null;
      target.rlTitle = null;
      target.ivPic = null;
      view2131230997.setOnClickListener(null);
      target.ivDel = null;
      view2131231015.setOnClickListener(null);
      target.ivRotate = null;
      view2131231366.setOnClickListener(null);
      target.tvCJ = null;
      target.rlPic = null;
      view2131231455.setOnClickListener(null);
      target.tvWay = null;
      target.rlText = null;
      target.gvChild = null;
    }
  }
}
