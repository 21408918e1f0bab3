/*
 * Binds MainNotebookFragment's list and view switcher from the inflated layout and sends clicks on
 * both add buttons to onClick through debounced listeners. unbind clears the fragment's fields,
 * removes both listeners, and throws if the binding was already cleared.
 */
package com.valnotor.calendar.page.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class MainNotebookFragment_ViewBinding implements Unbinder {
  public MainNotebookFragment target;

  /**
   * Held only so unbind can detach its listener, as is the field below.
   */
  public View viewAddNote;

  public View viewAddNoteAlt;

  @UiThread
  public MainNotebookFragment_ViewBinding(final MainNotebookFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_notebook, "method 'onClick'");
    viewAddNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no view argument, so both buttons behave the same.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_notebook2, "method 'onClick'");
    viewAddNoteAlt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a repeat call throws instead of touching views
    // that were already nulled.
    MainNotebookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewSwitcher = null;

    viewAddNote.setOnClickListener(null);
    viewAddNote = null;
    viewAddNoteAlt.setOnClickListener(null);
    viewAddNoteAlt = null;
  }
}
