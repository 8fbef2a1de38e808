/*
 * Wires the hobby screen's twelve views into the activity's fields by resource id. Taps on the
 * back icon, the save text and the change text all go to the activity's onViewClicked. bind fills
 * the fields in layout order and passes the three clickable views to an InnerUnbinder. The
 * unbinder detaches those listeners and nulls every field, and it can run only once per bind.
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
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HobbyActivity$$ViewBinder<T extends HobbyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Each clickable view is stored on the unbinder so its listener can be removed even after the
    // activity's field is cleared.
    unbinder.ivBackView = view;
    // The debouncing listener keeps a fast double tap from running onViewClicked twice, for
    // example starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    unbinder.tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The fields "view" and "view2" are declared as plain View, so the found view is assigned
    // without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.flHadChoice, "field 'flHadChoice'");
    target.flHadChoice = finder.castView(view, R.id.flHadChoice, "field 'flHadChoice'");
    view = finder.findRequiredView(source, R.id.llHad, "field 'llHad'");
    target.llHad = finder.castView(view, R.id.llHad, "field 'llHad'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.flList, "field 'flList'");
    target.flList = finder.castView(view, R.id.flList, "field 'flList'");
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    // tvChange is the third and last clickable view; the views bound after it get fields only.
    unbinder.tvChangeView = view;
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends HobbyActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvSaveView;

    View tvChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, and the exception reports that second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target drops the unbinder's reference to the activity and arms the check
      // above.
      target = null;
    }

    /**
     * Clears state in the same order as bind: the three listeners are detached, and all twelve
     * fields, clickable or not, are set to null.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      tvSaveView.setOnClickListener(null);
      target.tvSave = null;
      target.rlTitle = null;
      target.view = null;
      target.ivHead = null;
      target.flHadChoice = null;
      target.llHad = null;
      target.view2 = null;
      target.tv = null;
      target.flList = null;

      tvChangeView.setOnClickListener(null);
      target.tvChange = null;
      target.progressBar = null;
    }
  }
}
