/*
 * Supplies LogoutAwareNavigationContextStore instances to Toothpick. createInstance resolves four
 * dependencies from the requesting scope: a NavigationContextStore, a NavigationEventSource, the
 * Android Context and a NavigationRequestLauncher. It then passes them to the constructor in that
 * order. The wrapping store is built around whatever NavigationContextStore the scope resolves,
 * through the same lookup as the other three. All flag methods return false, so no scope binding
 * or caching is requested here.
 */
package fr.m6.m6replay.component.navigation;

import android.content.Context;

import launcher.NavigationRequestLauncher;

import toothpick.Factory;
import toothpick.Scope;

import store.NavigationEventSource;

public final class LogoutAwareNavigationContextStore__Factory implements Factory<LogoutAwareNavigationContextStore> {

  @Override
  public LogoutAwareNavigationContextStore createInstance(Scope scope) {
    // getTargetScope returns the scope it is given, so all four lookups hit the requester's scope.
    Scope targetScope = getTargetScope(scope);
    NavigationContextStore navigationContextStore = targetScope.getInstance(NavigationContextStore.class);
    NavigationEventSource navigationEventSource = targetScope.getInstance(NavigationEventSource.class);
    Context context = targetScope.getInstance(Context.class);
    NavigationRequestLauncher navigationRequestLauncher = targetScope.getInstance(NavigationRequestLauncher.class);
    return new LogoutAwareNavigationContextStore(navigationContextStore, navigationEventSource, context, navigationRequestLauncher);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
