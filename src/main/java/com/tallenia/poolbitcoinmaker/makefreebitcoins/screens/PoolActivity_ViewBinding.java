/*
 * Attaches four debounced click listeners to PoolActivity's screen when constructed and removes
 * them in unbind. The back view calls back() with no argument, and the other three go through
 * controlPool. Lookups in source run in declaration order, so a missing id throws from
 * findRequiredView after the earlier views already have listeners.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

/**
 * Binds the pool screen. joinPool, inviteToPool and claimDaily all share controlPool(v), so the view
 * passed in is what tells them apart.
 */
public final class PoolActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as a one-shot guard.
   */
  private PoolActivity target;

  private View viewBack;

  private View viewJoinPool;

  private View viewInviteToPool;

  private View viewClaimDaily;

  public PoolActivity_ViewBinding(final PoolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.joinPool, "method 'controlPool'");
    viewJoinPool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlPool(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteToPool, "method 'controlPool'");
    viewInviteToPool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlPool(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.claimDaily, "method 'controlPool'");
    viewClaimDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlPool(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before touching the view fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewJoinPool.setOnClickListener(null);
    viewJoinPool = null;
    viewInviteToPool.setOnClickListener(null);
    viewInviteToPool = null;
    viewClaimDaily.setOnClickListener(null);
    viewClaimDaily = null;
  }
}
