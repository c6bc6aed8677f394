/*
 * Binds the ok button in an AlertDialog layout to the dialog's no-argument ok() through a
 * debouncing click listener, and detaches it in unbind.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View okView;

  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared, so a second unbind fails here rather
    // than on okView, which is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
