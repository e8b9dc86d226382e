package fr.m6.m6replay.feature.consent.account.domain.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates GetSupportedIxviZoUseCase from the scope's Context. Nothing is cached, so each
 * FilterIxviZoUseCase built through its factory receives its own instance.
 */
public final class GetSupportedIxviZoUseCase__Factory implements Factory<GetSupportedIxviZoUseCase> {
  @Override public GetSupportedIxviZoUseCase createInstance(Scope scope) {
    Context instance0 = getTargetScope(scope).getInstance(Context.class);
    return new GetSupportedIxviZoUseCase(instance0);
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

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
