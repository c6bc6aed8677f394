/*
 * Binds RedeemActivity's back, earnMore and redeem views to the matching activity methods and
 * unbinds them once. back receives the clicked view, while earnMore and redeem take no argument.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  private View viewBack;

  private View viewEarnMore;

  private View viewRedeem;

  public RedeemActivity_ViewBinding(final RedeemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnMore, "method 'earnMore'");
    viewEarnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.earnMore();
      }
    });
    // This lookup uses a literal integer id instead of an R.id constant. findRequiredView throws
    // if source holds no view with that id.
    view = Utils.findRequiredView(source, 2131493044, "method 'redeem'");
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeem();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the unbound flag: once it is nulled, another unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEarnMore.setOnClickListener(null);
    viewEarnMore = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
  }
}
