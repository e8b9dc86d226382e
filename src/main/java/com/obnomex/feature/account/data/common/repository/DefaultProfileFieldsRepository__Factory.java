/*
 * Lets Toothpick build a DefaultProfileFieldsRepository from four dependencies taken from the
 * requesting scope: AccountRepository, ConfigStore, ProfileFactory and AnalyticsListener. The
 * factory sets no scope or singleton flag, so every request returns a fresh repository.
 */
package com.obnomex.feature.account.data.common.repository;

import app.account.AccountRepository;

import app.config.ConfigStore;

import com.obnomex.feature.account.data.common.ProfileFactory;

import events.AnalyticsListener;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultProfileFieldsRepository__Factory implements Factory<DefaultProfileFieldsRepository> {
  @Override
  public DefaultProfileFieldsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are resolved in the constructor's parameter order. ProfileFactory's own factory is
    // unscoped, so this repository can receive its own ProfileFactory unless the scope binds one.
    return new DefaultProfileFieldsRepository(
        targetScope.getInstance(AccountRepository.class),
        targetScope.getInstance(ConfigStore.class),
        targetScope.getInstance(ProfileFactory.class),
        targetScope.getInstance(AnalyticsListener.class));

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
