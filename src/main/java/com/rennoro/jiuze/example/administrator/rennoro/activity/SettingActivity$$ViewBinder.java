/*
 * Wires SettingActivity's layout to its fields. bind looks up each view id in the source, casts it
 * into the matching target field and, for the nine clickable views, installs a debounced listener
 * that passes the clicked view to target.onViewClicked. Each view that gets a listener is also
 * recorded in the InnerUnbinder that bind returns. Calling unbind on that object removes those
 * listeners and nulls every bound field of the activity; it works once, and a second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target,
      Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception that names this description string when the id is
    // absent from the layout, so a renamed or removed id fails when the screen is created rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type; the description string
    // appears in the error if the view in the layout has another type.
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Kept only so unbind can later detach this listener; views bound without a click handler,
    // such as rlTitle, get no entry in the unbinder.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap runs onViewClicked once; the clicked view is passed on so
    // the switch in onViewClicked can tell which control fired.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTitle, tvName, tvRelationShip, tvPhone and tvHC are display-only: each gets a field but no
    // listener and no unbinder entry.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llName, "field 'llName' and method 'onViewClicked'");
    target.llName = finder.castView(view, R.id.llName, "field 'llName'");
    unbinder.llNameView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRelationShip, "field 'tvRelationShip'");
    target.tvRelationShip = finder.castView(view, R.id.tvRelationShip, "field 'tvRelationShip'");
    view = finder.findRequiredView(source, R.id.llRelationShip, "field 'llRelationShip' and method 'onViewClicked'");
    target.llRelationShip = finder.castView(view, R.id.llRelationShip, "field 'llRelationShip'");
    unbinder.llRelationShipView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.llPhone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = finder.castView(view, R.id.llPhone, "field 'llPhone'");
    unbinder.llPhoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHC, "field 'tvHC'");
    target.tvHC = finder.castView(view, R.id.tvHC, "field 'tvHC'");
    view = finder.findRequiredView(source, R.id.llClear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = finder.castView(view, R.id.llClear, "field 'llClear'");
    unbinder.llClearView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFeedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = finder.castView(view, R.id.llFeedback, "field 'llFeedback'");
    unbinder.llFeedbackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llAbout, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = finder.castView(view, R.id.llAbout, "field 'llAbout'");
    unbinder.llAboutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llVideo, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = finder.castView(view, R.id.llVideo, "field 'llVideo'");
    unbinder.llVideoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvQuit is a TextView but is clickable like the layouts above, and the same onViewClicked
    // handles it.
    view = finder.findRequiredView(source, R.id.tvQuit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = finder.castView(view, R.id.tvQuit, "field 'tvQuit'");
    unbinder.tvQuitView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate protected factory lets a subclass binder return its own InnerUnbinder subclass,
   * whose unbind(T) can clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, plus the views that received listeners; the package-visible
   * view fields are filled in by bind.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View llNameView;

    View llRelationShipView;

    View llPhoneView;

    View llClearView;

    View llFeedbackView;

    View llAboutView;

    View llVideoView;

    View tvQuitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // second call fails here instead of touching cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener releases the anonymous listener that captured target, and nulling
     * each field releases the activity's reference to that view; views without listeners only need
     * their field nulled.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.tvName = null;
      llNameView.setOnClickListener(null);
      target.llName = null;
      target.tvRelationShip = null;
      llRelationShipView.setOnClickListener(null);
      target.llRelationShip = null;
      target.tvPhone = null;
      llPhoneView.setOnClickListener(null);
      target.llPhone = null;
      target.tvHC = null;
      llClearView.setOnClickListener(null);
      target.llClear = null;
      llFeedbackView.setOnClickListener(null);
      target.llFeedback = null;
      llAboutView.setOnClickListener(null);
      target.llAbout = null;
      llVideoView.setOnClickListener(null);
      target.llVideo = null;
      tvQuitView.setOnClickListener(null);
      target.tvQuit = null;
    }
  }
}
