/*
 * Builds the default reset-password submit use case for Toothpick from the throwable mapper, the
 * account repository and the password tagging plan, each resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.resetpassword;

import app.account.AccountRepository;
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import tagging.PasswordTaggingPlan;
import toothpick.Factory;
import toothpick.Scope;

/**
 * Every form screen's view model asks for the e-mail field validator, which FormDataModule binds
 * to this use case.
 */
public final class DefaultSubmitResetPasswordFormUseCase__Factory implements Factory<DefaultSubmitResetPasswordFormUseCase> {
  @Override
  public DefaultSubmitResetPasswordFormUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ThrowableMapper throwableMapper = targetScope.getInstance(ThrowableMapper.class);
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    PasswordTaggingPlan taggingPlan = targetScope.getInstance(PasswordTaggingPlan.class);
    // Positional arguments: mapper, repository, tagging plan, matching the constructor's order.
    return new DefaultSubmitResetPasswordFormUseCase(throwableMapper, accountRepository, taggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each of these flags returns false, so Toothpick hands out a new use case on every lookup
   * instead of sharing one.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
