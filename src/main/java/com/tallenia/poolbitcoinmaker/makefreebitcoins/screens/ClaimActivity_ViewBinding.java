/*
 * Wires three views of the claim screen to ClaimActivity. The constructor looks each view up in
 * source, stores it and attaches a debounced click listener. unbind detaches those listeners and
 * drops every reference, after which the binding cannot be used again.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class ClaimActivity_ViewBinding implements Unbinder {
  private ClaimActivity target;

  private View viewBack;

  private View viewClaim;

  private View viewMoreCoins;

  public ClaimActivity_ViewBinding(final ClaimActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text only names the
    // target method in that error message.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.claim, "method 'claim'");
    viewClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.claim(v);
      }
    });
    // moreCoins reuses claim(v), so ClaimActivity can tell it from the claim view only by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.moreCoins, "method 'claim'");
    viewMoreCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.claim(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field doubles as the unbound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClaim.setOnClickListener(null);
    viewClaim = null;
    viewMoreCoins.setOnClickListener(null);
    viewMoreCoins = null;
  }
}
