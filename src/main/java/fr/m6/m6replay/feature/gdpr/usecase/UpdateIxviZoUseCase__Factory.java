/*
 * Lets Toothpick create UpdateIxviZoUseCase in the scope that asks for it. The ConsentServer is
 * resolved first, then ixviZoManagerProducer, and both go to the constructor in that order. Every
 * annotation flag is false and getTargetScope returns its argument, so each request through this
 * factory builds a new instance.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import fr.m6.m6replay.feature.gdpr.api.ConsentServer;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds UpdateIxviZoUseCase from the consent server and the account consent manager
 * producer. Unlike the device variant, it takes no AppManager.
 */
public final class UpdateIxviZoUseCase__Factory implements Factory<UpdateIxviZoUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public UpdateIxviZoUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // This shares the ConsentServer type with GetIxviZoUseCase and the device use cases, so one
    // binding for that type serves all of them.
    ConsentServer consentServer = toothpickScope.getInstance(ConsentServer.class);
    fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer ixviZoManagerProducer = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer.class);
    return new UpdateIxviZoUseCase(consentServer, ixviZoManagerProducer);
  }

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
