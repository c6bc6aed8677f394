/*
 * Dagger members injector for ClaimService that, on each injectMembers call, copies one
 * ClaimRepository from its provider into the service's preferencesManager field; create() simply
 * wraps the constructor.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClaimServiceMembersInjector implements MembersInjector<ClaimService> {
  private final Provider<ClaimRepository> preferencesManagerProvider;

  public ClaimServiceMembersInjector(Provider<ClaimRepository> preferencesManagerProvider) {
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public void injectMembers(ClaimService instance) {
    // A null service throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesManager = preferencesManagerProvider.get();
  }

  public static MembersInjector<ClaimService> create(
      Provider<ClaimRepository> preferencesManagerProvider) {
    return new ClaimServiceMembersInjector(preferencesManagerProvider);
  }
}
