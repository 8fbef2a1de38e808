/*
 * Connects AddParentAndhildTaskActivity to its layout. It looks up each view by resource id,
 * stores it in the matching activity field, and gives eight of those views a click listener that
 * forwards to the activity's onViewClicked. bind creates an InnerUnbinder first, so each clickable
 * view can be recorded in it as soon as it is found. The returned unbinder later removes those
 * listeners and nulls every bound field. It can be used once: a second unbind throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * T is bounded by the activity type, so the same binder also fills the fields of any subclass of
 * that activity.
 */
public class AddParentAndhildTaskActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddParentAndhildTaskActivity> implements ViewBinder<T> {
  /**
   * Binding runs top to bottom and has no partial result: if any id in the given source is
   * missing, or a view has an unexpected type, the method stops with an exception that quotes the
   * description string of that field.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description strings only appear in error messages, so they should keep naming the real
    // field and handler when either is renamed.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Every clickable view gets its own listener, but all of them call the single onViewClicked,
    // which tells the views apart by id. The debouncing base class suppresses rapid repeat taps,
    // so one tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = finder.castView(view, R.id.tvRelease, "field 'tvRelease'");
    unbinder.tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The field is declared as plain View, so the found view is stored as is, with no castView
    // check.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ivExample, "field 'ivExample' and method 'onViewClicked'");
    target.ivExample = finder.castView(view, R.id.ivExample, "field 'ivExample'");
    unbinder.ivExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPhotoText, "field 'llPhotoText'");
    target.llPhotoText = finder.castView(view, R.id.llPhotoText, "field 'llPhotoText'");
    view = finder.findRequiredView(source, R.id.tvRequirement, "field 'tvRequirement'");
    target.tvRequirement = finder.castView(view, R.id.tvRequirement, "field 'tvRequirement'");
    view = finder.findRequiredView(source, R.id.llRequirement, "field 'llRequirement' and method 'onViewClicked'");
    target.llRequirement = finder.castView(view, R.id.llRequirement, "field 'llRequirement'");
    unbinder.llRequirementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTheme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tvTheme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.llTheme, "field 'llTheme' and method 'onViewClicked'");
    target.llTheme = finder.castView(view, R.id.llTheme, "field 'llTheme'");
    unbinder.llThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvReleaseWay, "field 'tvReleaseWay'");
    target.tvReleaseWay = finder.castView(view, R.id.tvReleaseWay, "field 'tvReleaseWay'");
    view = finder.findRequiredView(source, R.id.llReleaseWay, "field 'llReleaseWay' and method 'onViewClicked'");
    target.llReleaseWay = finder.castView(view, R.id.llReleaseWay, "field 'llReleaseWay'");
    unbinder.llReleaseWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onViewClicked'");
    target.rlSave = finder.castView(view, R.id.rlSave, "field 'rlSave'");
    unbinder.rlSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.rlFL, "field 'rlFL' and method 'onViewClicked'");
    target.rlFL = finder.castView(view, R.id.rlFL, "field 'rlFL'");
    unbinder.rlFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFL, "field 'llFL'");
    target.llFL = finder.castView(view, R.id.llFL, "field 'llFL'");
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass and clear extra
   * bindings there.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that were given listeners, for as long as the bindings exist.
   */
  protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddParentAndhildTaskActivity> implements Unbinder {
    private T target;

    /**
     * Only views that got a click listener are kept here, because the listener must be removed
     * from the view itself. The other views are released just by nulling their fields.
     */
    View ivBackView;

    View tvReleaseView;

    View ivExampleView;

    View llRequirementView;

    View llThemeView;

    View llReleaseWayView;

    View rlSaveView;

    View rlFLView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the once-only rule cannot be bypassed. target is nulled after clearing, so a
     * second call meets the null check and throws instead of clearing twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is an anonymous class that captures target. Setting it to null removes every
     * path from a view back to the activity, and nulling the fields drops the activity's
     * references to the views.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      tvReleaseView.setOnClickListener(null);
      target.tvRelease = null;
      target.rlTitle = null;
      target.view = null;
      target.etTitle = null;
      target.etContent = null;
      ivExampleView.setOnClickListener(null);
      target.ivExample = null;
      target.llPhotoText = null;
      target.tvRequirement = null;
      llRequirementView.setOnClickListener(null);
      target.llRequirement = null;
      target.tvTheme = null;
      llThemeView.setOnClickListener(null);
      target.llTheme = null;
      target.tvReleaseWay = null;
      llReleaseWayView.setOnClickListener(null);
      target.llReleaseWay = null;
      target.progressBar = null;
      target.iv = null;
      rlSaveView.setOnClickListener(null);
      target.rlSave = null;
      target.iv4 = null;
      rlFLView.setOnClickListener(null);
      target.rlFL = null;
      target.llFL = null;
      target.to = null;
      target.tvType = null;
      target.recycler = null;
    }
  }
}
