/*
 * Creates a ServiceIconsProviderImpl for Toothpick by calling its no-argument constructor, without
 * reading the scope it receives.
 */
package fr.m6.m6replay.feature.layout.binder;

public final class ServiceIconsProviderImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl createInstance(toothpick.Scope scope) {
    // Each call builds a new object. getTargetScope returns the incoming scope and every flag
    // below is false, so Toothpick has no scope in which to keep a shared instance.
    fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl serviceIconsProviderImpl = new fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl(

    );
    return serviceIconsProviderImpl;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
