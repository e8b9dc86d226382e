/*
 * Supplies Toothpick with GetFirebaseInstallIdUseCase instances built by the no-argument
 * constructor, so createInstance takes nothing from the scope it receives. Every flag returns
 * false, so nothing is cached and each request yields a new object.
 */
package fr.m6.m6replay.feature.identifier;

import toothpick.Factory;
import toothpick.Scope;

public final class GetFirebaseInstallIdUseCase__Factory implements Factory<GetFirebaseInstallIdUseCase> {
  @Override
  public GetFirebaseInstallIdUseCase createInstance(Scope scope) {
    // getTargetScope is not consulted here because there are no dependencies to look up.
    GetFirebaseInstallIdUseCase getFirebaseInstallIdUseCase = new GetFirebaseInstallIdUseCase();
    return getFirebaseInstallIdUseCase;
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
