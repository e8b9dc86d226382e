/*
 * Toothpick factory that builds a ReplayEstatStreamingReporterFactory by resolving its
 * EstatInfoProvider from the requesting scope.
 */
package fr.m6.m6replay.media.reporter.estat;

import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ReplayEstatStreamingReporterFactory__Factory implements Factory<fr.m6.m6replay.media.reporter.estat.ReplayEstatStreamingReporterFactory> {
  @Override
  public fr.m6.m6replay.media.reporter.estat.ReplayEstatStreamingReporterFactory createInstance(Scope scope) {
    EstatInfoProvider estatInfoProvider = getTargetScope(scope).getInstance(fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider.class);
    return new ReplayEstatStreamingReporterFactory(estatInfoProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are looked up in the same scope the caller passes in.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All annotation flags report false, so Toothpick neither caches this binding as a singleton
    // nor ties it to a scope; each request creates a new factory.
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
