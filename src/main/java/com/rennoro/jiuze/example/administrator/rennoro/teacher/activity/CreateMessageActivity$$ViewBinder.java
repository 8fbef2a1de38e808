/*
 * Binds CreateMessageActivity's annotated view fields to the views in its layout and routes clicks
 * on five of them to its onViewClicked handler. bind looks up each view by id, casts it into the
 * matching activity field, and records each clickable view in an InnerUnbinder. Calling unbind on
 * that object later detaches those listeners and nulls every bound field. unbind may run only once
 * per bind.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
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

public class CreateMessageActivity$$ViewBinder<T extends CreateMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The one local is reused for every lookup, so each clickable view is stored in the unbinder
    // right after its lookup, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = finder.castView(view, R.id.tvRelease, "field 'tvRelease'");
    unbinder.tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlTitle, view, tvName, tvTeacher, tvParent and progressBar are only assigned; they get no
    // listener and the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llChoiceTheme, "field 'llChoiceTheme' and method 'onViewClicked'");
    target.llChoiceTheme = finder.castView(view, R.id.llChoiceTheme, "field 'llChoiceTheme'");
    unbinder.llChoiceThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.ivTeacher, "field 'ivTeacher' and method 'onViewClicked'");
    target.ivTeacher = finder.castView(view, R.id.ivTeacher, "field 'ivTeacher'");
    unbinder.ivTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvParent, "field 'tvParent'");
    target.tvParent = finder.castView(view, R.id.tvParent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.ivParent, "field 'ivParent' and method 'onViewClicked'");
    target.ivParent = finder.castView(view, R.id.ivParent, "field 'ivParent'");
    unbinder.ivParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * This protected factory lets a subclass binder supply its own InnerUnbinder, for example one
   * that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the five views that received click listeners, so those listeners
   * can be removed even after the activity's own fields are nulled.
   */
  protected static class InnerUnbinder<T extends CreateMessageActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvReleaseView;

    View llChoiceThemeView;

    View ivTeacherView;

    View ivParentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after the first call makes any later call throw, so a binding is
     * cleared exactly once.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the saved view reference before the matching field is
     * nulled, and all eleven fields end up null.
     */
    protected void unbind(final T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvReleaseView.setOnClickListener(null);
      target.tvRelease = null;
      target.rlTitle = null;
      target.view = null;
      target.tvName = null;
      llChoiceThemeView.setOnClickListener(null);
      target.llChoiceTheme = null;
      target.tvTeacher = null;
      ivTeacherView.setOnClickListener(null);
      target.ivTeacher = null;
      target.tvParent = null;
      ivParentView.setOnClickListener(null);
      target.ivParent = null;
      target.progressBar = null;
    }
  }
}
