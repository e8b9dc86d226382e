/*
 * Gives Toothpick a way to build AccountPlatformConfig from the Android Context bound in the
 * requesting scope, with no scope, singleton or releasable flag set.
 */
package com.obnomex.feature.account.domain.common.model;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountPlatformConfig__Factory implements Factory<AccountPlatformConfig> {
  @Override
  public AccountPlatformConfig createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A new config object is constructed on each call, and nothing in this factory keeps or reuses
    // an earlier one.
    return new AccountPlatformConfig(targetScope.getInstance(Context.class));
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
