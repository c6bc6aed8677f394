/*
 * Binds the game screen: the back and spin views call GameActivity.back and spin through debounced
 * listeners, and three life images are written into the activity's lives array. unbind clears that
 * array on the activity as well as the listeners, and may run only once.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View viewBack;

  private View viewSpin;

  public GameActivity_ViewBinding(final GameActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.spin, "method 'spin'");
    viewSpin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spin();
      }
    });
    // Utils.arrayOf keeps argument order, so lives[0], lives[1] and lives[2] are life1, life2 and
    // life3. A missing view throws before the array is assigned.
    target.lives = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.life1, "field 'lives'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.life2, "field 'lives'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.life3, "field 'lives'", ImageView.class));
  }

  @Override
  public void unbind() {
    // A local copy is kept because target is needed again below, to clear lives, after the field
    // has been nulled.
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lives = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSpin.setOnClickListener(null);
    viewSpin = null;
  }
}
