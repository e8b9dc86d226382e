/*
 * Lets Toothpick build a DefaultLoginRepository from an AccountRepository, a SaveFieldsUseCase and
 * a ThrowableMapper, all looked up from the requesting scope. The last two are the same
 * save-and-map pair that SubmitFormValuesUseCaseImpl receives.
 */
package com.obnomex.feature.account.data.login;

import app.account.AccountRepository;

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultLoginRepository__Factory implements Factory<DefaultLoginRepository> {
  @Override
  public DefaultLoginRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new DefaultLoginRepository(
        targetScope.getInstance(AccountRepository.class),
        targetScope.getInstance(SaveFieldsUseCase.class),
        targetScope.getInstance(ThrowableMapper.class));

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Because the factory targets the passed scope and sets no scope or singleton flag, Toothpick
    // builds a new repository per request rather than sharing one.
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
