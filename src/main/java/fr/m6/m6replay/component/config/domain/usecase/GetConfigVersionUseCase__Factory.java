/*
 * Builds a GetConfigVersionUseCase from the String bound under the VersionName qualifier. Every
 * annotation flag is false, so no instance is cached and each injection of this use case
 * constructs a fresh one in whichever scope asked for it.
 */
package fr.m6.m6replay.component.config.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetConfigVersionUseCase__Factory implements Factory<GetConfigVersionUseCase> {
  @Override
  public GetConfigVersionUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    String versionName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    return new GetConfigVersionUseCase(versionName);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the caller's scope lets the VersionName binding come from that scope or from any
    // of its parents.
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
