/*
 * Connects the fragment to its inflated layout. It finds the date text, the calendar and the list
 * by id, stores them in the fragment's fields, and sends clicks on the date text and the add-note
 * button to onViewClick through debouncing listeners. unbind undoes this only once: it clears the
 * fields and listeners, and a second call throws.
 */
package com.valnotor.calendar.page.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.necer.calendar.Miui10Calendar;
import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

public class MainCalendarFragment_ViewBinding implements Unbinder {
  public MainCalendarFragment target;

  public View tvCurDateView;

  public View addNoteView;

  @UiThread
  public MainCalendarFragment_ViewBinding(final MainCalendarFragment target, View source) {
    this.target = target;

    View view;
    // Both click listeners send the clicked view to the same onViewClick, which tells the two
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_cur_date, "field 'mTVCurDate' and method 'onViewClick'");
    target.mTVCurDate = Utils.castView(view, R.id.tv_cur_date, "field 'mTVCurDate'", TextView.class);
    tvCurDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.miui_calendar, "field 'mCalendar'", Miui10Calendar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", FRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_note, "method 'onViewClick'");
    addNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVCurDate = null;
    target.mCalendar = null;
    target.mRecyclerView = null;

    tvCurDateView.setOnClickListener(null);
    tvCurDateView = null;
    addNoteView.setOnClickListener(null);
    addNoteView = null;
  }
}
