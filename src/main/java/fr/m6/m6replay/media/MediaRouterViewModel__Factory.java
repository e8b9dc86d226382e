/*
 * Toothpick factory that builds a new MediaRouterViewModel on each request from four dependencies
 * resolved in the scope it is called with. No singleton or scope flag is set, so Toothpick does
 * not cache instances, and the requesting scope itself is the target.
 */
package fr.m6.m6replay.media;

import android.app.Application;

import app.account.AccountRepository;
import app.config.ConfigStore;
import app.deeplink2.PremiumUriFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class MediaRouterViewModel__Factory implements Factory<MediaRouterViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public MediaRouterViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Dependencies are fetched in the order of the constructor's parameters.
    Application p0 = targetScope.getInstance(Application.class);
    AccountRepository p1 = targetScope.getInstance(AccountRepository.class);
    ConfigStore p2 = targetScope.getInstance(ConfigStore.class);
    PremiumUriFactory p3 = targetScope.getInstance(PremiumUriFactory.class);
    return new MediaRouterViewModel(p0, p1, p2, p3);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
