/*
 * Dagger members injector for PromocodeDialog that copies one object from each of four providers
 * into the dialog in the order wallet, userRepository, poolRepository, sessionManager. The field
 * names differ from the injected types: userRepository receives a ClaimRepository, poolRepository
 * an AppSettings, and sessionManager a Miner. create only forwards to the constructor.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromocodeDialogMembersInjector implements MembersInjector<PromocodeDialog> {
  private final Provider<Wallet> walletProvider;

  /**
   * Supplies the ClaimRepository stored into PromocodeDialog.userRepository.
   */
  private final Provider<ClaimRepository> userRepositoryProvider;

  /**
   * Supplies the AppSettings stored into PromocodeDialog.poolRepository.
   */
  private final Provider<AppSettings> poolRepositoryProvider;

  /**
   * Supplies the Miner stored into PromocodeDialog.sessionManager.
   */
  private final Provider<Miner> sessionManagerProvider;

  public PromocodeDialogMembersInjector(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider,
      Provider<Miner> sessionManagerProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider shows up at
    // injectMembers.
    assert walletProvider != null;
    this.walletProvider = walletProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert poolRepositoryProvider != null;
    this.poolRepositoryProvider = poolRepositoryProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PromocodeDialog> create(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider, Provider<Miner> sessionManagerProvider) {
    return new PromocodeDialogMembersInjector(walletProvider, userRepositoryProvider, poolRepositoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(PromocodeDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, and if one throws, the fields set before it stay set.
    instance.wallet = walletProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.poolRepository = poolRepositoryProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
