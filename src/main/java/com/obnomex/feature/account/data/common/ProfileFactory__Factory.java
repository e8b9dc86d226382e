/*
 * Lets Toothpick build a ProfileFactory from an AccountRepository and a ClockRepository taken from
 * the requesting scope. All five annotation flags are false, so Toothpick does not cache the
 * result and each request builds a new instance.
 */
package com.obnomex.feature.account.data.common;

import app.account.AccountRepository;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileFactory__Factory implements Factory<ProfileFactory> {
  @Override
  public ProfileFactory createInstance(Scope scope) {
    // Arguments are evaluated in order before the constructor runs, so if either lookup fails no
    // ProfileFactory is built.
    Scope targetScope = getTargetScope(scope);
    return new ProfileFactory(
        targetScope.getInstance(AccountRepository.class),
        targetScope.getInstance(ClockRepository.class));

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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
