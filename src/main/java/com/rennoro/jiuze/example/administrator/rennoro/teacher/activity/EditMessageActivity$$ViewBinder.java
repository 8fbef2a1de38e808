/*
 * Connects the views of the message-editing screen to its fields and click handler, and later
 * undoes that. bind looks up each required view by id in the source and casts it into the matching
 * field of the target. For the four clickable views, bind also keeps the view in the returned
 * unbinder and routes clicks to onViewClicked. The unbinder later removes those listeners and
 * nulls every bound field.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class EditMessageActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.EditMessageActivity>
    implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is missing from source, and uses the description
   * string in its message, so a layout lacking any of these ten views fails here rather than later
   * on a null field.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The view is kept in the unbinder so its listener can be removed at unbind time; only views
    // with a click binding are kept this way.
    unbinder.ivBackView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before passing the view to
    // the shared onViewClicked handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    unbinder.tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.gvChild, "field 'gvChild'");
    target.gvChild = finder.castView(view, R.id.gvChild, "field 'gvChild'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    unbinder.tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChoice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = finder.castView(view, R.id.tvChoice, "field 'tvChoice'");
    unbinder.tvChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    return unbinder;
  }

  /**
   * Creates the unbinder that bind fills in; it is protected so a subclass can supply its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views until unbind; bind fills in the views before it
   * returns this unbinder.
   */
  protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.EditMessageActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvSaveView;

    View tvAllView;

    View tvChoiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the click listeners through the stored views, then nulls each field of the target so
     * the activity no longer holds its views.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      tvSaveView.setOnClickListener(null);
      target.tvSave = null;
      target.rlTitle = null;
      target.etContent = null;
      target.tvNum = null;
      target.gvChild = null;
      target.progressBar = null;

      tvAllView.setOnClickListener(null);
      target.tvAll = null;

      tvChoiceView.setOnClickListener(null);
      target.tvChoice = null;
      target.checkbox = null;
    }
  }
}
