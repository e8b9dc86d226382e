/*
 * Assembles a GetAllProfileFieldsUseCase from a profile-fields source use case, an email validator
 * and a password validator, all fetched from the requesting scope. The source use case has its own
 * factory in this package, and GetProfileFieldsForScreenUseCase__Factory in turn asks for this use
 * case, so these lookups form a chain.
 */
package fr.m6.m6replay.feature.profile.usecase;

import fr.m6.m6replay.feature.register.validation.EmailValidator;
import fr.m6.m6replay.feature.register.validation.PasswordValidator;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAllProfileFieldsUseCase__Factory implements Factory<GetAllProfileFieldsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetAllProfileFieldsUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The three lookups do not depend on one another. If any one throws, creation stops before the
    // constructor call.
    GetProfileFieldsSourceUseCase getProfileFieldsSourceUseCase = parentScope.getInstance(GetProfileFieldsSourceUseCase.class);
    EmailValidator emailValidator = parentScope.getInstance(EmailValidator.class);
    PasswordValidator passwordValidator = parentScope.getInstance(PasswordValidator.class);
    return new GetAllProfileFieldsUseCase(getProfileFieldsSourceUseCase, emailValidator, passwordValidator);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so this factory asks Toothpick for no caching of the use case.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
