/*
 * Creates a DefaultSubmitEmailVerificationCodeFormUseCase for Toothpick by resolving an
 * EmailVerificationRepository, a FieldsValidator and a ThrowableMapper from the requesting scope.
 * The lookups run in that order, and a missing binding for any of them aborts creation before the
 * constructor runs. All annotation flags return false, so each request produces a fresh use case.
 */
package fr.m6.m6replay.feature.changeemail;

import emailverification.EmailVerificationRepository;

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;

import form.validation.FieldsValidator;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DefaultSubmitEmailVerificationCodeFormUseCase__Factory implements Factory<DefaultSubmitEmailVerificationCodeFormUseCase> {
  @Override
  public DefaultSubmitEmailVerificationCodeFormUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EmailVerificationRepository emailVerificationRepository = targetScope.getInstance(EmailVerificationRepository.class);
    FieldsValidator fieldsValidator = targetScope.getInstance(FieldsValidator.class);
    ThrowableMapper throwableMapper = targetScope.getInstance(ThrowableMapper.class);
    // The constructor takes the repository, validator and mapper in this order, matching the
    // resolved values.
    return new DefaultSubmitEmailVerificationCodeFormUseCase(emailVerificationRepository, fieldsValidator, throwableMapper);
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
