/*
 * Connects the views of an AddDynamicActivity layout to the activity's fields and wires five of
 * them to its onViewClicked handler. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it on the target. Each clickable view is also recorded in the
 * returned unbinder. That unbinder later detaches those listeners and clears every field. It works
 * only once, because a second unbind call throws.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.support.v7.widget.RecyclerView;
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

/**
 * Binds every field in one pass. If the layout lacks any listed id, findRequiredView throws with
 * the quoted description, so the layout and these ids must stay in step.
 */
public class AddDynamicActivity$$ViewBinder<T extends AddDynamicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found, which
    // lets unbind remove that view's listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the handler, so a failed lookup or cast reports
    // which binding broke.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once. All five handlers pass the clicked view on, so onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    unbinder.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No castView here, because the field is declared as a plain View and any widget at this id
    // fits it.
    target.view = view;
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.llText, "field 'llText'");
    target.llText = finder.castView(view, R.id.llText, "field 'llText'");
    view = finder.findRequiredView(source, R.id.rlGo, "field 'rlGo' and method 'onViewClicked'");
    target.rlGo = finder.castView(view, R.id.rlGo, "field 'rlGo'");
    unbinder.rlGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onViewClicked'");
    target.rlSave = finder.castView(view, R.id.rlSave, "field 'rlSave'");
    unbinder.rlSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.rlFL, "field 'rlFL' and method 'onViewClicked'");
    target.rlFL = finder.castView(view, R.id.rlFL, "field 'rlFL'");
    unbinder.rlFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llFL, "field 'llFL'");
    target.llFL = finder.castView(view, R.id.llFL, "field 'llFL'");
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target and the five views that received click listeners. The other views need no
   * handle here, because unbinding them only nulls fields on the target.
   */
  protected static class InnerUnbinder<T extends AddDynamicActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvNextView;

    View rlGoView;

    View rlSaveView;

    View rlFLView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, this check rejects a second call
      // instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before its matching field is cleared, so a view that outlives the
     * activity can no longer call back into it.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      tvNextView.setOnClickListener(null);
      target.tvNext = null;
      target.rlTitle = null;
      target.view = null;
      target.etTitle = null;
      target.etContent = null;
      target.llText = null;
      rlGoView.setOnClickListener(null);
      target.rlGo = null;
      target.recycler = null;
      target.progressBar = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.ll = null;
      target.iv = null;
      rlSaveView.setOnClickListener(null);
      target.rlSave = null;
      target.iv2 = null;
      rlFLView.setOnClickListener(null);
      target.rlFL = null;
      target.llFL = null;
      target.to = null;
      target.tvType = null;
    }
  }
}
