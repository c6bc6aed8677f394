package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SignupDialog that holds five providers and copies one object from
 * each into the dialog in the order wallet, userRepository, poolRepository, sessionManager,
 * poolDatabase. The field names differ from the injected types: userRepository receives a
 * ClaimRepository, poolRepository an AppSettings, and sessionManager a Miner. create only forwards
 * to the constructor.
 */
public final class SignupDialogMembersInjector implements MembersInjector<SignupDialog> {
  private final Provider<Wallet> walletProvider;

  /**
   * Supplies the ClaimRepository stored into SignupDialog.userRepository.
   */
  private final Provider<ClaimRepository> userRepositoryProvider;

  /**
   * Supplies the AppSettings stored into SignupDialog.poolRepository.
   */
  private final Provider<AppSettings> poolRepositoryProvider;

  /**
   * Supplies the Miner stored into SignupDialog.sessionManager.
   */
  private final Provider<Miner> sessionManagerProvider;

  private final Provider<PoolDatabase> poolDatabaseProvider;

  public SignupDialogMembersInjector(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider,
      Provider<Miner> sessionManagerProvider,
      Provider<PoolDatabase> poolDatabaseProvider) {
    // These checks run only with Java assertions enabled. Without them a null provider is kept and
    // fails at the first injectMembers.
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

  public static MembersInjector<SignupDialog> create(Provider<Wallet> walletProvider,
      Provider<ClaimRepository> userRepositoryProvider,
      Provider<AppSettings> poolRepositoryProvider, Provider<Miner> sessionManagerProvider,
      Provider<PoolDatabase> poolDatabaseProvider) {
    return new SignupDialogMembersInjector(walletProvider, userRepositoryProvider, poolRepositoryProvider, sessionManagerProvider, poolDatabaseProvider);
  }

  @Override
  public void injectMembers(SignupDialog instance) {
    // A null dialog is rejected before any provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again. If one throws midway, the fields assigned before it
    // keep their new values.
    instance.wallet = walletProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.poolRepository = poolRepositoryProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.poolDatabase = poolDatabaseProvider.get();
  }
}
