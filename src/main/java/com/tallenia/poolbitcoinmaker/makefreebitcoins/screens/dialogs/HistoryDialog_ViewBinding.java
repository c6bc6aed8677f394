/*
 * Binds a HistoryDialog layout by storing recycler (as a RecyclerView) and noHistoryText (as a
 * TextView) in the dialog's fields and routing close-button clicks to okClick(View). unbind
 * reverses all three and nulls the dialog's fields, so the dialog must not use them afterwards.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class HistoryDialog_ViewBinding implements Unbinder {
  private HistoryDialog target;

  private View closeView;

  public HistoryDialog_ViewBinding(final HistoryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.noHistoryText = Utils.findRequiredViewAsType(source, R.id.noHistoryText, "field 'noHistoryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'okClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps hold of the dialog so its fields can still be cleared after this.target
    // is nulled.
    HistoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.noHistoryText = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
