/*
 * Routes clicks on a PromocodeDialog's enter button to invite() and on its skip button to skip(),
 * both through debouncing listeners. Both views are kept so unbind can detach their listeners, and
 * a second unbind throws.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class PromocodeDialog_ViewBinding implements Unbinder {
  private PromocodeDialog target;

  private View enterView;

  private View skipView;

  public PromocodeDialog_ViewBinding(final PromocodeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.enter is absent from source; the quoted description ends up in that error
    // message.
    view = Utils.findRequiredView(source, R.id.enter, "method 'invite'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    enterView.setOnClickListener(null);
    enterView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
