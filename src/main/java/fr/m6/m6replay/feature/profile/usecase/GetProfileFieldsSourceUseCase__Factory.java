/*
 * Makes a GetProfileFieldsSourceUseCase from an Android Context found in the requesting scope. It
 * sits at the start of the chain that GetAllProfileFieldsUseCase__Factory builds on.
 */
package fr.m6.m6replay.feature.profile.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GetProfileFieldsSourceUseCase__Factory implements Factory<GetProfileFieldsSourceUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetProfileFieldsSourceUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // If no Context is bound in this scope or an ancestor, this lookup throws and nothing is
    // built.
    Context context = parentScope.getInstance(Context.class);
    return new GetProfileFieldsSourceUseCase(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so this factory asks Toothpick for no caching or scoping.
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
