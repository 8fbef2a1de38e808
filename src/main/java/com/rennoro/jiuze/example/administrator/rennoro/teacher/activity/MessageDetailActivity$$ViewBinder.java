/*
 * Binds the twelve annotated views of MessageDetailActivity to its fields and wires click handling
 * for three of them. bind() looks up each view in the source by resource id, casts it to the
 * field's type and stores it in the target. For ivBack, ivDDD and tvSend it also keeps the view in
 * an InnerUnbinder and installs a click listener that forwards to target.onViewClicked. Calling
 * unbind() on the returned object later removes those listeners and nulls every bound field, and a
 * second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it as they are
    // found; unbind needs them to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with this description if the layout has no view with this id, so
    // every id listed here must exist in the bound layout.
    unbinder.ivBackView = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(unbinder.ivBackView, R.id.ivBack, "field 'ivBack'");
    // The debouncing listener ignores extra clicks delivered together, so a rapid double tap
    // reaches onViewClicked once; the click is told apart there by view id.
    unbinder.ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.ivDDDView = finder.findRequiredView(source, R.id.ivDDD, "field 'ivDDD' and method 'onViewClicked'");
    target.ivDDD = finder.castView(unbinder.ivDDDView, R.id.ivDDD, "field 'ivDDD'");
    unbinder.ivDDDView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are held only in locals, because unbinding them needs nothing
    // more than nulling the target field.
    View rlTitleView = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(rlTitleView, R.id.rlTitle, "field 'rlTitle'");
    View tvNameView = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(tvNameView, R.id.tvName, "field 'tvName'");
    View lvFinishView = finder.findRequiredView(source, R.id.lvFinish, "field 'lvFinish'");
    target.lvFinish = finder.castView(lvFinishView, R.id.lvFinish, "field 'lvFinish'");
    View progressBarView = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(progressBarView, R.id.progressBar, "field 'progressBar'");
    View tvDateView = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(tvDateView, R.id.tvDate, "field 'tvDate'");
    View tvNumView = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(tvNumView, R.id.tvNum, "field 'tvNum'");
    View ivPicView = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(ivPicView, R.id.ivPic, "field 'ivPic'");
    View tvStatusView = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(tvStatusView, R.id.tvStatus, "field 'tvStatus'");
    unbinder.tvSendView = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(unbinder.tvSendView, R.id.tvSend, "field 'tvSend'");
    unbinder.tvSendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View llView = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(llView, R.id.ll, "field 'll'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder, for example one that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clicked views until unbind; target doubles as the flag that
   * says whether bindings are still live.
   */
  protected static class InnerUnbinder<T extends MessageDetailActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivDDDView;

    View tvSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw instead of touching fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, following the same order as bind.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      ivDDDView.setOnClickListener(null);
      target.ivDDD = null;
      target.rlTitle = null;
      target.tvName = null;
      target.lvFinish = null;
      target.progressBar = null;
      target.tvDate = null;
      target.tvNum = null;
      target.ivPic = null;
      target.tvStatus = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
      target.ll = null;
    }
  }
}
