/*
 * Builds a DefaultRegisterRepository for the Toothpick injector by fetching seven collaborators
 * from the scope it is given and passing them to the constructor. getTargetScope returns that same
 * scope, so every lookup happens where the request was made. All five annotation checks return
 * false, so the factory declares no scope, singleton or releasable behavior.
 */
package com.obnomex.feature.account.data.register;

import app.account.AccountRepository;
import app.config.ConfigStore;

import com.obnomex.feature.account.data.common.ProfileFactory;
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase;

import events.AnalyticsListener;

import platform.AccountPlatform;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultRegisterRepository__Factory implements Factory<DefaultRegisterRepository> {
  @Override
  public DefaultRegisterRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are evaluated left to right, so if any lookup throws, the later lookups are not
    // attempted and no repository is built.
    return new DefaultRegisterRepository(targetScope.getInstance(AccountRepository.class), targetScope.getInstance(ConfigStore.class), targetScope.getInstance(SaveFieldsUseCase.class), targetScope.getInstance(AccountPlatform.class), targetScope.getInstance(ProfileFactory.class), targetScope.getInstance(AnalyticsListener.class), targetScope.getInstance(ThrowableMapper.class));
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
