/*
 * Lets Toothpick build ConsentServerImpl from three dependencies it looks up in the scope it is
 * asked from. createInstance resolves them and calls the constructor. The other methods report no
 * scope or singleton rules, so each request yields a new object built in the caller's scope.
 */
package fr.m6.m6replay.feature.gdpr.api;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentServerImpl__Factory implements Factory<ConsentServerImpl> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public ConsentServerImpl createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // Each getInstance call may build its dependency through that type's own factory; if any
    // lookup throws, construction stops before the constructor runs.
    okhttp3.OkHttpClient okHttpClient = toothpickScope.getInstance(okhttp3.OkHttpClient.class);
    fr.m6.m6replay.component.config.Config config = toothpickScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    fr.m6.m6replay.manager.AppManager appManager = toothpickScope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    return new ConsentServerImpl(okHttpClient, config, appManager);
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
