/*
 * Assigns the left pager fragment's list, comment box, send label, comment bar and progress bar
 * from its inflated layout, and nulls them again on unbind. No listeners are attached here, so
 * unbinding only clears fields.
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

public class CicrleLeftFragment$$ViewBinder<T extends CicrleLeftFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if its id is absent, so a layout missing any of these five views fails at
    // bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.lvALL, "field 'lvALL'");
    target.lvALL = finder.castView(view, R.id.lvALL, "field 'lvALL'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.rlPL, "field 'rlPL'");
    target.rlPL = finder.castView(view, R.id.rlPL, "field 'rlPL'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CicrleLeftFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, and nulling target records that the clearing already happened.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Once this runs, request callbacks find progressBar null, which is the guard they check
     * before touching any view.
     */
    protected void unbind(T target) {
      target.lvALL = null;
      target.etComment = null;
      target.tvSend = null;
      target.rlPL = null;
      target.progressBar = null;
    }
  }
}
