/*
 * Builds MockConsentServerImpl for Toothpick from the ixviZoManagerProducer and
 * deviceConsentManagerProducer found in the requesting scope. Unlike ConsentServerImpl, it needs
 * no OkHttpClient, Config or AppManager. getTargetScope returns its argument and every flag is
 * false, so no scope is pinned and no instance is cached by these rules.
 */
package fr.m6.m6replay.feature.gdpr.api;

import toothpick.Factory;
import toothpick.Scope;

public final class MockConsentServerImpl__Factory implements Factory<MockConsentServerImpl> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public MockConsentServerImpl createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // The two producers are resolved in this order and passed to the constructor in the same
    // order.
    fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer ixviZoManagerProducer = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer.class);
    fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer deviceConsentManagerProducer = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer.class);
    return new MockConsentServerImpl(ixviZoManagerProducer, deviceConsentManagerProducer);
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
