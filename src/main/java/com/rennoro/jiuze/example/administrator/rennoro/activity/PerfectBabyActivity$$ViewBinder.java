/*
 * Binds PerfectBabyActivity's views by resource id onto its fields and attaches click listeners to
 * five of them, all of which forward to the activity's single onViewClicked handler. It then
 * returns an unbinder that keeps those five views so the listeners can be removed later. unbind()
 * detaches the listeners and nulls every bound field; it works only once per bind call, and a
 * second call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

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

/**
 * One binder class serves PerfectBabyActivity and any subclass of it, because the target type is
 * bounded rather than fixed.
 */
public class PerfectBabyActivity$$ViewBinder<T extends PerfectBabyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found, before its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView treats a missing id as an error rather than returning null. The description
    // text says which field and method the lookup was for.
    view = finder.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = finder.castView(view, R.id.tvRelease, "field 'tvRelease'");
    // The raw view is kept alongside the typed field so that unbind can clear its listener without
    // going through the activity.
    unbinder.releaseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts one action instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    // The field is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture' and method 'onViewClicked'");
    target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
    unbinder.pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.llBirthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = finder.castView(view, R.id.llBirthday, "field 'llBirthday'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvParent, "field 'tvParent'");
    target.tvParent = finder.castView(view, R.id.tvParent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.llParent, "field 'llParent' and method 'onViewClicked'");
    target.llParent = finder.castView(view, R.id.llParent, "field 'llParent'");
    unbinder.parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSF, progressBar and tvHobby have no listener, so they are not kept in the unbinder; unbind
    // only nulls their fields.
    view = finder.findRequiredView(source, R.id.llSF, "field 'llSF'");
    target.llSF = finder.castView(view, R.id.llSF, "field 'llSF'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvHobby, "field 'tvHobby'");
    target.tvHobby = finder.castView(view, R.id.tvHobby, "field 'tvHobby'");
    view = finder.findRequiredView(source, R.id.llHobby, "field 'llHobby' and method 'onViewClicked'");
    target.llHobby = finder.castView(view, R.id.llHobby, "field 'llHobby'");
    unbinder.hobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this unbinder and call unbind() on it to release the activity's views.
    return unbinder;
  }

  /**
   * Acts as a factory hook, so a subclass of this binder can return its own InnerUnbinder subclass
   * with extra fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind() runs, plus the five views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends PerfectBabyActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind() and serves as the marker that the bindings are already
     * cleared.
     */
    private T target;

    /**
     * Each of these five views holds a listener whose anonymous class captures the target, so the
     * listener must be removed on unbind.
     */
    View releaseView;

    View pictureView;

    View birthdayView;

    View parentView;

    View hobbyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() finds target null and throws instead of clearing the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared through the still-valid reference first, and only then is the
      // reference dropped.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are set to null so the views stop referring to the activity through the captured
     * target. Then every bound field is nulled, so no view outlives the unbind through the
     * activity.
     */
    protected void unbind(T target) {
      releaseView.setOnClickListener(null);
      target.tvRelease = null;
      target.rlTitle = null;
      target.view = null;
      pictureView.setOnClickListener(null);
      target.ivPicture = null;
      target.tvDate = null;
      birthdayView.setOnClickListener(null);
      target.llBirthday = null;
      target.tvParent = null;
      parentView.setOnClickListener(null);
      target.llParent = null;
      target.llSF = null;
      target.progressBar = null;
      target.tvHobby = null;
      hobbyView.setOnClickListener(null);
      target.llHobby = null;
    }
  }
}
