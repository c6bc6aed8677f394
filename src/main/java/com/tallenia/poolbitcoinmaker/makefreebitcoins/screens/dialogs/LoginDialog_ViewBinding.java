/*
 * Routes clicks on a LoginDialog's login and loginCancel buttons to its login() and cancel()
 * methods through debouncing listeners. Each button view is kept so unbind can remove its
 * listener, and unbind throws if the bindings were already cleared.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View loginView;

  private View loginCancelView;

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The local view variable is reused here, and loginView already holds the first button, so
    // that reference is not lost.
    view = Utils.findRequiredView(source, R.id.loginCancel, "method 'cancel'");
    loginCancelView = view;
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

    // Removing the listeners drops the anonymous classes that capture the dialog, so the views no
    // longer reach it.
    loginView.setOnClickListener(null);
    loginView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
