/*
 * Wires NoteModifyActivity's annotated views and click handler. The constructor finds the date
 * label, text field, back and save views inside the given source view, assigns the two fields, and
 * routes clicks from three views to onViewClick, which dispatches on view id. Those three views
 * are kept so unbind can detach their listeners; unbind may run only once.
 */
package com.valnotor.calendar.page;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.tv.CompatTextView;

public class NoteModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  public NoteModifyActivity target;

  public View viewDate;

  public View viewBack;

  public View viewSave;

  @UiThread
  public NoteModifyActivity_ViewBinding(final NoteModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // bound id must exist.
    view = Utils.findRequiredView(source, R.id.mCTVDate, "field 'mCTVDate' and method 'onViewClick'");
    target.mCTVDate = Utils.castView(view, R.id.mCTVDate, "field 'mCTVDate'", CompatTextView.class);
    viewDate = view;
    // The debouncing listener ignores repeated clicks that arrive too close together, so a quick
    // double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mETModify = Utils.findRequiredViewAsType(source, R.id.mETModify, "field 'mETModify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mIVBack, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTVSave, "method 'onViewClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteModifyActivity target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCTVDate = null;
    target.mETModify = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
