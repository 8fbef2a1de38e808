/*
 * Connects each view in the ChangeMessageActivity layout to its matching field on the activity,
 * and sends clicks on ivBack, tvChange and tvChoice to onViewClicked. bind looks up every view in
 * the source through Finder, casts it to the field's type and stores it on the target. For the
 * three clickable views it also keeps the view in the unbinder, so the listener can be removed
 * later. The returned InnerUnbinder holds the target until unbind, which clears those listeners
 * and nulls every bound field. Calling unbind a second time throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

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
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

public class ChangeMessageActivity$$ViewBinder<T extends ChangeMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found. createUnbinder is a protected hook, so a subclass can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source. The description string is the
    // text the failure names, listing both the field and the click method bound to this view.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The view is kept here as well as on the target, so unbind can still reach it to clear the
    // listener.
    unbinder.view2131230994 = view;
    // A debouncing listener suppresses rapid repeat clicks, so one quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one method, which tells them apart by switching on
        // the view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    unbinder.view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up, cast and stored; the unbinder keeps nothing
    // for them.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvToName, "field 'tvToName'");
    target.tvToName = finder.castView(view, R.id.tvToName, "field 'tvToName'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvTheme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tvTheme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvChoice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = finder.castView(view, R.id.tvChoice, "field 'tvChoice'");
    unbinder.view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.llParent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.tvP, "field 'tvP'");
    target.tvP = finder.castView(view, R.id.tvP, "field 'tvP'");
    // The caller must hold on to this unbinder and call unbind to release the views and listeners.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChangeMessageActivity> implements Unbinder {
    private T target;

    /**
     * This field and the next two hold the three clickable views in the order bind found them:
     * ivBack, tvChange, tvChoice.
     */
    View view2131230994;

    View view2131231369;

    View view2131231370;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A non-null target means the bindings are live. target is nulled after the first unbind, so
      // a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target drops this object's reference to the activity, and it is also what makes a
      // repeat unbind throw.
      target = null;
    }

    /**
     * Listeners are cleared through the unbinder's own saved views, not the target fields, so it
     * does not matter that those fields are nulled in the same pass.
     */
    protected void unbind(final T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      view2131231369.setOnClickListener(null);
      target.tvChange = null;
      target.rlTitle = null;
      target.tvToName = null;
      target.ivHead = null;
      target.tvName = null;
      target.etContent = null;
      target.tvTheme = null;
      target.tvDate = null;
      target.progressBar = null;
      view2131231370.setOnClickListener(null);
      target.tvChoice = null;
      target.tvComment = null;
      target.llParent = null;
      target.tvP = null;
    }
  }
}
