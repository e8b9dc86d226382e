/*
 * Assembles a GetNavigationEntryUseCase from two collaborators resolved in the requesting scope:
 * one that gets the navigation and one that finds an entry in it. Both lookups go through the same
 * target scope, so they see the same bindings.
 */
package fr.m6.m6replay.feature.layout.domain;

import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetNavigationEntryUseCase__Factory implements Factory<GetNavigationEntryUseCase> {
  @Override
  public GetNavigationEntryUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetNavigationUseCase getNavigationUseCase = targetScope.getInstance(GetNavigationUseCase.class);
    // Unless a scope binds it, this goes through FindNavigationEntryUseCase__Factory, giving this
    // use case its own finder that is not shared with other consumers.
    FindNavigationEntryUseCase findNavigationEntryUseCase = targetScope.getInstance(FindNavigationEntryUseCase.class);
    return new GetNavigationEntryUseCase(getNavigationUseCase, findNavigationEntryUseCase);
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
  public boolean hasSingletonAnnotation() {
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
}
