/*
 * Dagger members injector for MyApplication: it holds four providers and, when injectMembers is
 * called, takes one value from each and writes it straight into the matching field of the given
 * application object. The constructor only stores the providers after assert checks, and create()
 * is a static shortcut to that constructor with the same argument order.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class ApplicationMembersInjector implements MembersInjector<MyApplication> {
  private final Provider<CalligraphyConfig> calligraphyConfigProvider;
  private final Provider<AppSettings> coinsManagerProvider;
  private final Provider<ClaimRepository> preferencesManagerProvider;
  private final Provider<YandexMetricaConfig.Builder> metricaBuilderProvider;

  public ApplicationMembersInjector(
      Provider<CalligraphyConfig> calligraphyConfigProvider,
      Provider<AppSettings> coinsManagerProvider,
      Provider<ClaimRepository> preferencesManagerProvider,
      Provider<YandexMetricaConfig.Builder> metricaBuilderProvider) {
    // These asserts act only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored silently and only fails once injectMembers calls get() on it.
    assert calligraphyConfigProvider != null;
    this.calligraphyConfigProvider = calligraphyConfigProvider;
    assert coinsManagerProvider != null;
    this.coinsManagerProvider = coinsManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert metricaBuilderProvider != null;
    this.metricaBuilderProvider = metricaBuilderProvider;
  }

  @Override
  public void injectMembers(MyApplication instance) {
    // A null target is rejected before any provider is asked for a value, so no provider work
    // happens on a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get() call on every injection; whether that returns a shared or a
    // new instance depends on how the provider was bound, not on this class.
    instance.calligraphyConfig = calligraphyConfigProvider.get();
    instance.coinsManager = coinsManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.metricaConfigBuilder = metricaBuilderProvider.get();
  }

  /**
   * Static factory with the constructor's exact parameter order; swapping two same-typed arguments
   * here would not be caught by the compiler.
   */
  public static MembersInjector<MyApplication> create(
      Provider<CalligraphyConfig> calligraphyConfigProvider,
      Provider<AppSettings> coinsManagerProvider,
      Provider<ClaimRepository> preferencesManagerProvider,
      Provider<YandexMetricaConfig.Builder> metricaBuilderProvider) {
    return new ApplicationMembersInjector(
        calligraphyConfigProvider, coinsManagerProvider, preferencesManagerProvider, metricaBuilderProvider);
  }
}
