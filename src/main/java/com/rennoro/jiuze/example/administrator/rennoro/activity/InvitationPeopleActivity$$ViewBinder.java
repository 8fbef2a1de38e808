/*
 * Connects each widget field of the invitation screen to its view in the layout, wires the back
 * and submit buttons to onViewClicked, and returns an InnerUnbinder that can undo all of it. bind
 * looks up every view by id through the Finder, casts it into the target's field, and keeps the
 * two clickable views so the unbinder can later detach their listeners. unbind may be called only
 * once; a second call throws because the first clears the target reference.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * 邀请成员
  */
public class InvitationPeopleActivity$$ViewBinder<T extends InvitationPeopleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method that need this view, and is used in
    // the message if the lookup fails.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Kept on the unbinder so unbind can remove the click listener from this same view.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops taps that arrive before the current click is handled, so one
    // press sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // A plain View needs no cast, so it is stored as found.
    target.view = view;
    view = finder.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = finder.castView(view, R.id.btnGo, "field 'btnGo'");
    unbinder.btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.etSF, "field 'etSF'");
    target.etSF = finder.castView(view, R.id.etSF, "field 'etSF'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinding used internally by generated code.
   */
  protected static class InnerUnbinder<T extends InvitationPeopleActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, so the null check in unbind rejects any repeat call.
     */
    private T target;
    View ivBackView;
    View btnGoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both click listeners and then nulls every field that bind set on the activity.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.view = null;
      btnGoView.setOnClickListener(null);
      target.btnGo = null;
      target.progressBar = null;
      target.etSF = null;
      target.etPhone = null;
    }
  }
}
