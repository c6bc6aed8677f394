/*
 * Dagger members injector that sets a HistoryDialog's historyDatabase and historyRepository fields
 * from the two providers it was built with. create is the factory entry point. Each injectMembers
 * call asks both providers again, so whether dialogs share the same database object depends on how
 * those providers are bound.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDialogMembersInjector implements MembersInjector<HistoryDialog> {
  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryDialogMembersInjector(Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is
    // accepted here and fails with a NullPointerException at the first injectMembers.
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<HistoryDialog> create(
      Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryDialogMembersInjector(historyDatabaseProvider, historyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The database is fetched before the repository; if the first get throws, neither field is
    // changed.
    instance.historyDatabase = historyDatabaseProvider.get();
    instance.historyRepository = historyRepositoryProvider.get();
  }
}
