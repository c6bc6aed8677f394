/*
 * Fills seven fields of a BaseActivity from Dagger providers. The constructor, or create, keeps
 * one provider per field. injectMembers later asks each provider for a value and assigns it
 * directly to the activity's field of the same name, so it must run before the activity reads
 * those fields. Names follow the activity's fields, not the types: settings supplies
 * ClaimRepository and rates supplies HistoryRepository.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link BaseActivity}.
 */
public final class ActivityMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Each provider is set once here, but get() runs again on every injection, so whether
     * activities share an instance depends on the provider.
     */
    private final Provider<ClaimRepository> settings;

    private final Provider<AppSettings> userManager;

    private final Provider<Wallet> wallet;

    private final Provider<Miner> miner;

    private final Provider<HistoryRepository> rates;

    private final Provider<HistoryDatabase> historyDatabase;

    private final Provider<PoolDatabase> poolDatabase;

    public ActivityMembersInjector(
            Provider<ClaimRepository> settings,
            Provider<AppSettings> userManager,
            Provider<Wallet> wallet,
            Provider<Miner> miner,
            Provider<HistoryRepository> rates,
            Provider<HistoryDatabase> historyDatabase,
            Provider<PoolDatabase> poolDatabase) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails at the first injectMembers call.
        assert settings != null;
        this.settings = settings;
        assert userManager != null;
        this.userManager = userManager;
        assert wallet != null;
        this.wallet = wallet;
        assert miner != null;
        this.miner = miner;
        assert rates != null;
        this.rates = rates;
        assert historyDatabase != null;
        this.historyDatabase = historyDatabase;
        assert poolDatabase != null;
        this.poolDatabase = poolDatabase;
    }

    /**
     * Returns the same injector the constructor builds, passing the seven providers through in the
     * same order.
     */
    public static MembersInjector<BaseActivity> create(
            Provider<ClaimRepository> settings,
            Provider<AppSettings> userManager,
            Provider<Wallet> wallet,
            Provider<Miner> miner,
            Provider<HistoryRepository> rates,
            Provider<HistoryDatabase> historyDatabase,
            Provider<PoolDatabase> poolDatabase) {
        return new ActivityMembersInjector(
                settings, userManager, wallet, miner, rates, historyDatabase, poolDatabase);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Rejecting null first means no provider is asked for a value for a missing activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows field order, so if one get() throws, the fields after it stay unset.
        instance.settings = settings.get();
        instance.userManager = userManager.get();
        instance.wallet = wallet.get();
        instance.miner = miner.get();
        instance.rates = rates.get();
        instance.historyDatabase = historyDatabase.get();
        instance.poolDatabase = poolDatabase.get();
    }
}
