/*
 * Wires the class-notice screen's views into the activity's fields and sends clicks on the back,
 * release and release-way views to one onViewClicked handler. bind looks up each view by id in
 * source and casts it to its field type. It keeps the three clickable views in an InnerUnbinder so
 * that unbind can later detach their listeners and null every field. bind must run before any
 * field is used, and the returned unbinder can be unbound only once.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;

public class AddClassNoticeActivity$$ViewBinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddClassNoticeActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source)
	{
		// The unbinder is created first so each clickable view can be stored on it as it is found.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails when the id is absent from source; the description string names
		// the field and method for that error.
		view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
		unbinder.ivBackView = view;
		// DebouncingOnClickListener filters rapid repeat clicks before they reach the activity's
		// single click handler.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
		target.tvRelease = finder.castView(view, R.id.tvRelease, "field 'tvRelease'");
		unbinder.tvReleaseView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
		target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
		view = finder.findRequiredView(source, R.id.view, "field 'view'");
		// No cast is needed here because the field is declared as a plain View.
		target.view = view;
		view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
		target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
		view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
		target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
		view = finder.findRequiredView(source, R.id.tvReleaseWay, "field 'tvReleaseWay'");
		target.tvReleaseWay = finder.castView(view, R.id.tvReleaseWay, "field 'tvReleaseWay'");
		view = finder.findRequiredView(source, R.id.llReleaseWay, "field 'llReleaseWay' and method 'onViewClicked'");
		target.llReleaseWay = finder.castView(view, R.id.llReleaseWay, "field 'llReleaseWay'");
		unbinder.llReleaseWayView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target)
	{
		return new InnerUnbinder<>(target);
	}

	/**
	 * Holds the target and the three views that got listeners, so unbinding needs no second
	 * lookup.
	 */
	protected static class InnerUnbinder<T extends com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddClassNoticeActivity> implements Unbinder
	{
		private T target;

		View ivBackView;

		View tvReleaseView;

		View llReleaseWayView;

		protected InnerUnbinder(T target)
		{
			this.target = target;
		}

		@Override
		public final void unbind()
		{
			// A second call throws because target is set to null after the first unbind.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Clearing the listeners drops the anonymous listeners that capture target, and then every
		 * bound field is nulled.
		 */
		protected void unbind(T target)
		{
			ivBackView.setOnClickListener(null);
			target.ivBack = null;
			tvReleaseView.setOnClickListener(null);
			target.tvRelease = null;
			target.rlTitle = null;
			target.view = null;
			target.etTitle = null;
			target.etContent = null;
			target.tvReleaseWay = null;
			llReleaseWayView.setOnClickListener(null);
			target.llReleaseWay = null;
			target.progressBar = null;
		}
	}
}
