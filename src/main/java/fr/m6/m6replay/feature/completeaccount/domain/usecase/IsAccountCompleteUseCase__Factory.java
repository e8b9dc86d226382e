/*
 * Creates an IsAccountCompleteUseCase for Toothpick from a GigyaUserManager and a
 * CompleteAccountFormRepository resolved from the requesting scope. The repository lookup goes
 * through Toothpick, so it may itself be built by CompleteAccountFormRepository__Factory, which in
 * turn needs a FormLoader and a LoadFormValueFieldsUseCase in the same scope.
 */
package fr.m6.m6replay.feature.completeaccount.domain.usecase;

import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository;
import fr.m6.m6replay.user.GigyaUserManager;

import toothpick.Factory;
import toothpick.Scope;

public final class IsAccountCompleteUseCase__Factory implements Factory<IsAccountCompleteUseCase> {
  @Override
  public IsAccountCompleteUseCase createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    GigyaUserManager param1 = scope1.getInstance(GigyaUserManager.class);
    CompleteAccountFormRepository param2 = scope1.getInstance(CompleteAccountFormRepository.class);
    return new IsAccountCompleteUseCase(param1, param2);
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
    // False here means no singleton marking, so each unbound request can build a fresh use case.
    return false;
  }
}
