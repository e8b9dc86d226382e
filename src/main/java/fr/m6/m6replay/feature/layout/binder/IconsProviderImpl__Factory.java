/*
 * Creates an IconsProviderImpl for Toothpick through its no-argument constructor, and the scope
 * argument is never used.
 */
package fr.m6.m6replay.feature.layout.binder;

public final class IconsProviderImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.IconsProviderImpl> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.IconsProviderImpl createInstance(toothpick.Scope scope) {
    // Nothing is resolved or cached here. All five flags are false, so this factory never hands
    // out the same object twice.
    fr.m6.m6replay.feature.layout.binder.IconsProviderImpl iconsProviderImpl = new fr.m6.m6replay.feature.layout.binder.IconsProviderImpl(

    );
    return iconsProviderImpl;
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
