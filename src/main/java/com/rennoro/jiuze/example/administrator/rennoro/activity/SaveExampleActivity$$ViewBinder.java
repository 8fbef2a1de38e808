/*
 * Connects the views of SaveExampleActivity to its fields and sends clicks on six of them to
 * onViewClicked. bind finds each id in the source, casts it to the field's type and stores it on
 * the target. For each clickable view it also keeps the raw view in an InnerUnbinder and sets a
 * debouncing listener. The returned Unbinder must be called once after bind: it removes those six
 * listeners and nulls every bound field, and a second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class SaveExampleActivity$$ViewBinder<T extends SaveExampleActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the description string
   * names the field (and method) in that failure. So every id listed here must exist in the
   * activity's layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The raw view is kept on the unbinder because unbind removes the listener from this exact
    // reference, not from the activity's field, which it nulls.
    unbinder.ivBackView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps. All six listeners pass the
    // tapped view on, so one onViewClicked method can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and assigned, so the unbinder keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The field type here is plain View, so no cast is needed and the found view is assigned
    // directly.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.ivSelect1, "field 'ivSelect1'");
    target.ivSelect1 = finder.castView(view, R.id.ivSelect1, "field 'ivSelect1'");
    view = finder.findRequiredView(source, R.id.rlPT, "field 'rlPT' and method 'onViewClicked'");
    target.rlPT = finder.castView(view, R.id.rlPT, "field 'rlPT'");
    unbinder.rlPTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPtType, "field 'tvPtType'");
    target.tvPtType = finder.castView(view, R.id.tvPtType, "field 'tvPtType'");
    view = finder.findRequiredView(source, R.id.rlPtType, "field 'rlPtType' and method 'onViewClicked'");
    target.rlPtType = finder.castView(view, R.id.rlPtType, "field 'rlPtType'");
    unbinder.rlPtTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPT, "field 'viewPT'");
    target.viewPT = view;
    view = finder.findRequiredView(source, R.id.ivSelect2, "field 'ivSelect2'");
    target.ivSelect2 = finder.castView(view, R.id.ivSelect2, "field 'ivSelect2'");
    view = finder.findRequiredView(source, R.id.rlSchool, "field 'rlSchool' and method 'onViewClicked'");
    target.rlSchool = finder.castView(view, R.id.rlSchool, "field 'rlSchool'");
    unbinder.rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSchoolType, "field 'tvSchoolType'");
    target.tvSchoolType = finder.castView(view, R.id.tvSchoolType, "field 'tvSchoolType'");
    view = finder.findRequiredView(source, R.id.rlSchoolType, "field 'rlSchoolType' and method 'onViewClicked'");
    target.rlSchoolType = finder.castView(view, R.id.rlSchoolType, "field 'rlSchoolType'");
    unbinder.rlSchoolTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewSchoolType, "field 'viewSchoolType'");
    target.viewSchoolType = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own InnerUnbinder with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the bindings are cleared. The six View fields are exactly the views
   * that got click listeners in bind.
   */
  protected static class InnerUnbinder<T extends SaveExampleActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvSureView;

    View rlPTView;

    View rlPtTypeView;

    View rlSchoolView;

    View rlSchoolTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call is detected here and rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the saved views before the matching fields are nulled. After this
     * the activity holds no bound view references.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      tvSureView.setOnClickListener(null);
      target.tvSure = null;
      target.rlTitle = null;
      target.view = null;
      target.ivSelect1 = null;

      rlPTView.setOnClickListener(null);
      target.rlPT = null;
      target.tvPtType = null;

      rlPtTypeView.setOnClickListener(null);
      target.rlPtType = null;
      target.viewPT = null;
      target.ivSelect2 = null;

      rlSchoolView.setOnClickListener(null);
      target.rlSchool = null;
      target.tvSchoolType = null;

      rlSchoolTypeView.setOnClickListener(null);
      target.rlSchoolType = null;
      target.viewSchoolType = null;
      target.tvTitle = null;
      target.progressBar = null;
    }
  }
}
