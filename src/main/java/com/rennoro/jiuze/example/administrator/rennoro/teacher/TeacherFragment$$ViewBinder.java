/*
 * Binds the three pull-to-refresh list fields of a TeacherFragment to views found by id, and
 * returns an unbinder that clears those fields again. bind looks up and casts each view, then
 * stores it on the target. createUnbinder is the point where a subclass can supply its own
 * InnerUnbinder. The unbinder keeps the target only until its first unbind call.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

public class TeacherFragment$$ViewBinder<T extends TeacherFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvOne, "field 'lvOne'");
    target.lvOne = finder.castView(view, R.id.lvOne, "field 'lvOne'");
    view = finder.findRequiredView(source, R.id.lvTwo, "field 'lvTwo'");
    target.lvTwo = finder.castView(view, R.id.lvTwo, "field 'lvTwo'");
    view = finder.findRequiredView(source, R.id.lvThree, "field 'lvThree'");
    target.lvThree = finder.castView(view, R.id.lvThree, "field 'lvThree'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TeacherFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of touching
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing the fields makes the unbinder single-use and stops
      // it from holding on to the fragment.
      target = null;
    }

    /**
     * Subclasses can override this to clear extra fields; the final unbind() makes sure it runs at
     * most once.
     */
    protected void unbind(T target) {
      target.lvOne = null;
      target.lvTwo = null;
      target.lvThree = null;
    }
  }
}
