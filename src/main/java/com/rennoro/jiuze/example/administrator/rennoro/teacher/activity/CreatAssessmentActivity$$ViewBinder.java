/*
 * ButterKnife-style binder that wires the activity's annotated view fields and click handling at
 * bind time and undoes them at unbind time. bind looks up each required view by id, casts it to
 * the field's type and assigns it. The four clickable views also get a click listener and are
 * recorded in the returned InnerUnbinder. unbind later detaches those listeners and nulls every
 * bound field, and it may run only once.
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

public class CreatAssessmentActivity$$ViewBinder<T extends CreatAssessmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting the description string, when the id is missing, so every id
    // bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // All four click listeners forward to the activity's single onViewClicked, which then switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCreat, "field 'tvCreat' and method 'onViewClicked'");
    target.tvCreat = (TextView) finder.castView(view, R.id.tvCreat, "field 'tvCreat'");
    unbinder.tvCreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // This field is declared as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.lvPGX, "field 'lvPGX'");
    target.lvPGX = (ListView) finder.castView(view, R.id.lvPGX, "field 'lvPGX'");
    view = finder.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = (LinearLayout) finder.castView(view, R.id.llAdd, "field 'llAdd'");
    unbinder.llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llChoiceTheme, "field 'llChoiceTheme' and method 'onViewClicked'");
    target.llChoiceTheme = (LinearLayout) finder.castView(view, R.id.llChoiceTheme, "field 'llChoiceTheme'");
    unbinder.llChoiceThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps only the views that received listeners, because those are the only views needing more
   * than a field reset.
   */
  protected static class InnerUnbinder<T extends CreatAssessmentActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvCreatView;

    View llAddView;

    View llChoiceThemeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared along with the fields, so the views no longer hold listeners that
     * capture the activity.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvCreatView.setOnClickListener(null);
      target.tvCreat = null;
      target.rlTitle = null;
      target.view = null;
      target.lvPGX = null;
      llAddView.setOnClickListener(null);
      target.llAdd = null;
      target.progressBar = null;
      target.tvName = null;
      llChoiceThemeView.setOnClickListener(null);
      target.llChoiceTheme = null;
    }
  }
}
