/*
 * Creates a GetInstallReferrerUrlUseCase for Toothpick, handing it the Android Context resolved
 * from the requesting scope.
 */
package fr.m6.m6replay.loader.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetInstallReferrerUrlUseCase__Factory implements Factory<GetInstallReferrerUrlUseCase> {
  @Override public GetInstallReferrerUrlUseCase createInstance(Scope scope) {
    // getTargetScope returns its argument, so the Context comes from whichever scope asked for the
    // use case, including bindings that scope inherits from its parents.
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new GetInstallReferrerUrlUseCase(context);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
