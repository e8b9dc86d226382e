/*
 * Builds a GetLocalAppLaunchUseCase around an Android Context taken from the requesting scope. All
 * flags are false, so the injector makes a new instance on each request and keeps none.
 */
package fr.m6.m6replay.component.config.domain.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLocalAppLaunchUseCase__Factory implements Factory<GetLocalAppLaunchUseCase> {
  @Override
  public GetLocalAppLaunchUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Which Context arrives here depends on the Context binding visible from the requesting scope
    // or its parents.
    Context context = targetScope.getInstance(Context.class);
    return new GetLocalAppLaunchUseCase(context);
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
