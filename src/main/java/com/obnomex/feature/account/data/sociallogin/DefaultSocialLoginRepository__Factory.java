/*
 * Creates a DefaultSocialLoginRepository for Toothpick by pulling seven dependencies, the Android
 * Context among them, out of the scope passed to createInstance. It hands them to the constructor
 * in its parameter order. Since getTargetScope returns its argument, that scope is where every
 * lookup runs. All five annotation flags are false, so no scope, singleton or releasable status is
 * reported.
 */
package com.obnomex.feature.account.data.sociallogin;

import android.content.Context;

import app.account.AccountRepository;

import com.obnomex.feature.account.data.common.ProfileFactory;
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase;

import events.AnalyticsListener;

import platform.AccountPlatform;

import account.session.SingleSupplier;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultSocialLoginRepository__Factory implements Factory<DefaultSocialLoginRepository> {
  @Override
  public DefaultSocialLoginRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The arguments are positional, and the seven types all differ, so putting two lookups in each
    // other's place would no longer match the constructor.
    return new DefaultSocialLoginRepository(targetScope.getInstance(Context.class), targetScope.getInstance(AccountRepository.class), targetScope.getInstance(AccountPlatform.class), targetScope.getInstance(ProfileFactory.class), targetScope.getInstance(SaveFieldsUseCase.class), targetScope.getInstance(SingleSupplier.class), targetScope.getInstance(AnalyticsListener.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
