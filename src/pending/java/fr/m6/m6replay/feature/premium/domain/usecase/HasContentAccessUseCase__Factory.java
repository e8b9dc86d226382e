/*
 * Makes HasContentAccessUseCase available to Toothpick, constructing it from the GetLayoutUseCase
 * bound in the requesting scope. No annotation flag is set, so a new instance is made each time
 * the scope is asked.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class HasContentAccessUseCase__Factory implements Factory<HasContentAccessUseCase> {

  @Override
  public HasContentAccessUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // GetLayoutUseCase comes from the layout feature package, so the scope chain used here must
    // already include a binding or factory for it.
    GetLayoutUseCase getLayoutUseCase = parentScope.getInstance(GetLayoutUseCase.class);
    HasContentAccessUseCase hasContentAccessUseCase = new HasContentAccessUseCase(getLayoutUseCase);
    return hasContentAccessUseCase;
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
