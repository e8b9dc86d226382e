/*
 * Builds NavigationContextImpl instances for the Toothpick dependency injector. createInstance
 * resolves a Context, a UserStoreSupplier and a NavigationRequestLauncher from the scope it is
 * given and passes them to the constructor in that order. getTargetScope returns the requesting
 * scope unchanged, and every annotation flag reports false, so Toothpick builds a fresh, unscoped
 * instance on each request instead of caching one.
 */
package fr.m6.m6replay.component.navigation;

import android.content.Context;

import launcher.NavigationRequestLauncher;
import fr.m6.m6replay.user.UserStoreSupplier;

import toothpick.Factory;
import toothpick.Scope;

public final class NavigationContextImpl__Factory implements Factory<NavigationContextImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public NavigationContextImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    UserStoreSupplier userStoreSupplier = targetScope.getInstance(UserStoreSupplier.class);
    NavigationRequestLauncher navigationRequestLauncher = targetScope.getInstance(NavigationRequestLauncher.class);
    return new NavigationContextImpl(
  context
, 
  userStoreSupplier
, 
  navigationRequestLauncher
    );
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
