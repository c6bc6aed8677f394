/*
 * Wires the ok and cancel buttons in an AdvAlertDialog layout to the dialog's ok(View) method,
 * passing along the clicked view, and removes that wiring in unbind. The constructor runs once on
 * the inflated root, and unbind may be called only once after it.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class AdvAlertDialog_ViewBinding implements Unbinder {
  private AdvAlertDialog target;

  /**
   * Kept only so unbind can detach its listener; set to null there.
   */
  private View okView;

  private View cancelView;

  public AdvAlertDialog_ViewBinding(final AdvAlertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.ok is missing from source, and the quoted description
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok(v);
      }
    });
    // The cancel button is routed to ok(View) as well.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'ok'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
