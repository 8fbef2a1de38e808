/*
 * Fills the six view fields of a ChannelFragment from a layout and returns an unbinder that sets
 * the same six fields back to null. Each view is looked up by its resource id and then cast to the
 * field's type. The unbinder holds the target until its first use, and it refuses a second use.
 * ChannelFragment depends on this reset, because its network callbacks stop once progressBar is
 * null.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it captures the target even though the fields
    // are filled afterwards.
    ChannelFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, and the quoted field description names the field that was being
    // bound if the view cannot be found or cast.
    view = finder.findRequiredView(source, R.id.lvALL, "field 'lvALL'");
    target.lvALL = (PullToRefreshListView) finder.castView(view, R.id.lvALL, "field 'lvALL'");
    view = finder.findRequiredView(source, R.id.lvTeacher, "field 'lvTeacher'");
    target.lvTeacher = (PullToRefreshListView) finder.castView(view, R.id.lvTeacher, "field 'lvTeacher'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.rlPL, "field 'rlPL'");
    target.rlPL = (RelativeLayout) finder.castView(view, R.id.rlPL, "field 'rlPL'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChannelFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is cleared after the first call, unbind works only once and a repeated call
      // throws instead of passing unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept separate from the final unbind() so a subclass can change which fields get reset, while
     * the single-use check stays in place.
     */
    protected void unbind(T target) {
      target.lvALL = null;
      target.lvTeacher = null;
      target.etComment = null;
      target.tvSend = null;
      target.rlPL = null;
      target.progressBar = null;
    }
  }
}
