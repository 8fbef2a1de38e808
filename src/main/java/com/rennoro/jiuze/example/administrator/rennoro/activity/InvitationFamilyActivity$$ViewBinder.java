/*
 * Connects InvitationFamilyActivity's fields to eight views found through a Finder, casting each
 * to its field's type. ivBack and rlInvitation each get a debounced click listener, and both
 * forward the clicked view to the same onViewClicked(View), which tells them apart by id. The
 * returned InnerUnbinder keeps both clickable views, so that unbind can remove their listeners
 * after the target's fields have been nulled.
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
import com.rennoro.jiuze.example.administrator.rennoro.view.ListViewForScrollView;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

public class InvitationFamilyActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationFamilyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Stored so unbind can still clear this listener once target.ivBack has been set to null.
    unbinder.view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to choose between
        // going back and opening the invite screen.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    // The description names both the field and the method, because this view is bound and also
    // wired to a click handler.
    view = finder.findRequiredView(source, R.id.rlInvitation, "field 'rlInvitation' and method 'onViewClicked'");
    target.rlInvitation = finder.castView(view, R.id.rlInvitation, "field 'rlInvitation'");
    // The second stored view, kept for the same reason as the first: clearing its listener during
    // unbind.
    unbinder.view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reaches the same handler as ivBack; with view.getId() equal to rlInvitation it starts
        // InvitationActivity.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFamily, "field 'ivFamily'");
    target.ivFamily = finder.castView(view, R.id.ivFamily, "field 'ivFamily'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationFamilyActivity> implements Unbinder {
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    private T target;

    View view2131230994;

    View view2131231240;

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so calling it again throws rather than touching
      // released fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view's listener is removed just before its field is nulled, and all eight
     * fields end up null.
     */
    protected void unbind(T target) {
      view2131230994.setOnClickListener(null);
      target.ivBack = null;
      target.rlTitle = null;
      target.ivHead = null;
      target.tvName = null;
      target.tvAdd = null;
      view2131231240.setOnClickListener(null);
      target.rlInvitation = null;
      target.ivFamily = null;
      target.progressBar = null;
    }
  }
}
