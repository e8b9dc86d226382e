/*
 * Lets Toothpick create GetIxviZoUseCase in the scope that requests it, resolving three
 * dependencies before calling the constructor. It follows the device variant but needs no
 * AppManager. Its filter, built through FilterIxviZoUseCase's factory, pulls in
 * GetSupportedIxviZoUseCase and, through that, an android Context.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import fr.m6.m6replay.feature.gdpr.api.ConsentServer;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetIxviZoUseCase from the consent server, the account filter and the account
 * consent manager producer.
 */
public final class GetIxviZoUseCase__Factory implements Factory<GetIxviZoUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public GetIxviZoUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    ConsentServer consentServer = toothpickScope.getInstance(ConsentServer.class);
    // Despite the variable name, this holds the FilterIxviZoUseCase from the scope, and it becomes
    // the second constructor argument.
    FilterIxviZoUseCase filterIxviZoPrimitiveUseCase = toothpickScope.getInstance(FilterIxviZoUseCase.class);
    fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer ixviZoManagerProducer = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer.class);
    return new GetIxviZoUseCase(consentServer, filterIxviZoPrimitiveUseCase, ixviZoManagerProducer);
  }

  /**
   * With no scope annotation, the target is simply the caller's scope.
   */
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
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
