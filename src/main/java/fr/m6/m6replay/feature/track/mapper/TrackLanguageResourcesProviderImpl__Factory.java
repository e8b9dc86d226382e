/*
 * Supplies Toothpick with a TrackLanguageResourcesProviderImpl built from the Context bound in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.track.mapper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackLanguageResourcesProviderImpl__Factory implements Factory<TrackLanguageResourcesProviderImpl> {
  @Override
  public TrackLanguageResourcesProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context found from the requesting scope is the one the provider keeps, so the scope the
    // request starts from decides which Context it sees.
    Context parameterContext = targetScope.getInstance(Context.class);
    return new TrackLanguageResourcesProviderImpl(parameterContext);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // All flags are false, so each injection gets its own provider instance.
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
