/*
 * Routes clicks on a SignupDialog's signup button to its login() method and on signupCancel to
 * cancel(), both through debouncing listeners. Each view is kept for unbind, which removes the
 * listeners and throws if called twice.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class SignupDialog_ViewBinding implements Unbinder {
  private SignupDialog target;

  private View signupView;

  private View signupCancelView;

  public SignupDialog_ViewBinding(final SignupDialog target, View source) {
    this.target = target;

    View view;
    // The signup button calls the dialog's login() method, and the same method name appears in the
    // error text if the view is missing.
    view = Utils.findRequiredView(source, R.id.signup, "method 'login'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.signupCancel, "method 'cancel'");
    signupCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that capture the dialog, so these views
    // no longer reach it.
    signupView.setOnClickListener(null);
    signupView = null;
    signupCancelView.setOnClickListener(null);
    signupCancelView = null;
  }
}
