/*
 * Connects the main menu of MainActivity to twenty clickable views in one constructor pass and
 * disconnects them all in unbind. Most views share a handler with others, and the activity method
 * receives the clicked view to tell them apart, so adding a view here means handling it there too.
 * Every listener is a DebouncingOnClickListener, which ignores further clicks until the main
 * thread has processed the previous one.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, where it serves as the already-unbound
   * flag.
   */
  private MainActivity target;

  /**
   * Each view field exists only so unbind can detach that view's listener.
   */
  private View viewBack;

  private View viewPoolMining;

  private View viewCloudMining;

  private View viewOffer1;

  private View viewOffer2;

  private View viewOffer3;

  private View viewOffer4;

  private View viewOffer5;

  private View viewOffer6;

  private View viewOffer7;

  private View viewBestOffers;

  private View viewHotOffers;

  private View viewClaim;

  private View viewOffers;

  private View viewLogOut;

  private View viewShare;

  private View viewRateUs;

  private View viewTicketcsGame;

  private View viewHistory;

  private View viewRedeem;

  /**
   * Every lookup searches source, which must contain all twenty ids. The first missing id throws
   * and leaves the views after it without listeners, while earlier ones keep theirs.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The back view calls the no-argument back(), unlike the grouped handlers below, which all
    // receive the clicked view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // poolMining and cloudMining both call pool(v).
    view = Utils.findRequiredView(source, R.id.poolMining, "method 'pool'");
    viewPoolMining = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pool(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloudMining, "method 'pool'");
    viewCloudMining = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pool(v);
      }
    });
    // offer_1 through offer_7 all route to offersClick(v), so the view argument is the only thing
    // that tells the seven offers apart.
    view = Utils.findRequiredView(source, R.id.offer_1, "method 'offersClick'");
    viewOffer1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_2, "method 'offersClick'");
    viewOffer2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_3, "method 'offersClick'");
    viewOffer3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_4, "method 'offersClick'");
    viewOffer4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_5, "method 'offersClick'");
    viewOffer5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_6, "method 'offersClick'");
    viewOffer6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_7, "method 'offersClick'");
    viewOffer7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offersClick(v);
      }
    });
    // bestOffers and hotOffers share fastOffers(v).
    view = Utils.findRequiredView(source, R.id.bestOffers, "method 'fastOffers'");
    viewBestOffers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fastOffers(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotOffers, "method 'fastOffers'");
    viewHotOffers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fastOffers(v);
      }
    });
    // The next eight views, from claim through redeem, all go to controlMain(v), and the clicked
    // view is what distinguishes them.
    view = Utils.findRequiredView(source, R.id.claim, "method 'controlMain'");
    viewClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offers, "method 'controlMain'");
    viewOffers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logOut, "method 'controlMain'");
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'controlMain'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rateUs, "method 'controlMain'");
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticketcsGame, "method 'controlMain'");
    viewTicketcsGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'controlMain'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
    // A view added after redeem also needs its own field and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.redeem, "method 'controlMain'");
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlMain(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws here, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared so the views stop holding the anonymous listeners, which capture
    // target. The fields are then nulled so this binding keeps no view alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPoolMining.setOnClickListener(null);
    viewPoolMining = null;
    viewCloudMining.setOnClickListener(null);
    viewCloudMining = null;
    viewOffer1.setOnClickListener(null);
    viewOffer1 = null;
    viewOffer2.setOnClickListener(null);
    viewOffer2 = null;
    viewOffer3.setOnClickListener(null);
    viewOffer3 = null;
    viewOffer4.setOnClickListener(null);
    viewOffer4 = null;
    viewOffer5.setOnClickListener(null);
    viewOffer5 = null;
    viewOffer6.setOnClickListener(null);
    viewOffer6 = null;
    viewOffer7.setOnClickListener(null);
    viewOffer7 = null;
    viewBestOffers.setOnClickListener(null);
    viewBestOffers = null;
    viewHotOffers.setOnClickListener(null);
    viewHotOffers = null;
    viewClaim.setOnClickListener(null);
    viewClaim = null;
    viewOffers.setOnClickListener(null);
    viewOffers = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewTicketcsGame.setOnClickListener(null);
    viewTicketcsGame = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
  }
}
