/*
 * Dagger members injector for LoginDialog that holds five providers and copies one object from
 * each into the dialog in a fixed order: wallet, userRepository, poolRepository, sessionManager,
 * poolDatabase. The field names differ from the injected types: userRepository receives a
 * ClaimRepository, poolRepository an AppSettings, and sessionManager a Miner.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginDialogMembersInjector implements MembersInjector<LoginDialog> {
  private final Provider<Wallet> walletProvider;

  /**
   * Supplies the ClaimRepository stored into LoginDialog.userRepository.
   */
  private final Provider<ClaimRepository> userRepositoryProvider;

  /**
   * Supplies the AppSettings stored into LoginDialog.poolRepository.
   */
  private final Provider<AppSettings> poolRepositoryProvider;

  /**
   * Supplies the Miner stored into LoginDialog.sessionManager.
   */
  private final Provider<Miner> sessionManagerProvider;

  private final Provider<PoolDatabase> poolDatabaseProvider;

  public LoginDialogMembersInjector(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider,
      Provider<Miner> sessionManagerProvider,
      Provider<PoolDatabase> poolDatabaseProvider) {
    // These checks run only with Java assertions enabled. Without them a null provider is kept and
    // fails later, at injectMembers.
    assert walletProvider != null;
    this.walletProvider = walletProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert poolRepositoryProvider != null;
    this.poolRepositoryProvider = poolRepositoryProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert poolDatabaseProvider != null;
    this.poolDatabaseProvider = poolDatabaseProvider;
  }

  public static MembersInjector<LoginDialog> create(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider, Provider<Miner> sessionManagerProvider,
      Provider<PoolDatabase> poolDatabaseProvider) {
    return new LoginDialogMembersInjector(walletProvider, userRepositoryProvider, poolRepositoryProvider, sessionManagerProvider, poolDatabaseProvider);
  }

  @Override
  public void injectMembers(LoginDialog instance) {
    // A null dialog is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again. If a get throws partway through, the fields already
    // assigned keep their new values and the later ones are left untouched.
    instance.wallet = walletProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.poolRepository = poolRepositoryProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.poolDatabase = poolDatabaseProvider.get();
  }
}
