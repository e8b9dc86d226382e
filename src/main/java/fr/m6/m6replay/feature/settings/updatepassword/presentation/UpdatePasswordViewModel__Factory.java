/*
 * Makes a new UpdatePasswordViewModel for each request from the password validator and the update
 * use case found in the requesting scope, with no annotation flag set.
 */
package fr.m6.m6replay.feature.settings.updatepassword.presentation;

import validation.PasswordValidator;
import fr.m6.m6replay.feature.settings.updatepassword.UpdatePasswordUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdatePasswordViewModel__Factory implements Factory<UpdatePasswordViewModel> {
  @Override
  public UpdatePasswordViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PasswordValidator passwordValidator = targetScope.getInstance(PasswordValidator.class);
    // When the scope has no other binding for the use case, resolving it runs
    // UpdatePasswordUseCase__Factory, so each view model gets its own use case.
    UpdatePasswordUseCase updatePasswordUseCase = targetScope.getInstance(UpdatePasswordUseCase.class);
    return new UpdatePasswordViewModel(passwordValidator, updatePasswordUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
