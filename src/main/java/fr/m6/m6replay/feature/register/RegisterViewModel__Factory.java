package fr.m6.m6replay.feature.register;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds the tablet register screen's view model from the scope's social login use case, next step,
 * tagging plan, config and texts, in the constructor's order. Every flag is false, so each call
 * yields a fresh view model.
 */
public final class RegisterViewModel__Factory implements Factory<RegisterViewModel> {
  @Override
  public RegisterViewModel createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    return new RegisterViewModel(
        scope1.getInstance(com.obnomex.feature.account.domain.sociallogin.SubmitSocialLoginUseCase.class),
        scope1.getInstance(account.session.SingleSupplier.class),
        scope1.getInstance(events.AdEventListener.class),
        scope1.getInstance(app.config.ConfigStore.class),
        scope1.getInstance(register.form.LabelProvider.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
