/*
 * Routes clicks on the login and register views to StartActivity.control, which receives the
 * clicked view and so can tell the two apart. unbind removes both listeners and may run only once.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View viewLogin;

  private View viewRegister;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if source lacks the id, so the layout must contain both login and
    // register.
    view = Utils.findRequiredView(source, R.id.login, "method 'control'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.control(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'control'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.control(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
