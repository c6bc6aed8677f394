/*
 * Builds the app's dependency graph by hand. Builder collects a ContextModule and an AppModule,
 * and build() refuses to go on if either is missing. initialize then wraps each module method in a
 * Provider lambda and passes those providers to one members injector per injectable type. Each
 * inject method hands its target to the matching injector, which fills the target's fields by
 * calling get() on the providers it was given. Because the lambdas capture the modules, no module
 * method runs until an injector asks for a value.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.a;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ApplicationMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services.ClaimService;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services.ClaimServiceMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.ActivityMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.BaseActivity;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.HistoryDialog;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.HistoryDialogMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.LoginDialog;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.LoginDialogMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.PromocodeDialog;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.PromocodeDialogMembersInjector;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.SignupDialog;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.SignupDialogMembersInjector;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Written by hand in the shape Dagger generates for AppComponent. No provider is scoped: every
 * get() calls the module method again.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Font configuration, passed only to the application's injector.
   */
  private Provider<CalligraphyConfig> provideCalligraphyConfigProvider;

  /**
   * Metrica configuration builder, also passed only to the application's injector.
   */
  private Provider<YandexMetricaConfig.Builder> provideMetricaConfigBuilderProvider;

  /**
   * Given to the screen injector and the history dialog injector.
   */
  private Provider<HistoryDatabase> provideHistoryDatabaseProvider;

  /**
   * Given to the screen, login dialog and signup dialog injectors.
   */
  private Provider<PoolDatabase> providePoolDatabaseProvider;

  /**
   * Typed ClaimRepository despite its name. Every injector except the history dialog's receives
   * it, and it is the only provider the claim service injector gets.
   */
  private Provider<ClaimRepository> providePreferencesManagerProvider;

  /**
   * Typed AppSettings, the balance, despite its name. It goes to the application, screen, login,
   * promocode and signup injectors.
   */
  private Provider<AppSettings> provideCoinsManagerProvider;

  /**
   * Given to the screen, login, promocode and signup injectors.
   */
  private Provider<Wallet> provideWalletProvider;

  /**
   * Given to the same four injectors as the wallet provider.
   */
  private Provider<Miner> provideMinerProvider;

  /**
   * Given to the screen injector and the history dialog injector.
   */
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  /**
   * Each injector is created once in initialize, and every inject call for its type reuses it.
   */
  private MembersInjector<MyApplication> myApplicationMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<LoginDialog> loginDialogMembersInjector;

  private MembersInjector<PromocodeDialog> promocodeDialogMembersInjector;

  private MembersInjector<HistoryDialog> historyDialogMembersInjector;

  private MembersInjector<SignupDialog> signupDialogMembersInjector;

  private MembersInjector<ClaimService> claimServiceMembersInjector;

  /**
   * Only Builder.build calls this, and only after both modules have been checked to be non-null.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned before the injectors are created, because each create call receives
   * the current field values. If an injector were built first, it would hold a null provider and
   * fail at injection time.
   */
  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    final ContextModule contextModule = builder.contextModule;
    this.provideCalligraphyConfigProvider = () -> appModule.provideCalligraphyConfig();
    this.provideMetricaConfigBuilderProvider = () -> appModule.provideMetricaConfigBuilder();
    this.provideHistoryDatabaseProvider = () -> appModule.provideHistoryDatabase();
    this.providePoolDatabaseProvider = () -> appModule.providePoolDatabase();
    this.providePreferencesManagerProvider = () -> contextModule.providePreferencesManager();
    this.provideCoinsManagerProvider = () -> contextModule.provideCoinsManager();
    this.provideWalletProvider = () -> contextModule.provideWallet();
    this.provideMinerProvider = () -> contextModule.provideMiner();
    this.provideHistoryRepositoryProvider = () -> contextModule.provideHistoryRepository();
    // Argument order follows the create signature, and every provider here has a distinct type
    // argument, so swapping two of them does not compile.
    this.myApplicationMembersInjector =
        ApplicationMembersInjector.create(
            provideCalligraphyConfigProvider,
            provideCoinsManagerProvider,
            providePreferencesManagerProvider,
            provideMetricaConfigBuilderProvider);
    // The screen injector takes all seven object providers, but neither the font nor the metrica
    // provider.
    this.baseActivityMembersInjector =
        ActivityMembersInjector.create(
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideWalletProvider,
            provideMinerProvider,
            provideHistoryRepositoryProvider,
            provideHistoryDatabaseProvider,
            providePoolDatabaseProvider);
    this.loginDialogMembersInjector =
        LoginDialogMembersInjector.create(
            provideWalletProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideMinerProvider,
            providePoolDatabaseProvider);
    this.promocodeDialogMembersInjector =
        PromocodeDialogMembersInjector.create(
            provideWalletProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideMinerProvider);
    // Only the history database and history repository reach the history dialog.
    this.historyDialogMembersInjector =
        HistoryDialogMembersInjector.create(provideHistoryDatabaseProvider, provideHistoryRepositoryProvider);
    this.signupDialogMembersInjector =
        SignupDialogMembersInjector.create(
            provideWalletProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideMinerProvider,
            providePoolDatabaseProvider);
    // The claim service receives only the stored-state repository.
    this.claimServiceMembersInjector =
        ClaimServiceMembersInjector.create(providePreferencesManagerProvider);
  }

  /**
   * Fills the application's fields from the font, balance, repository and metrica providers.
   */
  @Override
  public void inject(MyApplication app) {
    myApplicationMembersInjector.injectMembers(app);
  }

  /**
   * BaseActivity.onCreate calls this before super.onCreate, on a component built freshly for that
   * activity.
   */
  @Override
  public void injectScreen(BaseActivity screen) {
    baseActivityMembersInjector.injectMembers(screen);
  }

  @Override
  public void injectLoginDialog(LoginDialog dialog) {
    loginDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void injectPromocodeDialog(PromocodeDialog dialog) {
    promocodeDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void injectHistoryDialog(HistoryDialog dialog) {
    historyDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void injectSignupDialog(SignupDialog dialog) {
    signupDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void injectClaimService(ClaimService service) {
    claimServiceMembersInjector.injectMembers(service);
  }

  /**
   * Both modules are required. The setters reject null at once through checkNotNull, build rejects
   * a module that was never set, and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * ContextModule is checked first, so when neither module is set the exception names
     * ContextModule.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
